package com.telnotix.hamster.activity;

/**
 * The checkout screen, opened with the cart record ids (rec_ids) and the address (address_id).
 */
public class BalanceActivity extends BaseActivity {
}

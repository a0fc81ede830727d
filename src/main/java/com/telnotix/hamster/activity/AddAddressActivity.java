package com.telnotix.hamster.activity;

/**
 * The screen that adds a delivery address.
 */
public class AddAddressActivity extends BaseActivity {
}

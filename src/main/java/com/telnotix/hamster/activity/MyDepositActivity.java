package com.telnotix.hamster.activity;

/**
 * The user's deposits.
 */
public class MyDepositActivity extends BaseActivity {
}

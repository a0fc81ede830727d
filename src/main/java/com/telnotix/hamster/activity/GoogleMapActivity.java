package com.telnotix.hamster.activity;

/**
 * The map of the sellers.
 */
public class GoogleMapActivity extends BaseActivity {
}

package com.telnotix.hamster.activity;

/**
 * The goods of one seller (sellerid).
 */
public class ShopListActivity extends BaseActivity {
}

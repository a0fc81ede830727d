package com.telnotix.hamster.activity;

/**
 * The best-selling goods.
 */
public class HotSellingListActivity extends BaseActivity {
}

package com.telnotix.hamster.activity;

/**
 * The goods of a category (filter).
 */
public class GoodsListActivity extends BaseActivity {
}

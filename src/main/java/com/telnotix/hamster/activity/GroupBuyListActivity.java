package com.telnotix.hamster.activity;

/**
 * The group-buy goods.
 */
public class GroupBuyListActivity extends BaseActivity {
}

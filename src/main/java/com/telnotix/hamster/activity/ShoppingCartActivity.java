package com.telnotix.hamster.activity;

/**
 * The shopping cart screen.
 */
public class ShoppingCartActivity extends BaseActivity {
}

package com.telnotix.hamster.activity;

/**
 * The user's red papers.
 */
public class MyRedPaperActivity extends BaseActivity {
}

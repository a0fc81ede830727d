package com.telnotix.hamster.activity;

/**
 * The full-screen gallery of a goods's pictures, opened at a position.
 */
public class FullScreenViewPagerActivity extends BaseActivity {
}

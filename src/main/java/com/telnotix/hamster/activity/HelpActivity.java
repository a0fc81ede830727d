package com.telnotix.hamster.activity;

/**
 * The help pages.
 */
public class HelpActivity extends BaseActivity {
}

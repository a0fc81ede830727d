package com.telnotix.hamster.activity;

/**
 * The goods browsed last.
 */
public class LastBrowseActivity extends BaseActivity {
}

package com.telnotix.hamster.activity;

/**
 * The consult screen, for one goods (type goods_consult) or for all (type all_consult).
 */
public class ConsultActivity extends BaseActivity {
}

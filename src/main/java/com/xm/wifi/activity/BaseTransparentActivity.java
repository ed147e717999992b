/*
 * Applies WindowTransparency with fixed arguments right after the base onCreate has run.
 */
package com.xm.wifi.activity;

import android.os.Bundle;

import unnamed.WindowTransparency;

public abstract class BaseTransparentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowTransparency.apply(this, true, 0, 0);
    }
}

package com.belvoria.activity;

import android.os.Bundle;

import com.belvoria.ui.BaseSlideClosableActivity;

/**
 * Sets no content view of its own; only the base class setup runs.
 */
public class AliChengZhangDengJi extends BaseSlideClosableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Screen with no behaviour of its own: onCreate only passes control to the base slide-closable
 * activity.
 */
package com.belvoria.activity;

import android.os.Bundle;

import com.belvoria.ui.BaseSlideClosableActivityV2;

public class AliChengZhangDengJi extends BaseSlideClosableActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

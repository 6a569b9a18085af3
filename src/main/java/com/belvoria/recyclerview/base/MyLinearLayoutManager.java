package com.belvoria.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's linear layout manager for its chat and member lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}

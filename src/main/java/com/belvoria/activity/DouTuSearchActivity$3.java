package com.belvoria.activity;

import android.view.View;

/**
 * Click listener for one hot tag. It searches that tag's fixed keyword as page 1 of 50.
 */
class DouTuSearchActivity$3 implements View.OnClickListener {
    final DouTuSearchActivity activity;
    final String keyword;

    DouTuSearchActivity$3(DouTuSearchActivity activity, String s) {
        this.activity = activity;
        this.keyword = s;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchExpressions(keyword,1,50);
    }
}

/*
 * Splits a list of expression paths into pages of eight, one ExpressionGridView per page, and
 * shows them through a ViewPagerAdapter. setMaxLength and setOnItemClickListener forward to every
 * current page, so they must follow setData; before it, mGridViewList is null and they throw
 * NullPointerException.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.util.AttributeSet;

import com.belvoria.lib.ui.adapter.ViewPagerAdapter;
import com.belvoria.lib.widget.NestedViewPager;

import java.util.ArrayList;
import java.util.List;

public class ExpressionViewPager extends NestedViewPager {

    private static final int NUM_PER_PAGER = 8;

    private List<ExpressionGridView> mGridViewList;

    public ExpressionViewPager(Context context) {
        super(context);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        // Page count rounds up: 20 items give ceil(2.5) = 3 pages, and an empty list gives 0
        // pages.
        int total = (int)Math.ceil(data.size() / (double)NUM_PER_PAGER);

        mGridViewList = new ArrayList<>(total);
        for (int i = 0; i < total; i ++) {
            ExpressionGridView egv = new ExpressionGridView(getContext());

            // The last page may be short: for 20 items, page 2 starts at 16 and gets subList(16,
            // 20). The full list and the start offset are passed along as well.
            int start = i * NUM_PER_PAGER;
            egv.setExpression(data, data.subList(start, Math.min(start + NUM_PER_PAGER, data.size())), start);

            mGridViewList.add(egv);
        }

        // Each call builds new grid views and a new adapter, so listeners and max lengths set on
        // earlier pages do not carry over.
        setAdapter(new ViewPagerAdapter<>(mGridViewList));
    }

    public void setMaxLength(int m) {
        for (ExpressionGridView egv : mGridViewList) {
            egv.setMaxLength(m);
        }
    }

    public void setOnItemClickListener(ExpressionGridView.OnItemClickListener onItemClickListener) {
        for (ExpressionGridView egv : mGridViewList) {
            egv.setOnItemClickListener(onItemClickListener);
        }
    }
}

/*
 * Shows each view of a given list as one pager page. It adds the view to the pager when the page
 * is created and removes it when the page is destroyed, and the view itself serves as the page's
 * key.
 */
package com.belvoria.lib.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of views, one page each.
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private final List<T> mViews;

    public ViewPagerAdapter(List<T> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than throwing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view, so it can be removed directly.
        container.removeView((View) object);
    }
}

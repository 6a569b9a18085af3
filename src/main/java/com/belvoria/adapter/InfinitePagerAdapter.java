/*
 * Makes a finite pager adapter look endless by reporting a huge count and folding each position
 * back onto the wrapped adapter by remainder. Create, destroy, view matching, update and state
 * calls all go straight to the wrapped adapter, which keeps owning the page objects.
 */
package com.belvoria.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter so the pages repeat without end: position p shows page p modulo the
 * wrapped count.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter reports 0, so no page is requested and realPosition is not
        // reached with a zero count.
        return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    private int realPosition(int position) {
        // With 3 wrapped pages, position 7 maps to 7 % 3 = 1.
        return position % adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, realPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same folding as instantiateItem, so the wrapped adapter destroys the page at
        // the same index it created.
        adapter.destroyItem(container, realPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}

/*
 * Pages through a list of fragments supplied by the caller instead of creating them, so page order
 * and count follow that list.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the given fragments, page i being fragments[i]; without them it has no pages.
 */
public class FragmentAliWechat extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentAliWechat() {
        this(null);
    }

    public FragmentAliWechat(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is stored as passed, not copied, so changing it changes the pages the adapter
     * reports.
     */
    public FragmentAliWechat(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The position must be below the list size; the pager keeps it there through getCount.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

}

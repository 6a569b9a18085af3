package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager with no pages; the count is 0, so getItem is never asked for a page.
 */
public class FragmentAliWechat extends FragmentPagerAdapter {
    public FragmentAliWechat() {
        this(null);
    }

    public FragmentAliWechat(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }


    @Override
    public int getCount() {
        return 0;
    }

}

/*
 * Supplies the two pages of a fragment pager: position 0 builds a TaskNewFragment and position 1 a
 * TaskEverydayFragment, while getCount reports TAB_COUNT so the pager asks only for those
 * positions.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.TaskEverydayFragment;
import com.belvoria.fragment.TaskNewFragment;

public class FragmentTaskAdapter extends FragmentPagerAdapter {
    public static final int TAB_COUNT = 2;

    public FragmentTaskAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * A new fragment is built on each call, and the pager calls this only when it holds no
     * fragment for that position yet; any position other than 0 or 1 yields null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        switch (position) {
            case 0:
                frag = new TaskNewFragment();
                break;
            case 1:
                frag = new TaskEverydayFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

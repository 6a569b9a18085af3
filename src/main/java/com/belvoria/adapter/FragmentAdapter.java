/*
 * Backs a four-page pager whose pages are GameFragment, MessageFragment, QuanZiFragment and
 * MyFragment, in that order, each created new by position. Removing a page is gated by
 * ClickThrottle, so a page may stay attached when the pager asks for its removal.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belvoria.fragment.GameFragment;
import com.belvoria.fragment.MessageFragment;
import com.belvoria.fragment.MyFragment;
import com.belvoria.fragment.QuanZiFragment;
import com.belvoria.lib.model.ClickThrottle;

public class FragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    public static final int TAB_COUNT = 4;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 3 return null; getCount keeps the pager inside that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new GameFragment();
                break;
            case 1:
                fragment = new MessageFragment();
                break;
            case 2:
                fragment = new QuanZiFragment();
                break;
            case 3:
                fragment = new MyFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // When ClickThrottle.isTapTooOften() returns true, the fragment is not detached and its
        // page keeps its current state.
        if (!ClickThrottle.isTapTooOften()) {
            super.destroyItem(container, position, object);
        }
    }
}

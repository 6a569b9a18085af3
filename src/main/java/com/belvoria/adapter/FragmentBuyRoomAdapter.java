/*
 * Three-page pager that creates a new ComparmentNewFragment, ComparmentHotFragment and
 * ComparmentGuanzhuFragmentTwo for positions 0, 1 and 2. getItem runs only when the
 * FragmentManager holds no fragment for that page yet.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.ComparmentGuanzhuFragmentTwo;
import com.belvoria.fragment.ComparmentHotFragment;
import com.belvoria.fragment.ComparmentNewFragment;

public class FragmentBuyRoomAdapter extends FragmentPagerAdapter

{
    /**
     * Matches the three cases in getItem, so the pager never asks for an unhandled position.
     */
    public static final int TAB_COUNT = 3;

    public FragmentBuyRoomAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position beyond 0 to 2 yields null.
        Fragment fragment = null;
        switch (position) {
            case 0:

                fragment = new ComparmentNewFragment();
                break;
            case 1:
                fragment = new ComparmentHotFragment();
                break;
            case 2:
                fragment = new ComparmentGuanzhuFragmentTwo();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

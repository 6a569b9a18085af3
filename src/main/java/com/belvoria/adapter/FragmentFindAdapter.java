/*
 * Two-page pager that creates a FriendFragment for position 0 and a QuanZiFragment for position 1.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.FriendFragment;
import com.belvoria.fragment.QuanZiFragment;

public class FragmentFindAdapter extends FragmentPagerAdapter {


    /**
     * getItem has a case for each position below this count.
     */
    public static final int TAB_COUNT = 2;

    public FragmentFindAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FriendFragment();
                break;
            case 1:
                fragment = new QuanZiFragment();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

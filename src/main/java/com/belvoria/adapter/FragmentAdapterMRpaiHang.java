/*
 * Two-page pager that creates a new ToDayFragment for position 0 and a new YesTodaytFragment for
 * position 1. getItem runs only when the FragmentManager holds no fragment for that page yet.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.ToDayFragment;
import com.belvoria.fragment.YesTodaytFragment;

public class FragmentAdapterMRpaiHang extends FragmentPagerAdapter {


    public FragmentAdapterMRpaiHang(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null; getCount of 2 keeps the pager from asking
        // for one.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ToDayFragment();
                break;
            case 1:
                fragment = new YesTodaytFragment();
                break;

        }
        return fragment;
    }



    @Override
    public int getCount() {
        return 2;
    }

}

/*
 * Two-page pager that creates a new ToDayNNFragment for position 0 and a new YesTodaytNNFragment
 * for position 1. getItem runs only when the FragmentManager holds no fragment for that page yet.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.ToDayNNFragment;
import com.belvoria.fragment.YesTodaytNNFragment;

public class FragmentAdapterNNpaiHang extends FragmentPagerAdapter {


    public FragmentAdapterNNpaiHang(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null; getCount of 2 keeps the pager from asking
        // for one.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ToDayNNFragment();
                break;
            case 1:
                fragment = new YesTodaytNNFragment();
                break;

        }
        return fragment;
    }



    @Override
    public int getCount() {
        return 2;
    }

}

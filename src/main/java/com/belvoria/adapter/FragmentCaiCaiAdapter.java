/*
 * Three-page pager that creates CaiCaiMyInFragment, CaiCaiNewFragment and CaiCaiMyPutFragment for
 * positions 0, 1 and 2. Page order is fixed by the switch in getItem.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.CaiCaiMyInFragment;
import com.belvoria.fragment.CaiCaiMyPutFragment;
import com.belvoria.fragment.CaiCaiNewFragment;

public class FragmentCaiCaiAdapter  extends FragmentPagerAdapter {
    /**
     * Matches the three cases in getItem, so the pager never asks for an unhandled position.
     */
    public static final int TAB_COUNT = 3;

    public FragmentCaiCaiAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position beyond 0 to 2 yields null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CaiCaiMyInFragment();
                break;
            case 1:
                fragment = new CaiCaiNewFragment();
                break;
            case 2:
                fragment = new CaiCaiMyPutFragment();
                break;

        }
        return fragment;
    }



    @Override
    public int getCount() {
        return TAB_COUNT;
    }

}

/*
 * Two-page pager that creates a ToolsFragment for position 0 and a DouTuFragment for position 1.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.DouTuFragment;
import com.belvoria.fragment.ToolsFragment;

public class FragmentChildAdapter extends FragmentPagerAdapter {


    /**
     * getItem has a case for each position below this count.
     */
    public static final int TAB_COUNT = 2;

    public FragmentChildAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ToolsFragment();
                break;
            case 1:
                fragment = new DouTuFragment();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

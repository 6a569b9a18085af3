/*
 * Two-page pager that creates a FightGameFragment for position 0 and a FightListFragment for
 * position 1.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.FightGameFragment;
import com.belvoria.fragment.FightListFragment;

public class FragmentBattleAdapter extends FragmentPagerAdapter {

    /**
     * getItem has a case for each position below this count.
     */
    public static final int TAB_COUNT = 2;

    public FragmentBattleAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FightGameFragment();
                break;
            case 1:
                fragment = new FightListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

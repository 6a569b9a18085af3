/*
 * Three-page pager that creates PaihangFragment1, PaihangFragment2 and PaihangFragment3 for
 * positions 0, 1 and 2. Each is constructed with the gameid given to the adapter.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.PaihangFragment1;
import com.belvoria.fragment.PaihangFragment2;
import com.belvoria.fragment.PaihangFragment3;

public class FragmentPaihangAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT =3;
    String gameid;

    public FragmentPaihangAdapter(FragmentManager fm, String gameid) {

        super(fm);
        // Stored once and passed to each page's constructor, so all three pages work on the same
        // game id.
        this.gameid = gameid;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position beyond 0 to 2 yields null; TAB_COUNT keeps the pager within range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PaihangFragment1(gameid);
                break;
            case 1:
                fragment = new PaihangFragment2(gameid);
                break;
            case 2:
                fragment = new PaihangFragment3(gameid);
                break;

        }
        return fragment;
    }



    @Override
    public int getCount() {
        return TAB_COUNT;
    }

}

/*
 * Supplies a two-page pager: position 0 builds an EmojiGameStartFragment and position 1 a
 * GameStartEmojiFragment.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameStartFragment;
import com.belvoria.fragment.GameStartEmojiFragment;

public class GameStartExpressionFragmentAdapter extends  FragmentPagerAdapter {
    public GameStartExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any other position, which the pager does not request while getCount
        // returns 2.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new EmojiGameStartFragment();
                break;
            case 1:
                fragment = new GameStartEmojiFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

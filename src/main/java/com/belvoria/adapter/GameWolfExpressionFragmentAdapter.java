/*
 * Supplies the two pages of a wolf-game expression pager: EmojiGameWolfFragment at position 0 and
 * GameWolfEmojiFragment at position 1, each created when the pager asks for it. Any other position
 * returns null, so getCount must stay at 2.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameWolfFragment;
import com.belvoria.fragment.GameWolfEmojiFragment;

public class GameWolfExpressionFragmentAdapter extends FragmentPagerAdapter {


    public GameWolfExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new EmojiGameWolfFragment();
                break;
            case 1:
                fragment = new GameWolfEmojiFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

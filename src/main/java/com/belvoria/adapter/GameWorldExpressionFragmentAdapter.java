/*
 * Supplies the two pages of a world-chat expression pager: EmojiGameWorldFragment at position 0
 * and GameWorldEmojiFragment at position 1, each created when the pager asks for it. Any other
 * position returns null, so getCount must stay at 2.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameWorldFragment;
import com.belvoria.fragment.GameWorldEmojiFragment;

public class GameWorldExpressionFragmentAdapter extends FragmentPagerAdapter {


    public GameWorldExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new EmojiGameWorldFragment();
                break;
            case 1:
                fragment = new GameWorldEmojiFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

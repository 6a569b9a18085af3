/*
 * A two-page FragmentPagerAdapter. Position 0 builds an EmojiGameCattleFragment and position 1
 * builds a GameCattleEmojiFragment.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameCattleFragment;
import com.belvoria.fragment.GameCattleEmojiFragment;

public class GameCattleExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameCattleExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f=null;
        switch (position) {
            case 0:
                f=new EmojiGameCattleFragment();
                break;
            case 1:
                f=new GameCattleEmojiFragment();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, because any other position falls through and
        // getItem returns null.
        return 2;
    }
}

/*
 * A three-page FragmentPagerAdapter. Positions 0, 1 and 2 build EmojiGameCattleOverFragment,
 * GameCattleOverEmojiFragment and GameOverAddFragment, and each call to getItem creates a new
 * instance.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameCattleOverFragment;
import com.belvoria.fragment.GameCattleOverEmojiFragment;
import com.belvoria.fragment.GameOverAddFragment;

public class GameCattleOverExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameCattleOverExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f=null;
        switch (position) {
            case 0:
                f=new EmojiGameCattleOverFragment();
                break;
            case 1:
                f=new GameCattleOverEmojiFragment();
                break;
            case 2:
                f=new GameOverAddFragment();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        // Kept equal to the three cases in getItem, so the pager never asks for an index that
        // would return null.
        return 3;
    }
}

/*
 * Supplies the two pages of the hero-fight expression pager. Position 0 gives a new
 * EmojiGameHeroFightFragment and any other position a new GameHeroFightEmojiFragment, and getCount
 * fixes the number of pages at two.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameHeroFightFragment;
import com.belvoria.fragment.GameHeroFightEmojiFragment;

/**
 * Two-page expression pager for the hero-fight screen: emoji, then the collected expressions.
 */
public class GameHeroFightStartExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameHeroFightStartExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new EmojiGameHeroFightFragment() : new GameHeroFightEmojiFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}

/*
 * Supplies the two pages of the chat expression pager. Position 0 gives a new EmojiFragment and
 * position 1 a new ExpressionFragment, each created when the FragmentPagerAdapter asks for it.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiFragment;
import com.belvoria.fragment.ExpressionFragment;

/**
 * Two-page expression pager for the chat screen: emoji, then the collected expressions.
 */
public class ExpressionFragmentAdapter extends FragmentPagerAdapter {
    public ExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 occur, because getCount returns 2; any non-zero position would
        // fall to ExpressionFragment.
        return position == 0 ? new EmojiFragment() : new ExpressionFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}

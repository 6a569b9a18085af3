/*
 * Supplies the two pages of a ViewPager used in the ready room: position 0 is a new
 * EmojiGameReadyFragment and position 1 a new GameEmojiFragment. getCount fixes the count at 2, so
 * FragmentPagerAdapter never asks getItem for any other position.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameReadyFragment;
import com.belvoria.fragment.GameEmojiFragment;

public class GameExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fra = null;
        switch (position) {
            case 0:
                fra = new EmojiGameReadyFragment();
                break;
            case 1:
                fra = new GameEmojiFragment();
                break;
        }
        return fra;
    }

    @Override
    public int getCount() {
        // 返回切换菜单的数量
        return 2;
    }
}

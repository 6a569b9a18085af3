/*
 * Supplies the two pages of a ViewPager for the private ready room: position 0 is a new
 * EmojiGameReadyPrivateFragment and position 1 a new GameEmojiPrivateFragment. getCount fixes the
 * count at 2, so FragmentPagerAdapter never asks getItem for any other position.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameReadyPrivateFragment;
import com.belvoria.fragment.GameEmojiPrivateFragment;

public class GameExpressionFragmentPrivateAdapter extends FragmentPagerAdapter {
    public GameExpressionFragmentPrivateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fra = null;
        switch (position) {
            case 0:
                fra = new EmojiGameReadyPrivateFragment();
                break;
            case 1:
                fra = new GameEmojiPrivateFragment();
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

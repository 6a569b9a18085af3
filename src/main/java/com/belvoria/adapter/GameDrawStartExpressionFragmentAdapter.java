/*
 * Supplies the two pages of a ViewPager used in the draw game: position 0 is a new
 * EmojiGameDrawFragment and position 1 a new GameDrawEmojiFragment. getCount fixes the page count
 * at 2, so FragmentPagerAdapter never asks getItem for any other position.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameDrawFragment;
import com.belvoria.fragment.GameDrawEmojiFragment;

public class GameDrawStartExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameDrawStartExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fra = null;
        switch (position) {
            case 0:
                fra = new EmojiGameDrawFragment();
                break;
            case 1:
                fra = new GameDrawEmojiFragment();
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

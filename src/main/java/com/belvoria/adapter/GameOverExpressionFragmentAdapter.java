/*
 * Supplies the three pages of the game-over ViewPager: position 0 is a new EmojiGameOverFragment,
 * 1 a new GameOverEmojiFragment and 2 a new GameOverAddFragment. getCount has to stay in step with
 * the switch, because raising it without adding a case would make getItem return null for the
 * extra page.
 */
package com.belvoria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvoria.fragment.EmojiGameOverFragment;
import com.belvoria.fragment.GameOverAddFragment;
import com.belvoria.fragment.GameOverEmojiFragment;

public class GameOverExpressionFragmentAdapter extends FragmentPagerAdapter {
    public GameOverExpressionFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fra = null;
        switch (position) {
            case 0:
                fra = new EmojiGameOverFragment();
                break;
            case 1:
                fra = new GameOverEmojiFragment();
                break;
           case 2:
                fra = new GameOverAddFragment();
                break;
        }
        return fra;
    }

    @Override
    public int getCount() {
        // 返回切换菜单的数量
        return 3;
    }
}

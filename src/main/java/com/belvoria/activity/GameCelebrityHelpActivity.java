package com.belvoria.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Rules of the celebrity battle, as the battle screen plays it.
 */
public class GameCelebrityHelpActivity extends BaseSlideClosableActivityV2 {

    private static final String RULES = "1. 每局由多位名人上场对战，玩家在开战前押注自己看好的名人。\n"
            + "2. 对战中名人轮流出手：挥刀攻击对手、举盾格挡或回血。\n"
            + "3. 血量降到0的名人倒下退场。\n"
            + "4. 押中获胜名人的玩家按该名人的赔率获得金币。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("游戏规则");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(padding, padding, padding, padding);
        text.setText(RULES);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        // below the action bar, which the translucent status bar lets the content run under
        scroll.setFitsSystemWindows(true);
        setContentView(scroll);
    }
}

/*
 * Builds a two-page screen in code: a row of two equal-width buttons above a ViewPager whose pages
 * come from FragmentBattleAdapter. Each button moves the pager to the page with its own index.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvoria.adapter.FragmentBattleAdapter;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * The little-games battle hall: the games to play, and the list of past duels, as two pages.
 */
public class BigBattleListActivity extends BaseSlideClosableActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("大作战");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ViewPager pager = new ViewPager(this);
        // Fragments added through a FragmentManager need a container id, so the pager is given a
        // generated one.
        pager.setId(View.generateViewId());
        LinearLayout tabs = new LinearLayout(this);
        String[] titles = {"游戏", "对战"};
        for (int i = 0; i < titles.length; i++) {
            // A final copy of the index for the listener. Index 0 is the games page and index 1
            // the battles page, in the order of titles.
            final int page = i;
            Button tab = new Button(this);
            tab.setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 splits the row equally between the buttons.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(tabs);
        // Zero height with weight 1 gives the pager all the height below the tabs.
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
        // The adapter is set only after the layout is the content view.
        pager.setAdapter(new FragmentBattleAdapter(getSupportFragmentManager()));
    }
}

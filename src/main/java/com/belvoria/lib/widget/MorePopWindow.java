/*
 * Builds a pop-up that drops below a text anchor and holds a list with a fixed header row inside a
 * SwipeToLoadLayout. The constructor assembles the view tree and window settings once. The caller
 * then sets the adapter through getListView, attaches refresh and load listeners through getswipe,
 * and calls showPopupWindow.
 */
package com.belvoria.lib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Drop-down list of the user's friends under a header row, with pull to refresh and load more;
 * the caller fills the list and listens to the swipe layout.
 */
public class MorePopWindow extends PopupWindow {

    private ListView mListView;
    private SwipeToLoadLayout mSwipe;

    public MorePopWindow(Activity activity) {
        super(activity);
        mSwipe = new SwipeToLoadLayout(activity);
        mListView = new ListView(activity);
        mListView.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(activity);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setTextColor(Color.BLACK);
        header.setText("好友列表");
        // Added as a non-selectable header, so it takes list position 0 and item positions in
        // click callbacks are one higher than adapter indexes.
        mListView.addHeaderView(header, null, false);
        mSwipe.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mSwipe);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height, e.g. 960 px on a 1920 px tall display.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches close the window on older Android releases.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ListView getListView() {
        return mListView;
    }

    public SwipeToLoadLayout getswipe() {
        return mSwipe;
    }

    public void showPopupWindow(TextView anchor) {
        showAsDropDown(anchor);
    }
}

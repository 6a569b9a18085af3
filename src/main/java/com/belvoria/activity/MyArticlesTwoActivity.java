/*
 * Shows a two-page ViewPager of fragments built from the user id passed in the intent, and titles
 * the screen by whether that id matches the logged-in user. Two radio buttons and the pager drive
 * each other: a button click moves the pager, and each page change re-checks the matching button.
 * A back button hides the soft keyboard and closes the screen.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentMyArticlesAdapter;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 *   我的圈子,帖子,回帖 
 */

public class MyArticlesTwoActivity extends BaseSlideClosableActivityV2 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RadioButton zbRadio;
    private RadioButton dtRadio;
    private ViewPager taskViewPager;
    private String mUserID;
    private String mMyID;
    private boolean isMe;
    public static final int ZHUTIE = 0;
    public static final int HUITIE = 1;

    private String mToken;
    private InputMethodManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the back button's listener can hide the soft keyboard later.
        manager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        setContentView(R.layout.activity_my_articles);
        // The intent must carry "class_id", because equals is called on it directly below.
        mUserID = getIntent().getStringExtra("class_id");
        mMyID = String.valueOf(UserUtils.getUserId());
        mActionTitle = (TextView) findViewById(R.id.action_title);
        // The comparison is by string, so the numeric user id is converted with String.valueOf
        // first.
        if (mUserID.equals(mMyID)) {
            mActionTitle.setText("我的圈子");
            isMe = true;
        } else {
            mActionTitle.setText("圈子");
            isMe = false;
        }

        ImageButton backBtn = (ImageButton) findViewById(R.id.action_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard needs the window token of a focused view, so the step is
                // skipped when nothing has focus.
                if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        taskViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        zbRadio = (RadioButton) findViewById(R.id.task_new);
        dtRadio = (RadioButton) findViewById(R.id.task_everyday);

        zbRadio.setOnClickListener(this);
        dtRadio.setOnClickListener(this);
        // The adapter is given isMe, so the fragments know whether the screen shows the current
        // user.
        FragmentMyArticlesAdapter mpa = new FragmentMyArticlesAdapter(getSupportFragmentManager(), mUserID, isMe);
        taskViewPager.setAdapter(mpa);
        taskViewPager.addOnPageChangeListener(this);
        taskViewPager.setCurrentItem(0);
        mpa.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                zbRadio.setChecked(true);
                dtRadio.setChecked(false);
                break;
            case 1:
                dtRadio.setChecked(true);
                zbRadio.setChecked(false);
                break;

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_new:
                taskViewPager.setCurrentItem(0);
                break;
            case R.id.task_everyday:
                taskViewPager.setCurrentItem(1);
                break;

        }


    }
}

/*
 * Shows a user's posts in two swipeable tabs, main posts and replies, for the user id passed as
 * the "class_id" extra. The title is "我的圈子" when that id equals the signed-in user's id, and "圈子"
 * otherwise. The radio buttons and the ViewPager are kept in step: a button tap selects a page,
 * and a page change checks the matching button. The back button hides the soft keyboard before
 * finishing.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentMyArticlesAdapter;
import com.belvoria.fragment.HuiTieFragment;
import com.belvoria.fragment.ZhuTieFragment;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class MyArticlesActivity extends BaseSlideClosableActivityV2 implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {


    String[] mTitles = {"主贴", "回帖"};

    private ViewPager mViewpager;
    private TextView mTitleTV;
    private RadioButton zbRadio, dtRadio;
    private List<Fragment> mFragments;
    /**
     * mUserID is the profile being viewed and mMyID is the signed-in user. Both are compared as
     * strings.
     */
    private String mUserID, mMyID;
    /**
     * Passed to both fragments and to the adapter, so the tabs can tell the owner's own posts from
     * someone else's.
     */
    private boolean isMe;


    private InputMethodManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_my_articles);

        // The extra must be present, because mUserID.equals is called on it below.
        mUserID = getIntent().getStringExtra("class_id");
        mMyID = String.valueOf(UserUtils.getUserId());
        mViewpager = (ViewPager) findViewById(R.id.task_view_pager);
        mActionTitle.setText("我的圈子");

        ImageButton mBackBtn = (ImageButton) findViewById(R.id.action_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when a focused view with a window token exists;
                // otherwise the screen just finishes.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });


        if (mUserID.equals(mMyID)) {
            mActionTitle.setText("我的圈子");
            isMe = true;

        } else {
            mActionTitle.setText("圈子");
            isMe = false;

        }
        // The radio buttons must be found before setViewPager, which attaches listeners to them.
        zbRadio = (RadioButton) findViewById(R.id.task_new);
        dtRadio = (RadioButton) findViewById(R.id.task_everyday);

        setViewPager();
        Log.e("是不是本人  ---------", isMe + "");

    }

    private void setViewPager() {

        mFragments = new ArrayList<>();

        ZhuTieFragment mTaskNew = new ZhuTieFragment();
        HuiTieFragment mTaskWeek = new HuiTieFragment();

        mTaskNew.setInfo(mUserID, isMe);
        mTaskWeek.setInfo(mUserID, isMe);


        mFragments.add(mTaskNew);
        mFragments.add(mTaskWeek);

        zbRadio.setOnClickListener(this);
        dtRadio.setOnClickListener(this);

        // The adapter gets the user id and isMe directly rather than the mFragments list.
        FragmentMyArticlesAdapter pagerAdapter = new FragmentMyArticlesAdapter(getSupportFragmentManager(), mUserID, isMe);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(this);
        mViewpager.setCurrentItem(0);


    }

    @Override
    public void onClick(View v) {
        // task_everyday selects page 1 (replies) and task_new selects page 0 (main posts).
        // onPageSelected then updates the radio buttons.
        switch (v.getId()) {
            case R.id.task_everyday:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.task_new:
                mViewpager.setCurrentItem(0);
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder vh, int itemViewType) {

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {

        // Both buttons are set explicitly after each swipe or tap, so exactly one is checked for
        // pages 0 and 1. Other positions change nothing.
        switch (position) {
            case 0:
                zbRadio.setChecked(true);
                dtRadio.setChecked(false);
                break;

            case 1:
                dtRadio.setChecked(true);
                zbRadio.setChecked(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }



}

/*
 * Shows one branch's screen: it reads a picture, an ID and a name from the launching Intent, loads
 * the header image and builds a two-tab ViewPager of hot and new post fragments. Both fragments
 * receive this activity through setInstance and, when the ID is non-zero, the ID as a string.
 * While the user drags, the touch dispatcher compares the on-screen heights of two line views and
 * shows the title once the lower line scrolls up near the top one. Clicks either go back or open
 * GambitActivity for the current branch, and setFloatButtonVisible lets outside code show or hide
 * the post button.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.TabLayoutHelper;
import com.belvoria.adapter.BaseFragmentAdapter;
import com.belvoria.fragment.BranchHotFragment;
import com.belvoria.fragment.BranchNewFragment;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BranchQuanZiActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mBranchIv;
    ViewPager mViewPager;
    private LinearLayout mBackLL;
    private TextView mTitleNameTV;
    private FloatingActionButton mGambitArtical;
    private View act_view_xian_top;
    private String locatY;
    private CoordinatorLayout coordinatorLayout;
    private int downY;
    private String mTitleName;
    private View act_view_xian;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private String mBranchPic;
    private int mBranchID;
    private String mButtonPic;
    List<Fragment> mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_branch_quanzi);
        mBranchPic = getIntent().getStringExtra("branchPic");
        // A missing extra gives 0, which the rest of the class treats as "no branch": the
        // fragments get no ID and the post screen gets no group extras.
        mBranchID = getIntent().getIntExtra("branchID", 0);
        mTitleName = getIntent().getStringExtra("name");
        mTitleNameTV = (TextView) findViewById(R.id.title_name);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout= (TabLayout) findViewById(R.id.tabs);
        mBranchIv = (ImageView) findViewById(R.id.branch_iv);
        mBackLL = (LinearLayout) findViewById(R.id.branch_back);
        //发帖子按钮
        mGambitArtical = (FloatingActionButton) findViewById(R.id.gambit_artical_LL);
        mGambitArtical.setOnClickListener(this);
        //线视图
        act_view_xian = findViewById(R.id.act_view_xian);
        act_view_xian_top = findViewById(R.id.act_view_xian_top);
        mTitleNameTV.setText(mTitleName);
        mBackLL.setOnClickListener(this);
        // Only a non-null URL is loaded, so without one the image view keeps whatever the layout
        // gives it.
        if(mBranchPic != null){//有网络图片加载网络
            GlideImageLoader.loadThumbnail(mBranchIv,mBranchPic);
        }
        setupViewPager();
        //获取线在屏幕上的位置
        View view = act_view_xian;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        locatY = String.valueOf(location[1]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //重新规划一哈tablayout
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                //将tab指示器适配内容
                TabLayoutHelper.setTabPadding(mTabLayout,75,75);
            }
        });
    }

    /**
     * The order must match mFragments: index 0 is the hot tab, index 1 the new tab.
     */
    String[] mTitles={"最热" , "最新"};
    private void setupViewPager() {
        mFragments = new ArrayList<Fragment>();
        BranchNewFragment branchNewFragment = new BranchNewFragment();
        BranchHotFragment branchHotFragment = new BranchHotFragment();
        branchHotFragment.setInstance(this);
        branchNewFragment.setInstance(this);
        // Hot is added first so it pairs with mTitles[0] and becomes the first tab.
        mFragments.add(branchHotFragment);
        mFragments.add(branchNewFragment);
        // The ID is passed as text, so 12 becomes "12".
        if (mBranchID != 0){
            branchNewFragment.setBranchID(String.valueOf(mBranchID));
            branchHotFragment.setBranchID(String.valueOf(mBranchID));
        }
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                mFragments,mTitles);
        mViewPager.setAdapter(baseFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The title starts hidden, and only dispatchTouchEvent makes it visible again.
        mTitleNameTV.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            // Only move events update the title, so the check runs while a finger drags, not on
            // other touch events.
            case MotionEvent.ACTION_MOVE:
                //获取顶部线在屏幕上的坐标
                View view1 = act_view_xian_top;
                int[] location1 = new int[2];
                view1.getLocationOnScreen(location1);
                //获取线在屏幕上的位置
                View view = act_view_xian;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // If the top line sits at y=200 and the other line at 240, then 240 < 250 and the
                // title shows; at 260 it is hidden again.
                if(location[1]< location1[1]+50){
                    mTitleNameTV.setVisibility(View.VISIBLE);
                }else{
                    mTitleNameTV.setVisibility(View.GONE);
                }
                break;
        }
        // The event is always passed on, so the pager and scrolling views still receive every
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            //点击返回
            case R.id.branch_back:
                onBackPressed();
                break;
            //点击帖子图标，跳转到发话题页面
            case R.id.gambit_artical_LL:
                intent = new Intent(BranchQuanZiActivity.this,GambitActivity.class);
                // With no branch ID, GambitActivity is started without group_id or group_name.
                if (mBranchID != 0){
                    intent.putExtra("group_id",String.valueOf(mBranchID));
                    intent.putExtra("group_name",mTitleName);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示或隐藏悬浮按钮
     */
    public void setFloatButtonVisible(boolean b){
        if(b){
            mGambitArtical.setVisibility(View.VISIBLE);
        }else{
            // GONE also drops the button from layout, not just from view.
            mGambitArtical.setVisibility(View.GONE);
        }
    }
}

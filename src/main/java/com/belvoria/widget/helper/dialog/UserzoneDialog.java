/*
 * Builds and at once shows a popup with three swipeable pages, each an AdapterUserzoneDetils list
 * over one of the three supplied tag beans, plus three tab labels and a row of indicator dots.
 * Tapping a tab moves the pager to that tab's page. Every page change then reaches MyPagerAdapter,
 * which restyles the tabs and arrows and selects the matching dot, so tabs, pages and dots share
 * one index order from 0 to 2. A checkbox flips a string flag that the confirm button stores in
 * shared preferences before dismissing. The close image only dismisses.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.adapter.AdapterUserzoneDetils;
import com.belvoria.adapter.UserViewKillPagerAdapter;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.UserzoneTagBean;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.UserKillViewPager;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.widget.custmview.UserTagRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心用户标签特权等
 */

public class UserzoneDialog implements View.OnClickListener {
    private LinearLayout rootView; // 总布局
    private ImageView closeImage; // 关闭按钮
    private UserKillViewPager pager; // 用户滑动viewpager
    private TextView allTab; // 全部
    private TextView decorTab; // 第二个分类
    private TextView otherTab; // 其他
    private ImageView allArrow; // 全部的向下箭头
    private ImageView decorArrow; // 第二个分类的向下箭头
    private ImageView otherArrow; // 其他的向下箭头
    /**
     * Holds either "true" or "false" and starts as "true". The checkbox listener flips it on each
     * click without reading the box's checked state, and the confirm button persists whichever
     * value it holds.
     */
    String guideKillChecked = "true";
    private LinearLayout centerLayout; // 中间部分
    private LinearLayout bottomLayout; // 底部部分
    /**
     * Wrapper layouts for the pager pages; list index equals pager position, so position 0 is the
     * allTag list, 1 is secondTag and 2 is thirdTag.
     */
    private List<LinearLayout> pageLayouts = new ArrayList<>();
    /**
     * One dot per entry of pageLayouts, with the same indices, so selecting dot i marks page i.
     */
    private List<View> dots; // 页面指示点
    private LinearLayout dotsLayout; // 控制是否显示标识
    Context context;
    ImageView knowButton;  // 我知道了按钮
    CheckBox knowCheckBox; // 我知道了checkbox
    private Dialog dialog; //对话框
    String accessToken;
    private UserInfoResult userInfo; // 用户信息
    UserzoneTagBean allTag; // 全部的tag标签
    UserzoneTagBean secondTag; // 第二个的分类标签
    UserzoneTagBean thirdTag; // 第三个的分类标签

    public UserzoneDialog(Context context, UserzoneTagBean allTag, UserzoneTagBean secondTag, UserzoneTagBean thirdTag) {
        this.context = context;
        this.allTag = allTag;
        this.secondTag = secondTag;
        this.thirdTag = thirdTag;
        // Stays null when no token is stored under this key.
        accessToken = SpUtil.getPreferences().getString("access_token_key", null); // 获取用户token令牌
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_userzone_userinfo, null);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.user_dots_ll);
        pager = (UserKillViewPager) rootView.findViewById(R.id.user_viewpager);
        centerLayout = (LinearLayout) rootView.findViewById(R.id.lin_center);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_lin);
        allTab = (TextView) rootView.findViewById(R.id.userzone_dialog_quanbu);
        decorTab = (TextView) rootView.findViewById(R.id.userzone_dialog_huakui);
        otherTab = (TextView) rootView.findViewById(R.id.userzone_dialog_qita);
        allArrow = (ImageView) rootView.findViewById(R.id.userzone_dialog_quanbu_jiantou);
        decorArrow = (ImageView) rootView.findViewById(R.id.userzone_dialog_huakui_jiantou);
        otherArrow = (ImageView) rootView.findViewById(R.id.userzone_dialog_qita_jiantou);
        allTab.setOnClickListener(this);
        decorTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        closeImage = (ImageView) rootView.findViewById(R.id.colse_image);
        knowButton = (ImageView) rootView.findViewById(R.id.btn_iknow);
        knowCheckBox = (CheckBox) rootView.findViewById(R.id.cb_iknow);
        // The dialog is only created here; it is shown later by showDialog, once the pages and
        // dots are ready.
        dialog = new AlertDialog.Builder(context).create();
        LinearLayout linearLayout1 = new LinearLayout(context);// 三个分类
        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout linearLayout3 = new LinearLayout(context);
        View itemUserzone1 = LayoutInflater.from(context).inflate(R.layout.item_userzone1, null);
        UserTagRecyclerView recyclerView1 = (UserTagRecyclerView) itemUserzone1.findViewById(R.id.userzone_listview1);
        View itemUserzone2 = LayoutInflater.from(context).inflate(R.layout.item_userzone2, null);
        UserTagRecyclerView recyclerView2 = (UserTagRecyclerView) itemUserzone2.findViewById(R.id.userzone_listview2);
        View itemUserzone3 = LayoutInflater.from(context).inflate(R.layout.item_userzone3, null);
        UserTagRecyclerView recyclerView3 = (UserTagRecyclerView) itemUserzone3.findViewById(R.id.userzone_listview3);
        recyclerView1.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView2.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView3.setLayoutManager(new MyLinearLayoutManager(context));
        AdapterUserzoneDetils adapterUserzoneDetils1 = new AdapterUserzoneDetils(context, allTag);
        AdapterUserzoneDetils adapterUserzoneDetils2 = new AdapterUserzoneDetils(context, secondTag);
        AdapterUserzoneDetils adapterUserzoneDetils3 = new AdapterUserzoneDetils(context, thirdTag);
        recyclerView1.setAdapter(adapterUserzoneDetils1);
        recyclerView2.setAdapter(adapterUserzoneDetils2);
        recyclerView3.setAdapter(adapterUserzoneDetils3);
        linearLayout1.addView(itemUserzone1);
        linearLayout2.addView(itemUserzone2);
        linearLayout3.addView(itemUserzone3);
        // The order of these adds fixes which tag list each tab index and dot index refers to.
        pageLayouts.add(linearLayout1);
        pageLayouts.add(linearLayout2);
        pageLayouts.add(linearLayout3);
        // Must run after the three pages are added, since it creates one dot per page; with the
        // three pages here it makes three dots.
        setupDots(); // 实例化dots
        // Replaces the adapter set inside setupDots with a new one over the same three pages; the
        // page listener set there stays attached.
        pager.setAdapter(new UserViewKillPagerAdapter(context, pageLayouts)); // 适配pager布局
        showDialog(); // 打开dialog
        // Read after the dialog is shown; this is null when nothing is cached under "UserInfo".
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null); // 获取用户信息
        dialog.setCanceledOnTouchOutside(true);
        // Called after show() so it acts on the live window and lets that window take input-method
        // focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setClickListeners();
    }

    /**
     * Needs the constructor to have found closeImage, knowButton and knowCheckBox first, or these
     * calls fail with a NullPointerException.
     */
    private void setClickListeners() {
        // 关闭事件
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 知道了勾选事件
        knowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the start value "true", an odd number of clicks leaves "false" and an even
                // number leaves "true".
                if (guideKillChecked == "true") {
                    guideKillChecked = "false";
                } else {
                    guideKillChecked = "true";
                }
            }
        });

        // 我知道了按钮
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the current flag as the string "true" or "false" under "guidekill", then
                // closes the dialog.
                if (guideKillChecked.equals("true")) {
                    SharedPreferencesUtils.put(context, "guidekill", "true");
                } else {
                    SharedPreferencesUtils.put(context, "guidekill", "false");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The content view is set after show(), because the AlertDialog window only holds its final
     * layout once shown. Calling this again reshows the same root view.
     */
    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Rebuilds the dots from scratch: old dot views are removed, and a fresh list gets one view
     * per page.
     */
    private void setupDots() {
        dots = new ArrayList<>();
        dotsLayout.removeAllViews();
        for (int i = 0; i < pageLayouts.size(); i++) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Height and width are raw pixels (10 by 10), while the left margin below is 10 dp
            // converted to pixels, so dot spacing scales with screen density but dot size does
            // not.
            params.height = 10;
            params.width = 10;
            params.setMargins(ScreenUtils.dp2px( 10), 0, 0, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.user_dots_selector);
            dots.add(view);
            dotsLayout.addView(view);
        }
        UserViewKillPagerAdapter viewKillPagerAdapter = new UserViewKillPagerAdapter(context, pageLayouts);
        pager.setAdapter(viewKillPagerAdapter);
        // The first dot starts selected to match page 0. With no pages the dot row is hidden, but
        // the three pages added in the constructor always give three dots here.
        if (dots.size() > 0) {
            dots.get(0).setSelected(true);
        } else {
            dotsLayout.setVisibility(View.GONE);
        }
        // Until the first page change, the tab colours and arrows keep whatever the layout file
        // gives them, because onPageSelected is not called for the starting page.
        pager.setOnPageChangeListener(new MyPagerAdapter(dots));
    }

    /**
     * A page-change listener despite its name; it keeps the tabs, arrows and dots in step with the
     * pager position.
     */
    class MyPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<View> dots;

        public MyPagerAdapter(List<View> dots) {
            super();
            this.dots = dots;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each branch shows one arrow and colours one tab purple and the other two white. A
            // position above 2 leaves the tabs and arrows as they were and only updates the dots.
            if (position == 0) { // 全部
                allArrow.setVisibility(View.VISIBLE);
                decorArrow.setVisibility(View.INVISIBLE);
                otherArrow.setVisibility(View.INVISIBLE);
                allTab.setTextColor(context.getResources().getColor(R.color.textpurple));
                decorTab.setTextColor(context.getResources().getColor(R.color.white));
                otherTab.setTextColor(context.getResources().getColor(R.color.white));

            } else if (position == 1) { // 第二个分类
                allArrow.setVisibility(View.INVISIBLE);
                decorArrow.setVisibility(View.VISIBLE);
                otherArrow.setVisibility(View.INVISIBLE);
                allTab.setTextColor(context.getResources().getColor(R.color.white));
                decorTab.setTextColor(context.getResources().getColor(R.color.textpurple));
                otherTab.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 2) { // 其他
                allArrow.setVisibility(View.INVISIBLE);
                decorArrow.setVisibility(View.INVISIBLE);
                otherArrow.setVisibility(View.VISIBLE);
                allTab.setTextColor(context.getResources().getColor(R.color.white));
                decorTab.setTextColor(context.getResources().getColor(R.color.white));
                otherTab.setTextColor(context.getResources().getColor(R.color.textpurple));
            }
            // Exactly one dot is selected: for position 1 of three dots, dot 1 is set selected and
            // dots 0 and 2 are cleared.
            for (int i = 0; i < dots.size(); i++) {
                if (position == i) {
                    dots.get(i).setSelected(true);
                } else {
                    dots.get(i).setSelected(false);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    public void onClick(View v) {
        // Each tab jumps to its own page; the restyling happens in onPageSelected, not here. Views
        // with any other id are ignored.
        switch (v.getId()) {
            case R.id.userzone_dialog_quanbu: // 选择了全部标签
                pager.setCurrentItem(0);
                break;
            case R.id.userzone_dialog_huakui: // 选择了第二个分类标签
                pager.setCurrentItem(1);
                break;
            case R.id.userzone_dialog_qita: // 选择了其他标签
                pager.setCurrentItem(2);
                break;
        }
    }
}

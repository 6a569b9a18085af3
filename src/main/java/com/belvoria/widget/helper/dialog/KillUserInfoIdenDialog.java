/*
 * Shows a swipeable dialog of seven role pages with a row of indicator dots. The constructor
 * inflates the seven item layouts and skins each scroll view and picture through
 * GameResourceUtils. It wraps each item in its own LinearLayout and puts them in a fixed list
 * order. setupPager then builds one dot per page and installs the page-change listener before the
 * pager jumps to the requested start page. The listener keeps exactly the dot for the current page
 * selected.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.belvoria.R;
import com.belvoria.adapter.UserViewKillPagerAdapter;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.UserKillViewPager;

import java.util.ArrayList;
import java.util.List;

public class KillUserInfoIdenDialog {
    Context context;
    private UserKillViewPager viewPager;
    private LinearLayout dotsLayout;
    private LinearLayout rootView;
    private LinearLayout centerLayout;
    private Dialog dialog;
    private List<View> dots;
    /**
     * List order drives both the dots and the start index, and it is page1, page7, page2 through
     * page6 rather than the numbering of the views.
     */
    private List<LinearLayout> pages = new ArrayList<>();
    private UserInfoResult userInfo;
    String accessToken;
    int startPage;

    /**
     * index is 1-based and is applied as index-1 against the list order: 1 opens item_iden1 and 2
     * opens item_iden7. An index of 0 asks for -1, which ViewPager clamps to the first page.
     */
    public KillUserInfoIdenDialog(Context context, int index) {
        this.context = context;
        this.startPage = index;
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_iden_userinfo, null);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.user_dots_ll);
        viewPager = (UserKillViewPager) rootView.findViewById(R.id.user_viewpager);
        centerLayout = (LinearLayout) rootView.findViewById(R.id.lin_center);
        dialog = new AlertDialog.Builder(context).create();
        final LinearLayout page1 = new LinearLayout(context);
        final LinearLayout page2 = new LinearLayout(context);
        final LinearLayout page3 = new LinearLayout(context);
        final LinearLayout page4 = new LinearLayout(context);
        final LinearLayout page5 = new LinearLayout(context);
        final LinearLayout page6 = new LinearLayout(context);
        final LinearLayout page7 = new LinearLayout(context);
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_iden1, null);
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_iden2, null);
        View view3 = LayoutInflater.from(context).inflate(R.layout.item_iden3, null);
        View view4 = LayoutInflater.from(context).inflate(R.layout.item_iden4, null);
        View view5 = LayoutInflater.from(context).inflate(R.layout.item_iden5, null);
        View view6 = LayoutInflater.from(context).inflate(R.layout.item_iden6, null);
        View view7 = LayoutInflater.from(context).inflate(R.layout.item_iden7, null);

        ScrollView scrollView1 = (ScrollView) view1.findViewById(R.id.scroll_wolf);
        ImageView img1 = (ImageView) view1.findViewById(R.id.scroll_wolf_iv);
        ScrollView scrollView2 = (ScrollView) view2.findViewById(R.id.scroll_yyj);
        ImageView img2 = (ImageView) view2.findViewById(R.id.scroll_yyj_iv);
        ScrollView scrollView3 = (ScrollView) view3.findViewById(R.id.scroll_witch);
        ImageView img3 = (ImageView) view3.findViewById(R.id.scroll_witch_iv);
        ScrollView scrollView4 = (ScrollView) view4.findViewById(R.id.scroll_hunter);
        ImageView img4 = (ImageView) view4.findViewById(R.id.scroll_hunter_iv);
        ScrollView scrollView5 = (ScrollView) view5.findViewById(R.id.scroll_sb);
        ImageView img5 = (ImageView) view5.findViewById(R.id.scroll_sb_iv);
        ScrollView scrollView6 = (ScrollView) view6.findViewById(R.id.scroll_shouwei);
        ImageView img6 = (ImageView) view6.findViewById(R.id.scroll_shouwei_iv);
        ScrollView scrollView7 = (ScrollView) view7.findViewById(R.id.scorll_min);
        ImageView img7 = (ImageView) view7.findViewById(R.id.scorll_min_iv);

        // Every scroll view gets the same "LRS_Scroll_red" background, while each picture gets its
        // own role image key.
        GameResourceUtils.setScrollViewBackground(scrollView1, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView2, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView3, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView4, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView6, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView7, "LRS_Scroll_red");
        GameResourceUtils.setScrollViewBackground(scrollView5, "LRS_Scroll_red");

        GameResourceUtils.setLrsImage(img1, "LRS_Scroll_wolf", 150);
        GameResourceUtils.setLrsImage(img2, "LRS_Scroll_yyj", 150);
        GameResourceUtils.setLrsImage(img3, "LRS_Scroll_witch", 150);
        GameResourceUtils.setLrsImage(img4, "LRS_Scroll_hunter", 150);
        GameResourceUtils.setLrsImage(img6, "LRS_Scroll_shouwei", 150);
        GameResourceUtils.setLrsImage(img7, "LRS_Scroll_min", 150);
        GameResourceUtils.setLrsImage(img5, "LRS_Scroll_sb", 150);

        page1.addView(view1);
        page2.addView(view2);
        page3.addView(view3);
        page4.addView(view4);
        page5.addView(view5);
        page6.addView(view6);
        page7.addView(view7);


        pages.add(page1);
        // page7 is placed second, so swiping right from the first page shows item_iden7 before
        // item_iden2.
        pages.add(page7);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);
        pages.add(page5);
        pages.add(page6);


        // setupPager runs before setCurrentItem so the listener is in place to move the dot
        // highlight; with index 3 the pager moves to position 2, onPageSelected fires, and dot 2
        // is selected.
        setupPager();
        viewPager.setAdapter(new UserViewKillPagerAdapter(context, pages));
        viewPager.setCurrentItem(startPage - 1);
        showDialog();
        // The cached user info is read only after the dialog is showing, and the constructor does
        // nothing further with it.
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void setupPager() {
        dots = new ArrayList<View>();
        dotsLayout.removeAllViews();
        // Dots are sized in raw pixels at 10 by 10, while the left margin goes through dp2px, so
        // the gap scales with screen density but the dot does not.
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.height = 10;
            params.width = 10;
            params.setMargins(ScreenUtils.dp2px(10), 0, 0, 0);
            dot.setLayoutParams(params);
            // The selector drawable draws the dot differently by selected state, and setSelected
            // on each dot drives it.
            dot.setBackgroundResource(R.drawable.user_dots_selector);
            dots.add(dot);
            dotsLayout.addView(dot);
        }
        UserViewKillPagerAdapter adapter = new UserViewKillPagerAdapter(context, pages);
        adapter.setLinearlayout(pages.get(0));
        viewPager.setAdapter(adapter);
        // With no pages the dot row is hidden; otherwise the first dot starts selected to match
        // position 0.
        if (dots.size() > 0) {
            dots.get(0).setSelected(true);
        } else {
            dotsLayout.setVisibility(View.GONE);
        }

        viewPager.setOnPageChangeListener(new MyPagerAdapter(dots));
    }

    /**
     * Despite its name this is a page-change listener, and only onPageSelected acts.
     */
    class MyPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<View> dots;

        public MyPagerAdapter(List<View> dots) {
            this.dots = dots;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Walks every dot so the old selection is cleared; for position 4 only dot 4 ends up
            // selected.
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

}

/*
 * Builds and at once shows a three-page image guide in an AlertDialog, with a row of dots tracking
 * the current page. The constructor inflates the layout and creates one ImageView per guide
 * drawable. It then calls initDots to build the dots and attach the adapter and page listener,
 * shows the dialog and wires the click handlers. The page listener switches between the close icon
 * and the bottom panel, and the bottom panel appears only on the third page. remindState is
 * shared: the checkbox handler flips it, and the confirm button writes it to shared preferences
 * under "guidekill" before dismissing.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.adapter.GuideKillPagerAdapter;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.UserKillViewPager;

import java.util.ArrayList;
import java.util.List;

public class KillGuideDialog {

    Context context;
    private Dialog dialog;
    private LinearLayout guideView;
    /**
     * Holds the guide pages in display order. initDots makes one dot per entry, so this list must
     * be filled before initDots runs.
     */
    private List<ImageView> pageImages = new ArrayList<>();
    private LinearLayout dotsContainer;
    private LinearLayout centerLayout, bottomLayout;
    private List<View> dotViews;
    private ImageView closeImage;
    ImageView knowButton;
    private UserKillViewPager viewPager;
    private UserInfoResult userInfo;
    CheckBox checkBox;
    /**
     * Starts as "true" and is toggled on each checkbox click. The confirm button stores whatever
     * value it holds at that moment.
     */
    String remindState = "true";
    String accessToken;

    public KillGuideDialog(Context context) {
        this.context = context;
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        guideView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_guide_userinfo, null);
        dotsContainer = (LinearLayout) guideView.findViewById(R.id.user_dots_ll);
        viewPager = (UserKillViewPager) guideView.findViewById(R.id.user_viewpager);
        centerLayout = (LinearLayout) guideView.findViewById(R.id.lin_center);
        bottomLayout = (LinearLayout) guideView.findViewById(R.id.bottom_lin);
        closeImage = (ImageView)guideView.findViewById(R.id.colse_image);
        knowButton = (ImageView)  guideView.findViewById(R.id.btn_iknow);
        checkBox = (CheckBox)guideView.findViewById(R.id.cb_iknow) ;

        dialog = new AlertDialog.Builder(context).create();

        ImageView imageView11 = new ImageView(context);
        ImageView imageView22 = new ImageView(context);
        ImageView imageView33 = new ImageView(context);
        imageView11.setImageDrawable(context.getResources().getDrawable(R.drawable.kill_guide_one));
        imageView22.setImageDrawable(context.getResources().getDrawable(R.drawable.kill_guide_two));
        imageView33.setImageDrawable(context.getResources().getDrawable(R.drawable.kill_guide_three));

        pageImages.add(imageView11);
        pageImages.add(imageView22);
        pageImages.add(imageView33);


        // Runs after pageImages is filled because the dot count comes from its size, so three
        // images give three dots.
        initDots();

        GuideKillPagerAdapter adapter = new GuideKillPagerAdapter(context,pageImages);
        // Replaces the adapter that initDots set, so the pager ends up with this adapter. The page
        // change listener attached in initDots is kept, because setting an adapter does not remove
        // it.
        viewPager.setAdapter(adapter);

        // The dialog is shown from inside the constructor, so creating an instance is enough to
        // display it.
        showDialog();
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bindListeners();

    }

    /**
     * 设置事件监听
     */
    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remindState == "true") {
                    remindState = "false";
                } else {
                    remindState = "true";
                }
            }
        });
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the string "true" or "false" under "guidekill", then closes the dialog.
                // Closing through the close icon or an outside touch stores nothing.
                if (remindState.equals("true")) {
                    SharedPreferencesUtils.put(context, "guidekill", "true");
                } else {
                    SharedPreferencesUtils.put(context, "guidekill", "false");
                }
                dialog.dismiss();
            }
        });
    }

    public void showDialog() {
        // The content view is set after show(), because AlertDialog builds its window content when
        // shown. Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom content receive the soft
        // keyboard.
        dialog.show();
        dialog.getWindow().setContentView(guideView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 初始化小圆点
     */
    private void initDots() {
        dotViews = new ArrayList<>();
        dotsContainer.removeAllViews();
        for (int i = 0; i < pageImages.size(); i++) {
            View v = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width and height are raw pixels (10 by 10), while the left margin is converted from
            // 10dp. Spacing therefore scales with screen density, but dot size does not.
            params.height=10;
            params.width=10;
            params.setMargins(ScreenUtils.dp2px(10),0,0,0);
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.user_dots_selector);
            dotViews.add(v);
            dotsContainer.addView(v);
        }
        GuideKillPagerAdapter adapter = new GuideKillPagerAdapter(context,pageImages);
        adapter.setImageStrings(pageImages.get(0));

        viewPager.setAdapter(adapter);

        // The first dot starts selected to match page 0. With no pages the dot row is hidden
        // instead.
        if(dotViews.size()>0) {
            dotViews.get(0).setSelected(true);
        }else {
            dotsContainer.setVisibility(View.GONE);
        }
        viewPager.setOnPageChangeListener(new MyPagerAdapter(dotViews));

    }


    /**
     * Listens for page changes. On each selection it marks the dot at the new index selected and
     * clears every other dot.
     */
    class MyPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<View> dots;

        public MyPagerAdapter(List<View> dots) {
            this.dots = dots;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Index 2 is the last of the three pages, and there the bottom layout replaces the
            // close icon. For example, swiping from page 1 to page 2 hides the close icon and
            // shows the bottom layout, and swiping back reverses it.
            if(i == 2 ) {
                bottomLayout.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.GONE);
            }else{
                closeImage.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
            for (int position = 0; position < dots.size(); position++) {
                if (i == position) {
                    dots.get(position).setSelected(true);
                } else {
                    dots.get(position).setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}

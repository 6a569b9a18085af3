/*
 * Shows a three-page pager of guess lists with radio buttons kept in step with the current page.
 * It also has a back button and a button that opens GameGuessPushActivity. The caller chooses the
 * starting page through the "currentItem" intent extra. Taps on the radio buttons move the pager,
 * and onPageSelected then sets which button is checked.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentCaiCaiAdapter;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;

public class GameGuessActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Page indices shared by the intent extra, the onClick cases and onPageSelected.
     */
    public static final int WOCANYU = 0;
    public static final int ZUIXIN = 1;
    public static final int WOFAQI = 2;
    private RelativeLayout batle_list_bg;
    private ViewPager battleViewPager;
    private ImageView battle_back_image;
    private RadioButton wocanyu, zuixin, wofaqide;
    String mToken;
    private int mCurrentItem;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_guess);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Without the "currentItem" extra the pager opens on ZUIXIN, index 1, the middle page
        // rather than the first.
        mCurrentItem = getIntent().getIntExtra("currentItem", ZUIXIN);
        initView();


    }


    private void initView() {
        battle_back_image = (ImageView) findViewById(R.id.battle_back_image);
        battleViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        wocanyu = (RadioButton) findViewById(R.id.wocanyu);
        zuixin = (RadioButton) findViewById(R.id.zuixin);
        wofaqide = (RadioButton) findViewById(R.id.wofaqide);
        TextView cai_push = findViewById(R.id.cai_push);
        wocanyu.setOnClickListener(this);
        zuixin.setOnClickListener(this);
        wofaqide.setOnClickListener(this);
        cai_push.setOnClickListener(this);
        battle_back_image.setOnClickListener(this);
        FragmentCaiCaiAdapter firstAdapter = new FragmentCaiCaiAdapter(getSupportFragmentManager());
        battleViewPager.setAdapter(firstAdapter);
        battleViewPager.addOnPageChangeListener(this);

        //设置当前要显示的位置
        battleViewPager.setCurrentItem(mCurrentItem);


    }

    @Override
    public void onClick(View v) {
        // Radio clicks only change the pager page; the push button starts GameGuessPushActivity on
        // top of this one without finishing it.
        switch (v.getId()) {

            case R.id.battle_back_image:
                finish();
                break;
            case R.id.cai_push://竞猜推送页面
                startActivity(new Intent(GameGuessActivity.this, GameGuessPushActivity.class));
                break;
            case R.id.wocanyu:
                battleViewPager.setCurrentItem(WOCANYU);
                break;
            case R.id.zuixin:
                battleViewPager.setCurrentItem(ZUIXIN);
                break;
            case R.id.wofaqide:
                battleViewPager.setCurrentItem(WOFAQI);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case checks exactly one button and clears the other two; any position outside 0 to
        // 2 leaves the buttons unchanged.
        switch (position) {
            case WOCANYU:
                wocanyu.setChecked(true);
                zuixin.setChecked(false);
                wofaqide.setChecked(false);
                break;
            case ZUIXIN:
                wocanyu.setChecked(false);
                zuixin.setChecked(true);
                wofaqide.setChecked(false);
                break;
            case WOFAQI:
                zuixin.setChecked(false);
                wocanyu.setChecked(false);
                wofaqide.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

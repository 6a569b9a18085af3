/*
 * Shows two payment fragments in a ViewPager switched by a RadioGroup. loadData builds the
 * fragment list and the adapter, which must exist before setAdapter. The radio listener moves the
 * pager and the page listener checks the matching radio, so each side keeps the other in step.
 * Resume and pause are reported to MobclickAgent.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.FragmentAliWechat;
import com.belvoria.fragment.AliFragment;
import com.belvoria.fragment.WechatFragement;

import java.util.ArrayList;
import java.util.List;

public class TestTest extends AppCompatActivity {
    /**
     * Page indices that match the order in which loadData adds fragments: Ali first at 0 and
     * WeChat second at 1. Changing that order means changing these values.
     */
    public static final int WECHAT = 1;                                //微信
    public static final int ALI = 0;                                //支付宝
    private FragmentAliWechat mAdapter;
    private RadioGroup radioGroup;
    private RadioButton wButton;
    private RadioButton aliButton;
    private ViewPager viewPager;
    private List<Fragment> list;
    private Fragment aliFragment;             // 支付 fragment
    private Fragment wechatFragement;         //微信fragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.testtest);
        viewPager = (ViewPager) findViewById(R.id.view_pa);
        radioGroup = (RadioGroup) findViewById(R.id.re);
        wButton = (RadioButton) findViewById(R.id.wechat_radio);
        aliButton = (RadioButton) findViewById(R.id.ali_radio);
        // Must run before setAdapter, which would otherwise receive a null adapter.
        loadData();
        viewPager.setAdapter(mAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a radio selects its page. Calling setCurrentItem for the page already
                // shown raises no new page event, so the echo from onPageSelected stops here.
                switch (checkedId) {
                    case R.id.wechat_radio:                           //改变页面
                        viewPager.setCurrentItem(WECHAT);
                        break;
                    case R.id.ali_radio:                                   //支付宝
                        viewPager.setCurrentItem(ALI);
                        break;

                }
            }
        });
        //页面改变时，按钮跟新
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching radio, which fires onCheckedChanged and calls
                // setCurrentItem for the page already shown, so the loop ends there.
                switch (position) {
                    case WECHAT:
                        wButton.setChecked(true);
                        break;
                    case ALI:                          //支付宝
                        aliButton.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadData() {
        // Insertion order sets the page positions: aliFragment at ALI and wechatFragement at
        // WECHAT.
        list = new ArrayList<>();                   //存放fragment
        aliFragment = new AliFragment();                  //支付宝
        list.add(aliFragment);
        wechatFragement = new WechatFragement();         // 微信
        list.add(wechatFragement);
        mAdapter = new FragmentAliWechat(getSupportFragmentManager(), list);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

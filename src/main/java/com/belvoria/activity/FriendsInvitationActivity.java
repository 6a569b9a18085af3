/*
 * Friend-summoning screen with two ViewPager pages, contacts and friends, supplied by
 * FragmentFriendAdapter from the intent's game, type, room and owner extras. The radio buttons and
 * the pager stay in sync in both directions. The random-summon action and the confirm button leave
 * the inviting to the adapter, and on opening, expired entries are pruned from the cached
 * invitation map. A static reference to the live instance is kept, and the screen closes itself
 * when the "close_activity" string is posted on EventBus.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentFriendAdapter;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.helper.dialog.SignInDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 召唤好友
 */
public class FriendsInvitationActivity extends BaseSlideClosableActivityV2 implements ViewPager.OnPageChangeListener, View.OnClickListener, OnDataChangeObserver {
    public static final int CONTACT = 0; //手机联系人
    public static final int FRIEND = 1; //好友
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so
     * destroying an older screen does not clear a newer one's reference.
     */
    private static Activity instance = null;
    private ViewPager taskViewPager;
    private FragmentFriendAdapter mAdapter;
    private RadioButton zbRadio;
    private RadioButton dtRadio;
    private TextView mConfirmTv;
    private int type = 0;
    private long roomId;
    private boolean mHasOwnerFlag;
    private SignInDialog gameFragmentSignDialog;
    private boolean isCaiCai;
    String gameid;
    private InputMethodManager manager;
    private String mToken;
    private HashMap<String,Long> totalMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        setContentView(R.layout.activity_invitationfriends);
        instance = this;
        // Balanced by the unregister in onDestroy; without that, the bus would keep holding the
        // destroyed activity and delivering events to it.
        EventBus.getDefault().register(this);
        gameid = getIntent().getStringExtra("gameid");
        // The "type" and "roomId" extras must be numeric strings; a missing or non-numeric value
        // throws NumberFormatException.
        type = Integer.valueOf(getIntent().getStringExtra("type"));
        roomId = Long.valueOf(getIntent().getStringExtra("roomId"));
        mHasOwnerFlag = getIntent().getBooleanExtra("hasOwner", false);
        isCaiCai = getIntent().getBooleanExtra("caicai", false);
        mActionTitle = (TextView) findViewById(R.id.action_title);
        mActionTitle.setText("召唤好友");
        // roomId + "" is never an empty string, so the random-summon action is shown only for a
        // nonzero room id.
        if (roomId != 0 && !TextUtils.isEmpty(roomId + "")){
            mActionSettingTxt.setText("随机召唤");
        }else {
            mActionSettingTxt.setVisibility(View.GONE);
        }
        ImageButton mInvitationBack = (ImageButton) findViewById(R.id.action_back);
        totalMap = new HashMap<>();
        // The cached invitation map is replaced with the one AppUtil.removeExpired returns, while
        // totalMap keeps the map as it was read.
        if (CacheUtils.getObjectCache().contains(CacheKeys.INVITATION_MAP)) {
            totalMap = CacheUtils.getObjectCache().get(CacheKeys.INVITATION_MAP, null);
            HashMap<String,Long> removeOver = AppUtil.removeExpired(totalMap);
            CacheUtils.getObjectCache().put(CacheKeys.INVITATION_MAP, removeOver);
        }
        mInvitationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before finishing when a focused view with a window
                // token exists, so it does not stay open over the previous screen.
                if (FriendsInvitationActivity.this.getCurrentFocus() != null
                        && FriendsInvitationActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(FriendsInvitationActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                FriendsInvitationActivity.this.finish();
            }
        });
        taskViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        zbRadio = (RadioButton) findViewById(R.id.task_new);
        dtRadio = (RadioButton) findViewById(R.id.task_everyday);
        mConfirmTv = (TextView) findViewById(R.id.readybutton);
        mConfirmTv.setOnClickListener(this);
        zbRadio.setOnClickListener(this);
        dtRadio.setOnClickListener(this);
        mActionSettingTxt.setOnClickListener(this);
        // The adapter gets the random-summon text view and all intent values; the inviting itself
        // happens there.
        mAdapter = new FragmentFriendAdapter(getSupportFragmentManager(), FriendsInvitationActivity.this,mActionSettingTxt, type,roomId,mHasOwnerFlag,gameid,isCaiCai);
        taskViewPager.setAdapter(mAdapter);
        taskViewPager.addOnPageChangeListener(this);
        taskViewPager.setCurrentItem(0);

        // These observers are removed again in onDestroy.
        EventDispatcher.getInstance().addObserver(IssueKey.TASK_POINT,this);
        EventDispatcher.getInstance().addObserver(IssueKey.UP_DATE_USER_GAME_INFO,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                mAdapter.inviteFirstFiveListed();
                break;
            case R.id.task_new:
                // Tapping a radio button only moves the pager; onPageSelected then updates both
                // radio buttons.
                taskViewPager.setCurrentItem(0);
                break;
            case R.id.task_everyday:
                taskViewPager.setCurrentItem(1);
                break;
            case R.id.readybutton:
                cunChunMap();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Any String posted on EventBus reaches this method; only "close_activity" finishes the
        // screen, and other strings are ignored.
        if (event.equals("close_activity")) {
            finish();
        }
    }
    /**
     * 存储map数据
     */
    private void cunChunMap() {
        // The method only forwards to the adapter's inviteSelected and stores nothing itself.
        if (mAdapter != null) {
            mAdapter.inviteSelected();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 map to the two radio buttons; other positions change nothing.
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
    public void onDataChanged(IssueKey key, Object data) {
        // Both registered keys arrive here, and neither one changes any state in this method.
        if (IssueKey.TASK_POINT.equals(key)){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

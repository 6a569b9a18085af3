/*
 * Shows a personal red packet form with the sender's avatar, a title line, and amount and count
 * fields. The sender starts as the cached UserInfo and is replaced by the contact from a
 * CONTACT_ITEM event; tapping the avatar opens ContactActivity. Event updates are posted through a
 * Handler so views change on the thread that created it. onDestroy unregisters the observer and
 * drops any pending refresh.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.zoomview.CircleImageView;

public class WeiXinHongBaoGeRen extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {

    private ContactItem contact;
    private InputMethodManager inputMethodManager;
    /**
     * Refreshes the avatar and title from contact. removeMessages(1) drops duplicate queued
     * refreshes, since contact already holds the latest value.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            updateContactView();
            handler.removeMessages(1);
        }
    };
    private CircleImageView avatarView;
    private TextView titleView;
    private EditText amountEdit;
    private EditText countEdit;
    private UserInfoResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_hong_bao_ge_ren);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.title_left).setOnClickListener(this);
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        avatarView = (CircleImageView) findViewById(R.id.sender_avatar);
        titleView = (TextView) findViewById(R.id.sender_title);
        amountEdit = (EditText) findViewById(R.id.hongbao_amount);
        countEdit = (EditText) findViewById(R.id.user_count);
        avatarView.setOnClickListener(this);
        // Without cached UserInfo, only a refresh is requested, and the default avatar stays until
        // a contact is chosen.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            RemoteApi.refreshUserInfo(this, SpUtil.getPreferences().getString("access_token_key", null));
        }
        if (userInfo != null) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatarUrl(), 0, 0, R.drawable.default_avatar);
            titleView.setText(userInfo.getUser().getNickname() + "的红包");
        } else {
            avatarView.setBackgroundResource(R.drawable.default_avatar);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.sender_avatar:
                startActivity(new Intent(WeiXinHongBaoGeRen.this, ContactActivity.class));
                break;
            default:
                break;
        }
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDataChanged(IssueKey eventType, Object data) {
        if (IssueKey.CONTACT_ITEM.equals(eventType)) {
            contact = (ContactItem)data;
            // A zero delay still queues the refresh, so views change on the handler's thread
            // rather than inside the dispatcher callback.
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * A null contact leaves the current avatar and title unchanged.
     */
    final void updateContactView() {
        if (contact != null) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, contact.getAvatarUrl(), 0, 0, R.drawable.default_avatar);
            titleView.setText(contact.getName() + "的红包");
        }
    }

    @Override
    public void onResume() {
        StatService.onPageStart(this, "微信个人红包");
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(this, "微信个人红包");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        // Drops any queued refresh so no view update runs after the activity is destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }
}

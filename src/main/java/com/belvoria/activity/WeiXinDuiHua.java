/*
 * Fills two slots, self and other, each with a name and avatar, and the confirm button passes both
 * as a list to WechatPrivateActivity. Slot 0 is prefilled from the cached "UserInfo" when present.
 * Tapping a slot opens ContactActivity, and the chosen contact comes back as a CONTACT_ITEM event
 * from EventDispatcher, landing in whichever slot was tapped last. onCreate registers with the
 * dispatcher and onDestroy unregisters.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvoria.lib.chat.GroupMember;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the two sides of a made-up WeChat conversation (self first, then the other person, both
 * from the contacts) and opens WechatPrivateActivity with them. That screen closes this one
 * through instance.
 */
public class WeiXinDuiHua extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {

    /**
     * Points to the newest instance. onDestroy clears it only while it still points here, so an
     * older instance closing does not clear a newer one.
     */
    public static WeiXinDuiHua instance;

    /**
     * Index 0 is self and 1 the other side, matching buttons; null means that side is not chosen
     * yet.
     */
    private final GroupMember[] members = new GroupMember[2];
    private final Button[] buttons = new Button[2];
    /**
     * The slot the next contact event fills. It starts at 0 and keeps its last value, so a contact
     * arriving without a fresh tap lands in the same slot again.
     */
    private int selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        titleView.setText("微信对话");
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 2; i++) {
            buttons[i] = new Button(this);
            buttons[i].setText(i == 0 ? "选择自己" : "选择对方");
            buttons[i].setOnClickListener(this);
            layout.addView(buttons[i]);
        }
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            UserInfoResult userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
            if (userInfo != null) {
                // Only slot 0 is prefilled, so without a cached UserInfo the self button keeps its
                // prompt until chosen by hand.
                setMember(0, userInfo.getUser().getAvatar(), userInfo.getUser().getNickname());
            }
        }
    }

    private void setMember(int index, String avatar, String name) {
        members[index] = new GroupMember();
        members[index].setInfo(avatar, name);
        buttons[index].setText(name);
    }

    @Override
    public void onClick(View v) {
        if (v == buttons[0] || v == buttons[1]) {
            // Stored before leaving because the contact comes back later through onDataChanged,
            // not as an activity result.
            selecting = v == buttons[0] ? 0 : 1;
            startActivity(new Intent(this, ContactActivity.class));
        } else if (v == rightButton) {
            if (members[0] == null || members[1] == null) {
                PromptUtils.showToast("请选择对话双方", Toast.LENGTH_LONG);
                return;
            }
            List<GroupMember> list = new ArrayList<>();
            list.add(members[0]);
            list.add(members[1]);
            Intent intent = new Intent(this, WechatPrivateActivity.class);
            // The cast lets the list travel as a Serializable extra; writing it serializes every
            // GroupMember in it.
            intent.putExtra("wechat_object", (Serializable) list);
            startActivity(intent);
        }
    }

    @Override
    public void onDataChanged(IssueKey type, Object data) {
        if (IssueKey.CONTACT_ITEM.equals(type)) {
            final ContactItem contact = (ContactItem) data;
            // runOnUiThread keeps the button update on the UI thread, whatever thread delivers the
            // event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMember(selecting, contact.getAvatar(), contact.getName());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}

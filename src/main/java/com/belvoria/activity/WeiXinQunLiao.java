/*
 * Builds a member list for a group chat and hands it to WechatGroupActivity. Index 0 of
 * selectedMembers is a "self" slot, filled from the cached user info when it exists, and later
 * entries are added members. Both the self slot and the add button open ContactActivity, and
 * selectingSelf records which one did. The pick comes back through EventDispatcher's CONTACT_ITEM
 * callback and is stored in selectedContact. A Handler message then runs refreshSelectedMembers,
 * which either replaces slot 0 or appends the pick.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.MemberAdapter;
import com.belvoria.lib.chat.GroupMember;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeiXinQunLiao extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver{
    private EditText groupNameInput;
    /**
     * Assigned in onCreate to the running activity and passed to MemberAdapter as its context.
     */
    public static WeiXinQunLiao instance;
    private TextView nameView;
    /**
     * Its size is the count shown in the confirm title and is checked against the three-member
     * minimum.
     */
    private List<GroupMember> selectedMembers = new ArrayList<>();
    private ImageView avatarView;
    private ContactItem selectedContact;
    /**
     * Set by the click that opened the contact picker and read when the pick arrives, because both
     * clicks open the same ContactActivity.
     */
    private boolean selectingSelf = false;
    /**
     * Tells refreshSelectedMembers that index 0 already holds a self entry, which a new self pick
     * must remove before inserting the new one.
     */
    private boolean selfSlotFilled = false;
    private UserInfoResult userInfo;
    private MemberAdapter memberAdapter;
    private ListView memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("微信群聊");
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        instance = this;
        setContentView(R.layout.weixin_qunliao);
        // Both keys are unregistered together in onDestroy, so callbacks stop once the activity is
        // destroyed.
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_SETTING_USER, this);
        findViewById(R.id.layout_anchor_self).setOnClickListener(this);
        findViewById(R.id.ib_wechat_add_members).setOnClickListener(this);
        this.groupNameInput = ((EditText)findViewById(R.id.et_wechat_group_name));
        avatarView = (ImageView) findViewById(R.id.iv_anchor_head_self);
        nameView = (TextView) findViewById(R.id.tv_anchor_name_self);
        memberList = (ListView) findViewById(R.id.list_wechat_group_member);
        memberAdapter = new MemberAdapter(instance);
        memberList.setAdapter(memberAdapter);
        // Without cached user info the list starts empty and selfSlotFilled stays false, so the
        // first self pick inserts rather than replaces.
        if(CacheUtils.getObjectCache().contains("UserInfo")){
            userInfo = CacheUtils.getObjectCache().get("UserInfo",null);
        }
        if(userInfo!=null){
            GroupMember member = new GroupMember();
            member.setInfo(userInfo.getUser().getAvatar(), userInfo.getUser().getNickname());
            selectedMembers.add(member);
            selfSlotFilled = true;
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatar(), 0, 0, R.drawable.app_icon_169x169);
            nameView.setText(userInfo.getUser().getNickname());
        }
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_anchor_self:
                selectingSelf = true;
                startActivity(new Intent(WeiXinQunLiao.this, ContactActivity.class));
                break;
            case R.id.ib_wechat_add_members:
                selectingSelf = false;
                startActivity(new Intent(WeiXinQunLiao.this, ContactActivity.class));
                break;
            case R.id.action_setting_txt:
                // A group needs at least three members, counting the self slot.
                if (!selectedMembers.isEmpty() && selectedMembers.size() >= 3) {
                    String groupName = "";
                    String defaultName = groupNameInput.getText().toString();
                    // The loop appends names for indexes 0 to 3 and then breaks, so at most four
                    // names are joined; members A, B, C, D, E give "ABCD".
                    for (int i =0; i < selectedMembers.size(); i++) {
                        groupName += selectedMembers.get(i).getName();
                        if (i == 3) {
                            break;
                        }
                    }

                    // A typed group name replaces the joined member names.
                    if (!defaultName.equals("")) {
                        groupName = defaultName;
                    }

                    // The total count is appended, so five members and no typed name give
                    // "ABCD(5)".
                    String className = groupName+"("+selectedMembers.size()+")";
                    Intent intent = new Intent(WeiXinQunLiao.this, WechatGroupActivity.class);
                    intent.putExtra("class_name", className);
                    intent.putExtra("wechat_object", (Serializable) selectedMembers);
                    startActivity(intent);

                }else {
                    PromptUtils.showToast("请添加群聊用户", Toast.LENGTH_LONG);
                }
                break;
        }
    }


    @Override
    public void onDataChanged(IssueKey type, Object data) {
        if(IssueKey.CONTACT_ITEM.equals(type)){
            // The pick is stored and an empty message with what=1 is posted, so the view update
            // runs in handleMessage on the Handler's thread.
            selectedContact = (ContactItem) data;
            updateHandler.sendEmptyMessageDelayed(1, 0);
        }
        if(IssueKey.WECHAT_SETTING_USER.equals(type)){
            // The whole list is replaced, but selfSlotFilled keeps its value, so the next self
            // pick removes whatever sits at index 0 of the new list.
            selectedMembers = (List<GroupMember>) data;
        }
    }
    /**
     * 把选中的联系人刷新到界面和群成员列表中
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshSelectedMembers();
            // Dropping other pending what=1 messages means several queued picks cause one refresh,
            // using the latest selectedContact.
            updateHandler.removeMessages(1);
        }
    };

    final void refreshSelectedMembers() {
        if (selectedContact != null) {
            if(selectingSelf) {
                ImageViewHelper.setImageWithResPlaceholder(avatarView, selectedContact.getAvatar(), 0, 0, R.drawable.app_icon_169x169);
                nameView.setText(selectedContact.getName());
                // The old self entry is removed before the new one is inserted at index 0, so the
                // self slot never occupies two entries.
                if (selfSlotFilled && !selectedMembers.isEmpty()) {
                    selectedMembers.remove(0);
                }
                GroupMember member = new GroupMember();
                member.setInfo(selectedContact.getAvatar(), selectedContact.getName());
                selectedMembers.add(0, member);
                selfSlotFilled = true;
            } else {
                GroupMember member = new GroupMember();
                member.setInfo(selectedContact.getAvatar(), selectedContact.getName());
                // The members after the self slot are deduplicated, using GroupMember.equals; self
                // may also be picked as a member. The adapter's copy is deduplicated over the whole
                // list. The size of selectedMembers feeds the count and the three-member check.
                int from = selfSlotFilled && !selectedMembers.isEmpty() ? 1 : 0;
                // For example, if self "A" is at index 0 and "A" is picked as a member, from is 1
                // and the sublist has no "A", so the list becomes [A, A]. The adapter then shows
                // [A], while the count becomes 2.
                if (!selectedMembers.subList(from, selectedMembers.size()).contains(member)) {
                    selectedMembers.add(member);
                }
                List<GroupMember> list = new ArrayList<GroupMember>();
                for (GroupMember data : selectedMembers) {
                    if (!list.contains(data)) {
                        list.add(data);
                    }
                }
                // The adapter is updated only here, on the add-member path; a self pick changes
                // just the header views and the list.
                memberAdapter.setData(list);
            }
        }
    }
}

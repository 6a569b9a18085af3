/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

/** The conversation list of the logged-in kit: one row per peer with its last message and unread count. */
public class WxConversationFragment extends Fragment implements IYWPushListener {
    private LinearLayout list;
    private YWIMKit kit;

    public YWAccountType getAccountType() {
        return YWAccountType.open;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        IMConversationListUI ui = (IMConversationListUI) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        if (ui != null && ui.getCustomBackgroundResId() != 0) list.setBackgroundResource(ui.getCustomBackgroundResId());
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        kit = YWAPI.loggedInKit();
        if (kit != null) kit.getConversationService().addPushListener(this);
        showConversations();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (kit != null) kit.getConversationService().removePushListener(this);
    }

    @Override
    public void onPushMessage(IYWContact contact, YWMessage message) {
        if (isResumed()) showConversations();
    }

    @Override
    public void onPushMessage(YWTribe tribe, YWMessage message) {
    }

    /**
     * Each row is plain text made of the peer id, the last message's summary and the unread count,
     * with no avatar or time, unlike the real SDK's list, which draws rows through its own
     * layouts.
     */
    void showConversations() {
        list.removeAllViews();
        IMConversationListUI ui = (IMConversationListUI) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        if (kit == null || kit.getConversationService().getConversationList().isEmpty()) {
            View empty = ui == null ? null : ui.getCustomEmptyViewInConversationUI(getActivity());
            if (empty != null) list.addView(empty);
            return;
        }
        for (final YWConversation c : kit.getConversationService().getConversationList()) {
            TextView row = new TextView(getActivity());
            row.setPadding(16, 16, 16, 16);
            String last = c.getMessages().isEmpty() ? "" : c.getMessages().get(c.getMessages().size() - 1).getSummary();
            String name = kit.getContactService().getContactProfileInfo(c.getTargetId(), null).getShowName();
            row.setText(name + "  " + last + (c.getUnreadCount() > 0 ? "  (" + c.getUnreadCount() + ")" : ""));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMConversationListOperation op = (IMConversationListOperation) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT);
                    if (op == null || !op.onItemClick(WxConversationFragment.this, c)) {
                        startActivity(kit.getChattingActivityIntent(c.getTargetId(), null));
                    }
                }
            });
            list.addView(row);
        }
    }
}

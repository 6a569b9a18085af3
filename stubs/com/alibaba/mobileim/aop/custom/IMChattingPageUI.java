/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    /** 0: no background of the app's own. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isLeftMsg) {
        return 0;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public boolean needShowName(YWConversation conversation, boolean isLeftMessage) {
        return false;
    }

    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return false;
    }
}

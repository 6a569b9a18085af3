/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.WxChattingActivity;

public class YWIMKit {
    private final YWIMCore core;
    private final IYWContactService contactService = new IYWContactService();
    private boolean enableNotification;

    YWIMKit(String userId, String appKey) {
        core = new YWIMCore(userId, appKey);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.getLoginService();
    }

    public IYWConversationService getConversationService() {
        return core.getConversationService();
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        Intent intent = new Intent();
        if (YWAPI.application != null) intent.setClass(YWAPI.application, WxChattingActivity.class);
        intent.putExtra(WxChattingActivity.EXTRA_USER, core.getUserId());
        intent.putExtra(WxChattingActivity.EXTRA_TARGET, userId);
        intent.putExtra(WxChattingActivity.EXTRA_APP_KEY, appKey);
        return intent;
    }

    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }
}

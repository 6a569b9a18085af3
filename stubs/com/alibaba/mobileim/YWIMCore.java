/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {
    private final String userId;
    private final String appKey;
    private final IYWLoginService loginService = new IYWLoginService();
    private final IYWConversationService conversationService;

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        conversationService = new IYWConversationService(userId);
    }

    public String getUserId() {
        return userId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /** The kit of the given user in this process, or null. */
    public static YWIMCore find(String userId) {
        YWIMKit kit = YWAPI.findKit(userId);
        return kit == null ? null : kit.getIMCore();
    }
}

/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

public class YWConversationCreater {
    private final IYWConversationService service;

    YWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    public YWConversation createConversationIfNotExist(String userId) {
        return service.conversation(userId);
    }
}

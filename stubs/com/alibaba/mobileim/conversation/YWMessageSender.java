/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    /** Stores the message in this conversation and hands a copy to the other user's kit when it is in this process. */
    public void sendMessage(YWMessage message, long timeoutMs, IWxCallback callback) {
        String from = conversation.service.userId;
        message.author = from;
        message.time = System.currentTimeMillis();
        conversation.add(message, false);
        YWIMCore peer = YWIMCore.find(conversation.getTargetId());
        if (peer != null) peer.getConversationService().receive(from, message.copy());
        if (callback != null) callback.onSuccess(message);
    }
}

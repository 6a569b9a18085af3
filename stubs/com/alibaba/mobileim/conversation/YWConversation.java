/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    /** Conversation ids are this 8-character prefix followed by the other user's id. */
    public static final String ID_PREFIX = "ywp2p_id";

    final IYWConversationService service;
    private final String targetId;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    YWConversation(IYWConversationService service, String targetId) {
        this.service = service;
        this.targetId = targetId;
    }

    public String getConversationId() {
        return ID_PREFIX + targetId;
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public YWMessageSender getMessageSender() {
        return new YWMessageSender(this);
    }

    public String getTargetId() {
        return targetId;
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized void markRead() {
        unreadCount = 0;
    }

    synchronized void add(YWMessage message, boolean unread) {
        messages.add(message);
        if (unread) unreadCount++;
    }
}

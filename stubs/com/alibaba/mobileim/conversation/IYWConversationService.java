/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContactService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations live only in this process's memory, and pushes come only from messages sent within
 * this same process, unlike the real SDK, whose conversations and incoming messages arrive through
 * its IM server.
 */
public class IYWConversationService {
    final String userId;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWPushListener> pushListeners = new ArrayList<>();

    public IYWConversationService(String userId) {
        this.userId = userId;
    }

    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized void addPushListener(IYWPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) pushListeners.add(listener);
    }

    public synchronized void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations.values()) count += c.getUnreadCount();
        return count;
    }

    public YWConversationCreater getConversationCreater() {
        return new YWConversationCreater(this);
    }

    synchronized YWConversation conversation(String peerId) {
        YWConversation c = conversations.get(peerId);
        if (c == null) {
            c = new YWConversation(this, peerId);
            conversations.put(peerId, c);
        }
        return c;
    }

    /** A message from another user arrives: it is stored as unread and the push listeners hear of it on the main thread. */
    void receive(final String fromId, final YWMessage message) {
        conversation(fromId).add(message, true);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                List<IYWPushListener> listeners;
                synchronized (IYWConversationService.this) {
                    listeners = new ArrayList<>(pushListeners);
                }
                for (IYWPushListener l : listeners) l.onPushMessage(IYWContactService.contact(fromId), message);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) notify.run();
        else new Handler(Looper.getMainLooper()).post(notify);
    }
}

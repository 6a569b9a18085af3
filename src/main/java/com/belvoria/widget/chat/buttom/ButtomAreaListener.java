package com.belvoria.widget.chat.buttom;

import com.belvoria.lib.chat.ChatMessage;

import java.util.List;

/**
 * The screen that hosts a LiveButtomArea: it picks pictures for it and shows its messages.
 */
public interface ButtomAreaListener {

    void pickImage();

    void setMessages(List<ChatMessage> messages);
}

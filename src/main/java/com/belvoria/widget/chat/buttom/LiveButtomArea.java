/*
 * Builds a text field with a send button, then a row of picture, voice, red packet and transfer
 * buttons, the last hidden until setZzButton. setData stores the members and loads each avatar
 * into a bitmap map keyed by URL. Each new message gets a type, content, and the selected member's
 * name and cached avatar. It is appended to one growing list, which goes to the listener after
 * each addition. Text is added directly. Other types arrive through setPicMessage, setVicMessage,
 * setHobMessage and setZhzMessage; their buttons only ask the listener to pick an image or open
 * another screen.
 */
package com.belvoria.widget.chat.buttom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvoria.activity.WechatRedPackActivity;
import com.belvoria.activity.WechatVicActivity;
import com.belvoria.activity.WechatZhzActivity;
import com.belvoria.lib.chat.ChatMessage;
import com.belvoria.lib.chat.GroupMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Input bar of a made-up chat. Text, pictures, voice, red packets and transfers are added as
 * messages of the selected member (member 0 is the user, whose messages are "mine"), and the
 * whole list is handed to the host screen.
 */
public class LiveButtomArea extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes that newMessage sets on each message; each adding method uses a fixed one.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_TRANSFER = 3;
    private static final int TYPE_RED_PACKET = 4;

    private final EditText input;
    private final Button sendButton, pictureButton, voiceButton, redPackButton, transferButton;
    /**
     * Never replaced, only appended to, so the listener always receives the same list object
     * holding every message so far.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * Filled as Glide delivers bitmaps; it is keyed by avatar URL, so members sharing a URL share
     * one entry.
     */
    private final Map<String, Bitmap> avatars = new HashMap<>();
    private List<GroupMember> members = new ArrayList<>();
    /**
     * Index into members; it defaults to 0, the user.
     */
    private int selectUser;
    private ButtomAreaListener listener;

    public LiveButtomArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        // Width 0 with weight 1 lets the field take all the width the send button leaves.
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = button(inputRow, "发送");
        addView(inputRow);
        LinearLayout moreRow = new LinearLayout(context);
        pictureButton = button(moreRow, "图片");
        voiceButton = button(moreRow, "语音");
        redPackButton = button(moreRow, "红包");
        transferButton = button(moreRow, "转账");
        transferButton.setVisibility(GONE);
        addView(moreRow);
    }

    private Button button(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    public void setOnLiveButtomAreaListener(ButtomAreaListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the transfer button, which only a two-person chat has.
     */
    public void setZzButton() {
        transferButton.setVisibility(VISIBLE);
    }

    public void setData(List<GroupMember> members) {
        // Replaces the member list but not the bitmap cache, so avatars of earlier members stay in
        // the map.
        this.members = members;
        for (final GroupMember member : members) {
            // Loads finish later; a message created before its member's bitmap arrives gets a null
            // avatar and is not updated afterwards.
            Glide.with(getContext()).load(member.getAvatarUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    avatars.put(member.getAvatarUrl(), bitmap);
                }
            });
        }
    }

    public void setSelectUser(int index) {
        selectUser = index;
    }

    public void setPicMessage(Bitmap picture) {
        ChatMessage message = newMessage(TYPE_PICTURE, null);
        message.setPicture(picture);
        add(message);
    }

    public void setVicMessage(String text) {
        add(newMessage(TYPE_VOICE, text));
    }

    public void setHobMessage(String text) {
        add(newMessage(TYPE_RED_PACKET, text));
    }

    public void setZhzMessage(String amount, String note) {
        ChatMessage message = newMessage(TYPE_TRANSFER, amount);
        message.setRemark(note);
        add(message);
    }

    /**
     * A tap on the chat outside this bar puts the keyboard away.
     */
    public void setOnTouchEvent() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input's window token picks the window whose keyboard is hidden; flag 0 adds no extra
        // conditions.
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    private ChatMessage newMessage(int type, String content) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(content);
        // Only member 0 counts as mine, whatever the member list holds.
        message.setMine(selectUser == 0);
        // An index past the end leaves name and avatar unset instead of failing; for example,
        // selectUser 3 with two members gives a message with no sender details.
        if (selectUser < members.size()) {
            GroupMember member = members.get(selectUser);
            message.setName(member.getName());
            // Null if this member's avatar has not loaded yet.
            message.setAvatar(avatars.get(member.getAvatarUrl()));
        }
        return message;
    }

    private void add(ChatMessage message) {
        messages.add(message);
        if (listener != null) {
            // The whole list is passed each time, not just the new message, so the host gets every
            // message so far on every call.
            listener.setMessages(messages);
        }
    }

    @Override
    public void onClick(View v) {
        // The view must be created with an Activity context, since this cast and the startActivity
        // calls need one.
        Activity activity = (Activity) getContext();
        if (v == sendButton) {
            String text = input.getText().toString();
            // An empty field sends nothing; text made only of spaces is still sent.
            if (text.length() > 0) {
                add(newMessage(TYPE_TEXT, text));
                // Cleared only after the message has been added.
                input.setText("");
            }
        } else if (v == pictureButton) {
            if (listener != null) {
                listener.pickImage();
            }
        } else if (v == voiceButton) {
            activity.startActivity(new Intent(activity, WechatVicActivity.class));
        } else if (v == redPackButton) {
            activity.startActivity(new Intent(activity, WechatRedPackActivity.class));
        } else if (v == transferButton) {
            Intent intent = new Intent(activity, WechatZhzActivity.class);
            // Member 1 is taken as the other person in a two-person chat; with fewer members, the
            // screen opens without the name and picture extras.
            if (members.size() > 1) {
                intent.putExtra("class_name", members.get(1).getName());
                intent.putExtra("pic_url", members.get(1).getAvatarUrl());
            }
            // Tells the transfer screen whether the user, member 0, is the sender.
            intent.putExtra("is_me_send_zhz", selectUser == 0);
            activity.startActivity(intent);
        }
    }
}

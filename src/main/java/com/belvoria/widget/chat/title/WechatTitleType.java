/*
 * Header holding four title variants: a private-chat and a group-chat layout for type 0, and the
 * same pair for every other type, each with one text view. Callers pick a variant by making it
 * visible and then fill its text. The setters for the two kinds write to different views, so the
 * type passed must match the one shown. All views are bound in onFinishInflate, so the setters
 * only work after inflation.
 */
package com.belvoria.widget.chat.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

public class WechatTitleType extends LinearLayout {

    private RelativeLayout mAndroidPrivateChat;
    private RelativeLayout mAndroidGroupChat;
    private RelativeLayout mIosPrivateChat;
    private RelativeLayout mIosGroupChat;
    private TextView mAndroidPrivateChatObj;
    private TextView mAndroidGroupChatName;
    private TextView mIosPrivateChatObj;
    private TextView mIosGroupChatName;

    public WechatTitleType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAndroidPrivateChat = (RelativeLayout) findViewById(R.id.private_chat_android);
        mAndroidPrivateChatObj = (TextView) findViewById(R.id.android_private_chat_object);
        mAndroidGroupChat = (RelativeLayout) findViewById(R.id.group_chat_android);
        mAndroidGroupChatName = (TextView) findViewById(R.id.android_group_chat_name);
        mIosPrivateChat = (RelativeLayout) findViewById(R.id.private_chat_ios);
        mIosGroupChat = (RelativeLayout) findViewById(R.id.group_chat_ios);
        mIosPrivateChatObj = (TextView) findViewById(R.id.ios_private_chat_object);
        mIosGroupChatName = (TextView) findViewById(R.id.ios_group_chat_name);
    }

    /**
     * @param type 0:android, others:ios
     */
    public void setPrivateChatTitle(int type) {
        // Visibility is only ever switched on here, never off, so showing the other variant later
        // leaves the first one visible as well.
        if (type == 0) {
            mAndroidPrivateChat.setVisibility(VISIBLE);
        } else {
            mIosPrivateChat.setVisibility(VISIBLE);
        }
    }

    /**
     * @param type 0:android, others:ios
     */
    public void setGroupChatTitle(int type) {
        if (type == 0) {
            mAndroidGroupChat.setVisibility(VISIBLE);
        } else {
            mIosGroupChat.setVisibility(VISIBLE);
        }
    }

    /**
     * @param type 0:android, others:ios
     */
    public void setPrivateChatObj(int type, String obj) {
        // Only the text changes, and the layout's visibility is left to setPrivateChatTitle.
        if (type == 0) {
            mAndroidPrivateChatObj.setText(obj);
        } else {
            mIosPrivateChatObj.setText(obj);
        }
    }

    /**
     * @param type 0:android, others:ios
     */
    public void setGroupChatName(int type, String name, int count) {
        if (type == 0) {
            // Appends the count in parentheses, e.g. name "Team" with count 12 gives "Team(12)". A
            // null name becomes "null(12)" through string concatenation.
            mAndroidGroupChatName.setText(name + "(" + count + ")");
        } else {
            mIosGroupChatName.setText(name + "(" + count + ")");
        }
    }

}

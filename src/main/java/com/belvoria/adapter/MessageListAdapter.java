/*
 * Draws chat messages as rows built in code on every getView call, without reusing convertView. A
 * type 6 message becomes a centred line of text. Other messages get a 40dp avatar and a body,
 * either a picture (type 1) or text, and the row is pushed right with the avatar outermost when
 * the message is mine. setData and setMessages both replace the list and redraw.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.chat.ChatMessage;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of a made-up chat: avatar and bubble, mine on the right. Type 1 is a picture, type 6
 * a centred notice; other types show their text.
 */
public class MessageListAdapter extends SimpleBaseAdapter {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_TIP = 6;

    private final Activity activity;
    private List<ChatMessage> messages = new ArrayList<>();

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ChatMessage> messages) {
        // Behaves the same as setMessages; both names lead to the same code.
        setMessages(messages);
    }

    public void setMessages(List<ChatMessage> messages) {
        // Null becomes an empty list, so getCount never reads a null.
        this.messages = messages == null ? new ArrayList<ChatMessage>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built each time, so nothing from an earlier message carries over.
        ChatMessage message = messages.get(position);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        row.setPadding((int) (8 * density), (int) (6 * density), (int) (8 * density), (int) (6 * density));
        if (message.getType() == TYPE_TIP) {
            row.setGravity(Gravity.CENTER);
            TextView tip = new TextView(activity);
            // Extra is appended straight after the content: content "X joined" with a null extra
            // shows just "X joined".
            tip.setText(message.getContent() + (message.getExtra() == null ? "" : message.getExtra()));
            row.addView(tip);
            return row;
        }
        // Gravity only moves the children to one side; the order in which they are added below
        // decides where the avatar sits.
        row.setGravity(message.isMine() ? Gravity.RIGHT : Gravity.LEFT);
        ImageView avatar = new ImageView(activity);
        avatar.setImageBitmap(message.getAvatar());
        int size = (int) (40 * density);
        View body;
        if (message.getType() == TYPE_PICTURE) {
            ImageView picture = new ImageView(activity);
            // Keeps the picture's proportions while its width is capped at 150dp, which is 300
            // pixels at density 2.0.
            picture.setAdjustViewBounds(true);
            picture.setMaxWidth((int) (150 * density));
            picture.setImageBitmap(message.getPicture());
            body = picture;
        } else {
            TextView text = new TextView(activity);
            // A remark goes on its own line under the content; with a null remark only the content
            // shows.
            text.setText(message.getContent() + (message.getRemark() == null ? "" : "\n" + message.getRemark()));
            text.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
            body = text;
        }
        // For my messages the body comes first and the avatar second, putting the avatar at the
        // right edge; for others the avatar comes first, at the left.
        if (message.isMine()) {
            row.addView(body);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        } else {
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            row.addView(body);
        }
        return row;
    }
}

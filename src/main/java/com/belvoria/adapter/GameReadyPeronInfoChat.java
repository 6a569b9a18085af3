/*
 * Renders room chat messages into rows from adapter_gameready_chat and picks text, image or dice
 * display for each message by its fmt value. bind first builds the line text and picks a highlight
 * color and length from the head image and VIP level, storing them in instance fields. The format
 * branch then reads those fields. Text rows go through EmoticonLoader, image rows load the picture
 * and open LookImageActivity on tap, and shakePlug rows start a DiceAnimator on the number parsed
 * from the message.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.LookImageActivity;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.animation.DiceAnimator;
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameReadyPeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RoomInfoChat> chatInfos;
    private Context context;
    /**
     * Scratch values shared by all rows and rewritten by each bind. endLength is reset to 0 at the
     * start of every bind, while defaultColor changes only when a head image is present.
     */
    private int defaultColor, endLength;
    private List<String> strings = new ArrayList<>();
    String nameText, msg, content;

    public GameReadyPeronInfoChat(Context context, List<RoomInfoChat> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;
    }

    /**
     * Swaps the list only, so callers must notify the adapter for rows to redraw.
     */
    public void setData(List<RoomInfoChat> chatInfos) {
        this.chatInfos = chatInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_chat, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind(holder, position);
    }


    private void bind(final RecyclerView.ViewHolder holder, int position) {

        if (chatInfos != null) {
            final RoomInfoChat chatInfo = chatInfos.get(position);

            // Reset first so a value left by the previously bound row cannot color this one,
            // including when the setup below throws.
            endLength = 0;
            try {
                //判断是否有用户名
                if (chatInfo.getNameText() != null && !TextUtils.isEmpty(chatInfo.getNameText())) {
                    // Example: name Ann and message hi give nameText "Ann:  " (6 characters) and
                    // content "Ann:  hi" (8 characters). With no name, content is just the
                    // message.
                    nameText = chatInfo.getNameText() + ":  ";
                    msg = chatInfo.getMsg();
                    content = nameText + msg;
                } else {
                    nameText = "";
                    msg = chatInfo.getMsg();
                    content = msg;
                }

                if (chatInfo.getHeadImage() != null) {
                    // The literal police selects a row that loads with a placeholder drawable and
                    // colors the entire line.
                    if (chatInfo.getHeadImage().equals("police")) {
                        GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead, chatInfo.getHeadImage(), R.drawable.push);
                        // When the head image is null, endLength stays 0 and no color span is
                        // applied.
                        endLength = content.length();
                        defaultColor = 0xff4990e2;
                    } else {
                        GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, chatInfo.getHeadImage());

                        // VIP colors the whole line; others color only the name prefix. If the row
                        // has no name, nameText is empty and no color span is applied.
                        if (chatInfo.getVip() > 0) {
                            // In the Ann example, endLength becomes 8 here and 6 in the non-VIP
                            // branch below.
                            endLength = content.length();
                            defaultColor = 0xffe74c3c;
                        } else {
                            endLength = nameText.length();
                            defaultColor = 0xfff39c12;
                        }
                    }
                }

            } catch (Exception e) {
                // A failure while building the text is printed, and the format branch still runs
                // with whatever fields were set before the failure.
                e.printStackTrace();
            }

            //判断是什么消息
            if (chatInfo.getFmt().equals("txt")) {

                ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                // The three visibility calls above are needed because holders are reused across
                // formats. The full content goes to EmoticonLoader together with defaultColor and
                // endLength from above.
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                EmoticonLoader.loadEmoticonWithColor(context, ((MyViewHolder) holder).chatTxt, spannable, 0, content.length(), defaultColor, R.array.array_expression, false, 0, endLength);
            } else if (chatInfo.getFmt().equals("img")) {

                ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                // For img rows the message itself is the image location, which is why the tap
                // handler looks up the same string.
                GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, chatInfo.getMsg());
                //点击放大
                ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputed at tap time from the current chat list. The viewer receives
                        // the whole list and the index of the first entry equal to this message,
                        // and if no entry matches, nothing starts.
                        strings = RoomInfoChat.imageUrls(chatInfos);
                        for (int i = 0; i < strings.size(); i++) {
                            // Compares with the raw message, which is what the list holds.
                            if (strings.get(i).equals(chatInfo.getMsg())) {
                                Intent intent = new Intent(context, LookImageActivity.class);
                                intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                intent.putExtra("class_posion", i);
                                context.startActivity(intent);
                                break;
                            }
                        }
                    }
                });
            } else if (chatInfo.getFmt().equals("shakePlug")) {

                ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.VISIBLE);
                String thrownUp = (String) ((MyViewHolder) holder).throwImg.getTag();

                // The message must be a decimal integer. Integer.valueOf throws
                // NumberFormatException otherwise, and because this is outside the try above, the
                // exception leaves bind.
                new DiceAnimator().startRolling(Integer.valueOf(chatInfo.getMsg()), ((MyViewHolder) holder).throwImg);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list must be set before the view asks for items.
        return chatInfos.size();
    }

    /**
     * Holds a row's views. nameTxt is looked up, but bind writes the name into chatTxt as the
     * prefix of content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead, chatImg, throwImg;
        public TextView chatTxt, nameTxt;

        public MyViewHolder(View view) {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) view.findViewById(R.id.gamereadythrowimage);
        }
    }


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

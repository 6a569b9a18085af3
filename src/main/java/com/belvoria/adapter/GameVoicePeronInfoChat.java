/*
 * Binds voice-room chat rows from a list of RoomInfoChat into one layout, showing the sender's
 * avatar and then coloured text, a tappable image or a dice roll, depending on the message format.
 * bind first builds the display string and the length of its coloured prefix in shared fields
 * (content, nameText, endLength, defaultColor, lengthcontent). The format branch then reads those
 * fields, so they only hold meaningful values between the two halves of a single bind call.
 * Tapping an image opens LookImageActivity with every image URL in the chat and the index of the
 * tapped one.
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

/**
 * 游戏聊天的adapter
 */

public class GameVoicePeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    //聊天内容的集合
    private List<RoomInfoChat> chatInfos;

    //其他
    int lengthcontent=0;
    /**
     * endLength is the end of the span, counted from index 0 of content, that is drawn in
     * defaultColor; bind sets both before the text is drawn.
     */
    private int endLength;
    private int defaultColor;
    /**
     * The chat's image URLs in chat order, rebuilt when an image is tapped; the photo viewer
     * receives the whole list.
     */
    private List<String> strings = new ArrayList<>();

    /**
     * The list reference is kept as given, so later changes to it appear only after the adapter is
     * notified.
     */
    public GameVoicePeronInfoChat(Context context, List<RoomInfoChat> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;

    }

    /**
     * Swaps the backing list without notifying, so the caller must call a notify method before the
     * RecyclerView redraws.
     */
    public void setData(List<RoomInfoChat> chatInfos) {
        this.chatInfos=chatInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_voice_chat, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }


    private void bind(RecyclerView.ViewHolder holder, int position) {
        if (chatInfos == null)
            return;
        final RoomInfoChat info = chatInfos.get(position);
        endLength = 0;
        try {
            if (info.getNameText() != null && !TextUtils.isEmpty(info.getNameText())){
                // Any message containing @ stores the length of its first word in lengthcontent,
                // which lengthens the coloured prefix below; the first word runs up to the first
                // space, or is the whole message if there is none; for example "@Amy hi" gives 4.
                if (info.getMsg().contains("@")){
                    String msg = info.getMsg();
                    String substring = msg.indexOf(" ") >= 0 ? msg.substring(0, msg.indexOf(" ")) : msg;
                    lengthcontent = substring.length();
                }
                // The name and message are joined with a colon and two spaces, and every "null "
                // in the message is dropped; for example, name "Tom" gives nameText "Tom:  " of
                // length 6.
                nameText = info.getNameText()+":  ";
                msg = info.getMsg().replace("null ", "");
                content=nameText  + msg;
            }else {
                nameText = "";
                msg = info.getMsg().replace("null ", "");
                content=msg;
            }
            // A null head image leaves endLength at 0 and defaultColor at the value from the
            // previous row.
            if (info.getHeadImage() != null) {
                // The literal avatar value "police" colours the whole text.
                if (info.getHeadImage().equals("police")) {
                    GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead,
                            info.getHeadImage(), R.drawable.push);
                    endLength = content.length();
                    defaultColor = 0xff4990e2;
                } else {
                    GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, info.getHeadImage());
                    // VIP senders get endLength equal to the content length plus the mention
                    // length, while others colour only the name prefix and the mention; for
                    // example "Tom:  " (6) plus "@Amy" (4) gives 10, which covers "Tom:  @Amy".
                    if (info.getVip() > 0) {
                        endLength = content.length() + lengthcontent;
                        defaultColor = 0xffe74c3c;
                        lengthcontent = 0;
                    } else {
                    endLength = nameText.length() + lengthcontent;
                    defaultColor = 0xfff39c12;
                        lengthcontent = 0;
                }
            }
            }
        } catch (Exception e) {
            // Any exception above, such as a null message, leaves empty content and zero lengths
            // so that the text branch still draws.
            e.printStackTrace();
            content = "";
            endLength = 0;
            lengthcontent = 0;
        }

        // Each known format shows exactly one of the three views; any other format changes no
        // visibility, so the row keeps what the recycled holder showed.
        if (info.getFmt().equals("txt")) {
            ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
            ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
            if (info.getMsg() == null) {
            }
            // Uses content, endLength and defaultColor as set above. If the try block failed,
            // content is empty and no range is coloured.
            SpannableStringBuilder ss = new SpannableStringBuilder(content
            );
            EmoticonLoader.loadEmoticonWithColor(context, ((MyViewHolder) holder).chatTxt, ss, 0, content.length(), defaultColor, R.array.array_expression, false, 0, endLength);

        } else if (info.getFmt().equals("img")) {
            ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
            ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
            GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, info.getMsg());
            ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is rebuilt at tap time so that it matches the current chat; the
                    // index sent is that of the first URL equal to this message, and nothing opens
                    // if none matches.
                    strings = RoomInfoChat.imageUrls(chatInfos);
                    for (int i = 0; i < strings.size(); i++) {
                        if (strings.get(i).equals(info.getMsg())){
                            Intent intent = new Intent(context, LookImageActivity.class);
                            intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                            intent.putExtra("class_posion" ,i);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            });
        } else if (info.getFmt().equals("shakePlug")) {
            ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
            ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
            ((MyViewHolder) holder).throwImg.setVisibility(View.VISIBLE);
            String numTag = (String) ((MyViewHolder) holder).throwImg.getTag();
            // The message must parse as a decimal integer, otherwise Integer.valueOf throws here,
            // outside the try; a new DiceAnimator starts on every bind.
            new DiceAnimator().startRolling(Integer.valueOf(info.getMsg()), ((MyViewHolder) holder).throwImg);

        }
    }


    String content;
    String nameText;
    String msg;
    @Override
    public int getItemCount() {
        // Requires a non-null list; the null guard in bind does not cover this call.
        return chatInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHead;
        public TextView nameTxt;
        public TextView chatTxt;
        public ImageView chatImg;
        public ImageView throwImg;

        public MyViewHolder(View view) {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) view.findViewById(R.id.gamereadythrowimage);
        }
    }


    //item的点击事件监听
    private OnItemClickListener onItemClickListener;

    /**
     * Stores the row callback; because onItemClick is declared to throw IOException, any caller
     * has to handle it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //自定义一个点击的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }
}

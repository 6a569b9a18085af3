/*
 * Displays a room chat feed where each message shows a head image and a name, plus one of three
 * bodies chosen by its fmt value: txt draws text with emoticons, img shows a picture that opens a
 * full-screen viewer on tap, and shakePlug plays a dice animation for the value in msg. Each of
 * these branches makes exactly one body view visible, so a recycled holder does not show two kinds
 * at once. setData replaces the list reference without notifying the RecyclerView.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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

public class GameLhjPeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RoomInfoChat> chatInfos;
    private Context context;
    /**
     * Rebuilt on every image tap from the whole chat list, then handed to the viewer together with
     * the index of the tapped image.
     */
    private List<String> strings = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setData(ArrayList<RoomInfoChat> chatInfos) {
        this.chatInfos = chatInfos;
    }

    public GameLhjPeronInfoChat(Context context, ArrayList<RoomInfoChat> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_chat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind(holder, position);

    }

    /**
     * Does all of the binding; the casts to MyViewHolder hold because onCreateViewHolder creates
     * no other holder type.
     */
    private void bind(RecyclerView.ViewHolder holder, final int position) {
        if (chatInfos != null) {
            final RoomInfoChat info = chatInfos.get(position);
            // With a null head image nothing is loaded, so the view keeps whatever a recycled
            // holder last showed.
            if (info.getHeadImage() != null) {
                // The literal value police is still passed as the image source, with
                // R.drawable.push as placeholder; any other value loads as a normal head image.
                if (info.getHeadImage().equals("police")) {
                    GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead, info.getHeadImage(), R.drawable.push);
                } else {
                    GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, info.getHeadImage());
                }

            }
            ((MyViewHolder) holder).nameTxt.setText(info.getNameText());
            // A fmt matching none of the three values leaves the body views with the visibility a
            // recycled holder last had.
            if (info.getFmt().equals("txt")) {
                ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                // A null msg is replaced in the model itself with a fixed placeholder text, so
                // this bind and later ones never pass null to the builder or to length().
                if (info.getMsg() == null) {
                    info.setMsg("服务器传过来是空的");
                }
                SpannableStringBuilder spannableStr = new SpannableStringBuilder(info.getMsg());
                // Emoticon codes are searched over the whole message, from 0 to its length, using
                // R.array.array_expression, and the result is shown in chatTxt.
                EmoticonLoader.loadEmoticon(context, ((MyViewHolder) holder).chatTxt, spannableStr, 0, info.getMsg().length(), 0, R.array.array_expression, false);
            } else if (info.getFmt().equals("img")) {
                ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, info.getMsg());
                ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is found by matching the tapped URL, and the first match wins:
                        // for URLs [a, b, a], tapping the third message opens the viewer at index
                        // 0.
                        strings = RoomInfoChat.imageUrls(chatInfos);
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).equals(info.getMsg())) {
                                Intent intent = new Intent(context, LookImageActivity.class);
                                // The cast needs RoomInfoChat.imageUrls to return an ArrayList;
                                // any other List type throws ClassCastException here.
                                intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                intent.putExtra("class_posion", i);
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
                String rolloverTimes = (String) ((MyViewHolder) holder).throwImg.getTag();// 获取旧的状态
                DiceAnimator animator = new DiceAnimator();
                // msg must hold an integer string, or Integer.valueOf throws
                // NumberFormatException; for example "4" passes 4 to startRolling.
                animator.startRolling(Integer.valueOf(info.getMsg()), ((MyViewHolder) holder).throwImg);
            }
        }

    }

    @Override
    public int getItemCount() {
        return chatInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead;
        public TextView nameTxt;
        public TextView chatTxt;
        public ImageView chatImg;
        public ImageView throwImg;//摇色子

        public MyViewHolder(View view) {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) view.findViewById(R.id.gamereadythrowimage);
        }
    }

    /**
     * Callback shape for taps and long taps on a row; onItemClick is declared to throw
     * IOException.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

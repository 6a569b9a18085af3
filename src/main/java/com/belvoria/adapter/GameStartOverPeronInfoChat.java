/*
 * Shows chat messages in a RecyclerView, one row per RoomInfoChat with a head image, a name and
 * either emoticon-rendered text or an image. The format string picks the branch: "txt" shows the
 * text view, "img" shows the image view. Tapping an image gathers every image address in the chat
 * and opens LookImageActivity at the tapped one. The list is passed in or replaced through
 * setData, and is read both while binding and when an image is tapped.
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
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameStartOverPeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomInfoChat> chatInfos;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Image addresses of the chat, rebuilt from chatInfos on each image tap and passed to the
     * viewer.
     */
    private List<String> strings=new ArrayList<>();

    public GameStartOverPeronInfoChat(Context context, List<RoomInfoChat> chatInfos) {
        this.context = context;
        this.chatInfos = chatInfos;
    }

    /**
     * Replaces the list without notifying, so the caller must notify the adapter before the change
     * shows.
     */
    public void setData(List<RoomInfoChat> chatInfos) {
        this.chatInfos = chatInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_chat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a MyViewHolder, which the casts in bind rely on.
        bind(holder, position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead, chatImg;
        public TextView nameTxt, chatTxt;

        public MyViewHolder(View view) {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
        }
    }

    private void bind(RecyclerView.ViewHolder holder, int position) {
        if (chatInfos != null) {
            final RoomInfoChat chatInfo = chatInfos.get(position);
            // A null head address leaves the image view as inflated; "police" loads with the push
            // drawable as placeholder, any other address through loadHeadImage.
            if (chatInfo.getHeadImage() != null) {
                if (chatInfo.getHeadImage().equals("police")){
                    GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead, chatInfo.getHeadImage(), R.drawable.push);
                } else {
                    GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, chatInfo.getHeadImage());
                }
            }
            ((MyViewHolder) holder).nameTxt.setText(chatInfo.getNameText());
            // Only "txt" and "img" are handled; any other format sets neither view's visibility.
            if (chatInfo.getFmt().toString() != null) {
                if (chatInfo.getFmt().toString().equals("txt")) {
                    ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                    // The null message is replaced in the model itself, so the fixed text stays in
                    // the list and the span and length below have a string to work on.
                    if (chatInfo.getMsg() == null) {
                        chatInfo.setMsg("服务器传过来是空的");
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatInfo.getMsg());
                    // Emoticons are parsed over the whole message, from index 0 to its length.
                    EmoticonLoader.loadEmoticon(context, ((MyViewHolder) holder).chatTxt, spannableStringBuilder, 0, chatInfo.getMsg().length(), 0, R.array.array_expression, false);
                } else if (chatInfo.getFmt().toString().equals("img")) {
                    ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                    GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, chatInfo.getMsg());
                    // The address list is rebuilt in chat order when the viewer opens.
                    ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            strings = RoomInfoChat.imageUrls(chatInfos);
                            // The first address equal to this message gives the start index, so
                            // with images A, B, A, tapping the last one opens at index 0; if none
                            // matches, nothing opens.
                            for(int i=0;i<strings.size();i++){
                                //大图浏览
                                if (strings.get(i).equals(chatInfo.getMsg())) {
                                    Intent intent = new Intent(context, LookImageActivity.class);
                                    // The cast requires imageUrls to return an ArrayList, or it
                                    // throws ClassCastException.
                                    intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                    intent.putExtra("class_posion", i);
                                    context.startActivity(intent);
                                    return;
                                }
                            }
                        }
                    });

                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind never reads a null list.
        return chatInfos == null ? 0 : chatInfos.size();
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int pos) throws IOException;

        void onItemLongClick(View view, int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Renders room chat messages and picks a layout for each one from its fmt value: emoticon text
 * with a coloured span, a tappable image, a rolling dice animation, or a caption with a fixed dice
 * face. The head image chooses the colour span. The literal "police" and VIP senders colour the
 * whole line, while other senders colour only the name prefix. Tapping an image gathers every
 * image URL in chat order and opens LookImageActivity at the tapped one. setData swaps the list
 * without notifying the adapter, so the caller has to trigger the refresh.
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
import com.belvoria.lib.widget.animation.DiceFaceUtil;
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameCattlePeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Read at bind, count and click time. getItemCount calls size on it directly, so it must be
     * non-null even though bind checks for null.
     */
    private List<RoomInfoChat> chatInfos;
    /**
     * The chat's image URLs in chat order, rebuilt when an image is tapped.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Shared across binds and set only when a head image exists; otherwise it keeps the colour
     * left by the previous bind.
     */
    private int defaultColor;
    /**
     * Span end index, reset to 0 at the start of every bind and then chosen from the head image
     * and the VIP level.
     */
    private int endLength;
    public GameCattlePeronInfoChat(Context context,List<RoomInfoChat> chatInfos) {
        super();
        this.context=context;
        this.chatInfos=chatInfos;
    }
    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller must
     * notify for the rows to change.
     */
    public void setData(List<RoomInfoChat> chatInfos){
        this.chatInfos=chatInfos;
    }
    private OnItemClickListener onItemClickListener;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_chat,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }
    private void bind(final RecyclerView.ViewHolder holder,final int position) {
        if (chatInfos!=null) {
            final RoomInfoChat info = chatInfos.get(position);
            // The prefix ends with a colon and two spaces. For the name "Ann" and the message
            // "hi", nameText has length 6 and totalText is "Ann:  hi" with length 8.
            String nameText=info.getNameText()+":  ";
            String contentText=info.getMsg();
            String totalText=nameText+contentText;
            // With no head image, endLength stays 0 and no colour span is applied.
            endLength=0;
            if (info.getHeadImage()!=null) {
                if (info.getHeadImage().equals("police")) {
                    GlideImageLoader.loadImageWithPlaceholder(((MyViewHolder) holder).userHead,info.getHeadImage() ,R.drawable.push);
                    // Colours the whole line; for "Ann:  hi", endLength is 8.
                    endLength=totalText.length();
                    defaultColor = 0xff4990e2;
                } else {
                    GlideImageLoader.loadHeadImage(((MyViewHolder) holder).userHead, info.getHeadImage());
                    if (info.getVip() > 0) {
                        endLength=totalText.length();
                        defaultColor = 0xffe74c3c;
                    } else {
                        // Colours only the name prefix; for "Ann:  hi", endLength is 6.
                        endLength=nameText.length();
                        defaultColor=0xfff39c12;
                    }
                }
            }
            if (info.getFmt().equals("txt")) {
                ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                // totalText is rebuilt after setting the placeholder, so it shows on this bind.
                if (info.getMsg()==null){
                    info.setMsg("服务器传过来是空的");
                    // A null message made totalText the name followed by "null", so a whole-line
                    // span is widened to the placeholder's length, while a name-only span stays as
                    // it is.
                    if (endLength==totalText.length()) {
                        endLength=nameText.length()+info.getMsg().length();
                    }
                    totalText=nameText+info.getMsg();
                }
                SpannableStringBuilder ssb= new SpannableStringBuilder(totalText);
                EmoticonLoader.loadEmoticonWithColor(context,((MyViewHolder) holder).chatTxt,ssb,0,totalText.length(),defaultColor ,R.array.array_expression,false,0,endLength);
            } else if (info.getFmt().equals("img")) {
                ((MyViewHolder) holder).chatImg.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.GONE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.GONE);
                GlideImageLoader.loadDefaultImage(((MyViewHolder) holder).chatImg, info.getMsg());
                ((MyViewHolder) holder).chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilt from the current chatInfos on every tap, so images added after
                        // binding are included. The loop opens the viewer at the first URL equal
                        // to this message, so a repeated URL opens at its earliest copy, and
                        // nothing opens if no URL matches.
                        strings = RoomInfoChat.imageUrls(chatInfos);
                        for (int i=0;i<strings.size();i++){
                            if(strings.get(i).equals(info.getMsg())){
                                Intent intent = new Intent(context, LookImageActivity.class);
                                // putStringArrayListExtra needs an ArrayList, so the result of
                                // imageUrls is cast to one.
                                intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                intent.putExtra("class_posion",i);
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
                String tag = (String) ((MyViewHolder) holder).throwImg.getTag();
                DiceAnimator diceAnimator = new DiceAnimator();
                // The whole message must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                diceAnimator.startRolling(Integer.valueOf(info.getMsg()), ((MyViewHolder) holder).throwImg);
            } else if (info.getFmt().equals("shakeDice")) {
                ((MyViewHolder) holder).chatImg.setVisibility(View.GONE);
                ((MyViewHolder) holder).chatTxt.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).throwImg.setVisibility(View.VISIBLE);
                String tag = (String) ((MyViewHolder) holder).throwImg.getTag();
                // the first two characters are the caption, the rest is the dice face value
                ((MyViewHolder) holder).chatTxt.setText(info.getMsg().substring(0, 2));
                DiceFaceUtil diceFaceUtil = new DiceFaceUtil();
                // For the message "XY5", the caption is "XY" and the face is 5. A message shorter
                // than two characters makes substring throw.
                diceFaceUtil.setDiceFace(Integer.valueOf(info.getMsg().substring(2, info.getMsg().length())), ((MyViewHolder) holder).throwImg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.chatInfos.size();
    }


    public interface OnItemClickListener{

        void onItemClick(View v,int pos) throws IOException;
        void onItemLongClick(View v,int pos);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    public  class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView userHead;
        public TextView  nameTxt;
        public TextView  chatTxt;
        public ImageView chatImg;
        public ImageView throwImg;
        public MyViewHolder(View view)
        {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) view.findViewById(R.id.gamereadythrowimage);
        }
    }

}

/*
 * Binds a list of room chat entries to a RecyclerView, where each row is either a winner notice or
 * a chat message. Rows whose fmt is "zhongjiang" show a name and amount from the entry's
 * zhongjiang array, highlighted when the name matches the nickname passed to addDatas. Other rows
 * show text with emoticons or an image. Image URLs are collected as rows are bound, so a tap can
 * open LookImageActivity at that image's index.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameHeroFightPeronInfoAdapter extends RecyclerView.Adapter<GameHeroFightPeronInfoAdapter.MyViewHolder> {
    /**
     * Entry list. setData stores the caller's own list, so addDatas and addData later change that
     * same list.
     */
    private List<RoomInfoChat> chatInfos = new ArrayList<>();
    private Context context;
    private String nickName;

    /**
     * View-type ids returned by getItemViewType and kept in each holder's msgType.
     */
    private static final int NORMAL_ITEM = 13;
    private static final int MVP_ITEM = 14;
    public GameHeroFightPeronInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference without any notify call, so the caller has to refresh the view.
     */
    public void setData(List<RoomInfoChat> allDatas) {
        chatInfos = allDatas;
    }

    /**
     * Also sets the nickname used to highlight the viewer's own winner rows. The inserted range
     * starts at the old size: 10 entries plus 5 new gives size 15, start 10, count 5.
     */
    public void addDatas(List<RoomInfoChat> newDatas, String nick) {

        this.nickName=nick;
        chatInfos.addAll(newDatas);
        notifyItemRangeInserted(chatInfos.size() - newDatas.size(), newDatas.size());
    }
    public void addData(RoomInfoChat data) {


        chatInfos.add(data);
        // The new entry sits at the last index, size - 1.
        notifyItemInserted((chatInfos == null) ? 0 : chatInfos.size() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        // Any fmt other than "zhongjiang", including txt and img, maps to the normal chat row.
        return chatInfos.get(position).getFmt().equals("zhongjiang") ? MVP_ITEM : NORMAL_ITEM;
    }

    @Override
    public int getItemCount() {
        return chatInfos.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_gamehero_chat, parent, false), type);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // msgType was fixed from the view type when the holder was created, and RecyclerView
        // reuses a holder only for the same type, so it matches this position.
        switch (holder.msgType) {
            case NORMAL_ITEM:
                bind(holder, position);
                break;
            case MVP_ITEM:
                setItemTextColor(holder, position);//设置字体颜色
                break;
        }
    }

    /**
     * Needs at least two array elements: the name, then the amount as a decimal integer string
     * read by Integer.valueOf. Both branches set every color and typeface because holders are
     * recycled and would otherwise keep the previous row's style.
     */
    private void setItemTextColor(MyViewHolder holder, int position) {

        holder.mChatRl.setVisibility(View.GONE);
        holder.mMvpRl.setVisibility(View.VISIBLE);

        String[] zhongjiang = chatInfos.get(position).getZhongjiang();
        String nickName1 = zhongjiang[0];//昵称

        String money1 = zhongjiang[1];//押注金额
        // The viewer's own win is shown all red and bold; other winners start in gold at normal
        // weight.
        if (nickName1.equals(nickName)) {
            holder.mPlayName.setTextColor(Color.argb(255, 255, 0, 0));
            holder.mPlayName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mPlayMoney.setTextColor(Color.argb(255, 255, 0, 0));
            holder.mPlayMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mPlayJinbi.setTextColor(Color.argb(255, 255, 0, 0));
            holder.mPlayJinbi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mPlayHuode.setTextColor(Color.argb(255, 255, 0, 0));
            holder.mPlayHuode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        } else {
            holder.mPlayName.setTextColor(Color.argb(255, 254, 210, 24));
            holder.mPlayName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            holder.mPlayMoney.setTextColor(Color.argb(255, 254, 210, 24));
            holder.mPlayMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            holder.mPlayJinbi.setTextColor(Color.argb(255, 254, 210, 24));
            holder.mPlayJinbi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            holder.mPlayHuode.setTextColor(Color.argb(255, 254, 210, 24));
            holder.mPlayHuode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            //金额不低于5000时金额标红加粗
            if (Integer.valueOf(money1) >= 5000) {
                holder.mPlayMoney.setTextColor(Color.argb(255, 255, 0, 0));
                holder.mPlayMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mPlayName.setTextColor(Color.argb(255, 254, 210, 24));
                holder.mPlayJinbi.setTextColor(Color.argb(255, 254, 210, 24));
                holder.mPlayHuode.setTextColor(Color.argb(255, 254, 210, 24));
            }else{
                holder.mPlayMoney.setTextColor(Color.argb(255, 254, 210, 24));
                holder.mPlayMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }

        holder.mPlayName.setText(nickName1);
        holder.mPlayMoney.setText(money1);
    }

    /**
     * Shows the chat layout and hides the winner layout. Text is gold for the name "主宰" and white
     * otherwise. Rows whose fmt is neither txt nor img keep whatever text and image visibility the
     * recycled holder had.
     */
    private void bind(MyViewHolder holder, int position) {
        holder.mChatRl.setVisibility(View.VISIBLE);
        holder.mMvpRl.setVisibility(View.GONE);
        if (chatInfos != null  ) {
            final RoomInfoChat item = chatInfos.get(position);
            if (item.getNameText().equals("主宰")) {
                holder.chatTxt.setTextColor(Color.argb(255, 254, 210, 24));
            } else {
                holder.chatTxt.setTextColor(Color.argb(255, 255, 255, 255));

            }
            if (item.getFmt().equals("txt")) {
                holder.chatImg.setVisibility(View.GONE);
                holder.chatTxt.setVisibility(View.VISIBLE);
                if (item.getMsg() == null) {
                    // The placeholder is written into the entry itself, so later binds see it as
                    // the message.
                    item.setMsg("服务器传过来是空的");

                }
                // Emoticon codes are loaded over the whole "name ：msg" text, from 0 to its length.
                String text = item.getNameText() + " ：" + item.getMsg();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                EmoticonLoader.loadEmoticon(context, holder.chatTxt, spannableString, 0, text.length(), 0, R.array.array_expression, false);
            } else if (item.getFmt().equals("img")) {
                holder.chatImg.setVisibility(View.VISIBLE);
                holder.chatTxt.setVisibility(View.GONE);
                GlideImageLoader.loadDefaultImage(holder.chatImg, item.getMsg());
                // The image URL is appended the first time an image row is bound; the viewer
                // takes this list as its image URLs.
                if (!strings.contains(item.getMsg())) {
                    strings.add(item.getMsg());
                }
                // The listener is set on the image view. The lookup compares the URLs.
                holder.chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index passed to the viewer is the first position in strings whose
                        // URL equals this row's URL.
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).equals(item.getMsg())) {
                                Intent intent = new Intent(context, LookImageActivity.class);
                                intent.putStringArrayListExtra("class_json", (ArrayList<String>) strings);
                                intent.putExtra("class_posion", i);
                                context.startActivity(intent);
                                break;
                            }
                        }
                    }
                });

            }
        }
    }
    /**
     * Image URLs in the order they were first bound, never cleared in this class; this is the list
     * handed to LookImageActivity.
     */
    private List<String> strings=new ArrayList<>();

    public void setOnItemClickListener(
            GameHeroFightPeronInfoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private GameHeroFightPeronInfoAdapter.OnItemClickListener onItemClickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * View type given at creation; it decides which of the two layouts onBindViewHolder fills.
         */
        private int msgType;

        public TextView chatTxt;
        private final RelativeLayout mChatRl;
        public ImageView chatImg;
        private final RelativeLayout mMvpRl;
        private final TextView mPlayName;
        private final TextView mPlayMoney;
        private final TextView mPlayHuode;
        private final TextView mPlayJinbi;

        /**
         * The chat and winner layouts both come from one item layout, and binding toggles their
         * visibility.
         */
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            msgType = type;
            mChatRl = (RelativeLayout) itemView.findViewById(R.id.chat_rl);
            chatTxt = (TextView) itemView.findViewById(R.id.af_chat_tv);
            chatImg = (ImageView) itemView.findViewById(R.id.af_chat_image);
            //中将信息
            mMvpRl = (RelativeLayout) itemView.findViewById(R.id.mvp_rl);
            mPlayHuode = (TextView) itemView.findViewById(R.id.mvp_huode);
            mPlayName = (TextView) itemView.findViewById(R.id.mvp_name);
            mPlayMoney = (TextView) itemView.findViewById(R.id.mvp_money);
            mPlayJinbi = (TextView) itemView.findViewById(R.id.mvp_jinbi);


        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int pos) throws IOException;

        void onItemLongClick(View view, int pos);
    }

}

/*
 * Shows the replies under one shout, one row per entry of getReplies() on the ShoutData given to
 * the constructor, each with a name line and a content line. Unlike the detail list, it binds no
 * click handlers. setData stores a ContactLabelsResult and redraws the list.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.ShoutBean;

public class HanhuaFriendAdapter extends RecyclerView.Adapter {
    private Context context;
    private ShoutBean.ShoutData dataBean;
    private ContactLabelsResult data;

    /**
     * shoutData is fixed for the adapter's life. A null value gives zero rows; otherwise
     * getReplies() must be non-null.
     */
    public HanhuaFriendAdapter(Context context, ShoutBean.ShoutData shoutData) {
        this.context = context;
        this.dataBean = shoutData;
    }

    public void setData(ContactLabelsResult data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_friend_item, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null getReNickname gives the nickname and a colon; otherwise the line reads nickname,
        // 回复 and the replied-to nickname, e.g. A replying to B shows "A 回复 B:".
        if (dataBean.getReplies().get(position).getReNickname() == null) {
            viewHolder.reply_name.setText(dataBean.getReplies().get(position).getNickname() + ":");
        } else {
            viewHolder.reply_name.setText(dataBean.getReplies().get(position).getNickname() + " 回复 " + dataBean.getReplies().get(position).getReNickname() + ":");
        }
        // Null or empty content falls back to the text [图片].
        if (!TextUtils.isEmpty(dataBean.getReplies().get(position).getContent())) {
            viewHolder.reply_content.setText(dataBean.getReplies().get(position).getContent());
        } else {
            viewHolder.reply_content.setText("[图片]");
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The count comes from the replies list, so onBindViewHolder positions always fall within
        // it while the data is unchanged.
        return dataBean == null ? 0 : dataBean.getReplies().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView reply_name;
        private TextView reply_content;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            reply_name = (TextView) itemView.findViewById(R.id.reply_name);
            reply_content = (TextView) itemView.findViewById(R.id.reply_content);
        }
    }
}

/*
 * Shows the replies of a shout detail, one row per entry in dataResult.getData(), each with a name
 * line and a content line. Tapping the content area forwards the row position to the Frienddialog
 * set through setCancleOnClicke. Tapping the name opens UserZoneActivity for that reply's author.
 * setData stores a ContactLabelsResult and redraws the list.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.ReplyDetailBean;

public class HanhuaDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private ReplyDetailBean dataResult;
    private ContactLabelsResult data;

    /**
     * dataResult is fixed here and has no setter; when it is non-null, getData() must also be
     * non-null because getItemCount calls size() on it.
     */
    public HanhuaDetailAdapter(Context context, ReplyDetailBean dataResult) {
        this.context = context;
        this.dataResult = dataResult;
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
        // A null getReNickname marks a direct reply, shown as the nickname and a colon. Otherwise
        // the line reads the nickname, the fixed word 回复, the replied-to nickname and a colon;
        // e.g. A replying to B shows "A 回复 B:".
        if (dataResult.getData().get(position).getReNickname() == null) {
            viewHolder.reply_name.setText(dataResult.getData().get(position).getNickname() + ":");
        } else {
            viewHolder.reply_name.setText(dataResult.getData().get(position).getNickname() + " 回复 " + dataResult.getData().get(position).getReNickname() + ":");
        }
        // Null or empty content shows the placeholder text [图片] instead.
        if (!TextUtils.isEmpty(dataResult.getData().get(position).getContent())) {
            viewHolder.reply_content.setText(dataResult.getData().get(position).getContent());
        } else {
            viewHolder.reply_content.setText("[图片]");
        }
        // The callback field is read when the row is tapped, so setCancleOnClicke must have been
        // called by then; the position passed is the one captured at this bind.
        viewHolder.content_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frienddialog.onClick(v, position);
            }
        });
        viewHolder.reply_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's user id goes to UserZoneActivity as its decimal text under the
                // extra key class_id.
                Intent mIntent = new Intent(context, UserZoneActivity.class);
                mIntent.putExtra("class_id", dataResult.getData().get(position).getUserId() + "");
                context.startActivity(mIntent);
            }
        });
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataResult == null ? 0 : dataResult.getData().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView reply_name;
        private TextView reply_content;
        private LinearLayout content_lin;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            content_lin = (LinearLayout) itemView.findViewById(R.id.content_lin);
            reply_name = (TextView) itemView.findViewById(R.id.reply_name);
            reply_content = (TextView) itemView.findViewById(R.id.reply_content);
        }
    }

    /**
     * Receives content-area taps with the row's position; it is set through setCancleOnClicke and
     * must be set before any tap.
     */
    private Frienddialog frienddialog;

    public interface Frienddialog {
        void onClick(View view, int position);
    }

    public void setCancleOnClicke(Frienddialog frienddialog) {
        this.frienddialog = frienddialog;
    }
}

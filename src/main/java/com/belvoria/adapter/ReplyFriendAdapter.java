/*
 * Lists the replies under a post in a RecyclerView. Each row shows who wrote the reply, who it
 * answers when a mention is attached, and the text with emoticons or an image placeholder. Rows
 * come only from the comment list given to the constructor.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.FriendArticlesResult;
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.util.List;

public class ReplyFriendAdapter extends RecyclerView.Adapter {
    private Context context;
    private ContactLabelsResult data;
    private List<FriendArticlesResult.Comment> listBean;
     String fatieren;
    public ReplyFriendAdapter(Context context, List<FriendArticlesResult.Comment> list, String name) {

        this.fatieren=name;
        this.context=context;
        this.listBean=list;
    }



    public void setData(ContactLabelsResult result) {
        this.data = result;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reply_friend_item, viewGroup, false);
        return new ReplyFriendAdapter.ViewHolder(view, context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReplyFriendAdapter.ViewHolder holder = (ReplyFriendAdapter.ViewHolder) viewHolder;

        // A comment with a mention list is shown as writer, then 回复, then the mentioned name;
        // without one only the writer's name is shown.
        if (listBean.get(i).getCommentAt() != null) {
            // the second field of the first mention is the name being replied to
            String s = listBean.get(i).getCommentAt().get(0).toString().replaceAll("]", "");
            String[] split = s.split(",");
            holder.reply_name.setText(listBean.get(i).getNickname() + " 回复 " + split[1] + ":");

        } else {
            holder.reply_name.setText(listBean.get(i).getNickname() + ":");
        }


        // Non-empty content is passed to EmoticonLoader over its full range, 0 to the content's
        // length, with the expression array. Null or empty content shows the [图片] placeholder
        // instead.
        if (!TextUtils.isEmpty(listBean.get(i).getContent())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(listBean.get(i).getContent());
            EmoticonLoader.loadEmoticon(context, holder.reply_content, builder, 0, listBean.get(i).getContent().length(), 0, R.array.array_expression, false);
        } else {
            holder.reply_content.setText("[图片]");
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives no rows; the list is held by reference, so the caller's changes show
        // after a notify call.
        return listBean == null ? 0 : listBean.size();
    }
    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView reply_name, reply_content;

        public ViewHolder(View view, Context context) {
            super(view);
            reply_name = (TextView) view.findViewById(R.id.reply_name);
            reply_content = (TextView) view.findViewById(R.id.reply_content);
        }
    }
}

/*
 * Lists system messages in a RecyclerView, one inflated row per SystemMessage. Each row shows a
 * title chosen by message type, the content, a short timestamp and an unread marker. setData swaps
 * the list and the edit flag together but does not notify the RecyclerView. In edit mode the time
 * is hidden and a check box appears; the box's checked state is read from each message, and taps
 * on it are forwarded through OnCheckedListener with the row position.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.javabean.SystemMessage;
import com.belvoria.sdk.util.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 系统消息列表
 */

public class RecyclerSystemMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SystemMessage> list;
    /**
     * Receives check-box taps in edit mode; it may stay null, in which case a tap only toggles the
     * box.
     */
    private OnCheckedListener listener;
    private boolean isEditor = false;

    public RecyclerSystemMessage(Context context, List<SystemMessage> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<SystemMessage> list, boolean isEditor) {
        this.list = list;
        this.isEditor = isEditor;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_system_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (list != null) {
            final SystemMessage message = list.get(position);

            // A null or empty type clears the title.
            if (!TextUtils.isEmpty(message.getType())){
                // Only the exact type article gets the post-message title; every other non-empty
                // type gets the system-message title.
                if (message.getType().equals("article")){
                    viewHolder.msg_title.setText("帖子消息");
                }else{
                    viewHolder.msg_title.setText("系统消息");
                }
            } else {
                viewHolder.msg_title.setText("");
            }

            viewHolder.msgInfo.setText(message.getContent());
            // Both strings come from the same timestamp with different separators. The first ten
            // characters of date are compared against today's year-MM-dd string, and time supplies
            // its text from index 11 onward.
            String date = DateUtils.formatDate(message.getTime(), 2, "-");
            String time = DateUtils.formatDate(message.getTime(), 2, ":");
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String day_str = date.substring(0, 10);
            String view_time="";
            String current_time="";
            // today's date as yyyy-MM-dd, to show only the time for today's messages
            if (month<10){
                String mon="-0"+month+"-";
                current_time=year+mon+day;
                if (day<10){
                    current_time=year+mon+"0"+day;
                }

            }else if(day<10){
                String m="-";
                String da="-0"+day;
                current_time=year+m+month+da;
            }else{
                current_time=year+"-"+month+"-"+day;

            }
            // A message dated today shows only its time of day; a message from any other day shows
            // its date.
            if (day_str.equals(current_time)) {
                view_time= time.substring(11, time.length());
                viewHolder.msgTime.setText(view_time);
            } else {
                view_time=date.substring(0, 10);
                viewHolder.msgTime.setText(view_time);
            }

            // Status 0 shows the unread marker; the selected state is set in both branches so a
            // reused row does not keep the previous row's state.
            if (message.getStatus() == 0) {
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setSelected(false);
            } else {
                viewHolder.msgStatus.setVisibility(View.GONE);
                viewHolder.msgStatus.setSelected(true);
            }

            if (isEditor) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.msgTime.setVisibility(View.GONE);
                // The check is read from the message, which keeps it across scrolling and rebinding.
                viewHolder.checkBox.setChecked(message.isChecked());
                // Copied into a final local so the anonymous listener can use it; it holds the
                // position as of this bind.
                final int pos = position;
                // A click listener is used rather than a checked-change listener, so the
                // setChecked call above reports nothing to the listener.
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChecked(viewHolder.checkBox.isChecked(), pos);
                        }
                    }
                });
            } else {
                // Non-edit mode restores the time and hides the box that a reused row may still
                // show.
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.msgTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTime, msgInfo, msg_title;
        public ImageView msgStatus;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            msg_title = (TextView) itemView.findViewById(R.id.msg_title);
            msgTime = (TextView) itemView.findViewById(R.id.msg_time);
            msgInfo = (TextView) itemView.findViewById(R.id.msg_info);
            msgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Receives the box's state after the tap and the row's position; the receiver decides what to
     * store.
     */
    public interface OnCheckedListener {
        void onChecked(boolean isChecked, int position);
    }
}

/*
 * Lists phone contacts from a PushMobileResult in a RecyclerView, one row per data entry showing
 * name and phone number. Data arrives through setData. An item click listener, if one is set, is
 * reported as an AdapterView.OnItemClickListener call.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.PushMobileResult;

/**
 * 添加手机好友的RecyclerView集合的适配器
 */
public class GetPhoneFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private PushMobileResult result;
    private AdapterView.OnItemClickListener onItemClickListener;

    public GetPhoneFriendsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the result; no change notification is sent, so the caller refreshes the
     * RecyclerView for the new rows to appear.
     */
    public void setData(PushMobileResult result) {
        this.result = result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_get_phone_friends,
                parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The listener is read at bind time, so one set later reaches only rows bound after that.
        // The callback gets a null AdapterView, the holder's layout position and getItemId, which
        // is NO_ID because stable ids are not enabled here.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null, v, viewHolder.getLayoutPosition(),
                            viewHolder.getItemId());
                }
            });
        }
        // The click listener is attached before this check, so a row stays clickable even when no
        // data is bound to it.
        if(result == null || result.getDataList().isEmpty()){
            return;
        }

        PushMobileResult.Data data = result.getDataList().get(position);
        viewHolder.recycle_phone_friends_name.setText(data.getrName());
        viewHolder.recycle_phone_friends_mobile.setText(data.getrPhone());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Once result is set, getDataList() must be non-null, because size() is called on it here
        // and in onBindViewHolder.
        return result == null ? 0 : result.getDataList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView recycle_phone_friends_name;
        private final TextView recycle_phone_friends_mobile;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            recycle_phone_friends_name = (TextView) itemView.findViewById(R.id.recycle_phone_friends_name);
            recycle_phone_friends_mobile = (TextView) itemView.findViewById(R.id.recycle_phone_friends_mobile);
        }
    }
}

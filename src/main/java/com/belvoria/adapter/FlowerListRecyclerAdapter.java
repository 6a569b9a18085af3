/*
 * Supplies rows for a FlowerListRecyclerResult and attaches an optional
 * AdapterView.OnItemClickListener to each row. setData installs the result, which getItemCount and
 * onBindViewHolder then read. getItemViewType maps positions to types 0, 1 and 2.
 * onCreateViewHolder maps those types to the comment, friends and system-message layouts. Binding
 * attaches the click handler and fetches the entry for the position.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belvoria.R;
import com.belvoria.lib.model.FlowerListRecyclerResult;

public class FlowerListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private android.content.Context context;
    private FlowerListRecyclerResult result;


    /**
     * Only stores the reference and makes no notify call itself. Rows change once the RecyclerView
     * next asks for counts and binds.
     */
    public void setData(FlowerListRecyclerResult result) {
        this.result = result;
    }

    public FlowerListRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FlowerListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlowerListRecyclerAdapter.ViewHolder holder;
        // Type 0 inflates recycler_comment, type 1 inflates recycler_friends, and type 2 or any
        // other type inflates recycler_system_message.
        if (viewType == 0) {
            View commentView = LayoutInflater.from(context).inflate(R.layout.recycler_comment, parent, false);
            holder =new FlowerListRecyclerAdapter.ViewHolder(commentView, context);

        } else if (viewType == 1) {
            View friendsView = LayoutInflater.from(context).inflate(R.layout.recycler_friends, parent, false);
            holder =new FlowerListRecyclerAdapter.ViewHolder(friendsView, context);

        }else if (viewType == 2) {
            View systemMessageView = LayoutInflater.from(context).inflate(R.layout.recycler_system_message, parent, false);
            holder =new FlowerListRecyclerAdapter.ViewHolder(systemMessageView, context);

        } else {
            View systemMessageView = LayoutInflater.from(context).inflate(R.layout.recycler_system_message, parent, false);
            holder =new FlowerListRecyclerAdapter.ViewHolder(systemMessageView, context);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The click handler is attached before the empty-data check, so a row gets it even when no
        // entry exists for it.
        onItemClickListener(holder);

        // A null result or an empty data list ends the bind early.
        if (result == null || result.getDataList().isEmpty()) {
            return;
        }
        final FlowerListRecyclerResult.Data entry = result.getDataList().get(position);

    }

    private void onItemClickListener(final RecyclerView.ViewHolder holder) {
        // Nothing is attached if no listener was set when the row was bound. A listener set later
        // only reaches rows bound after that.
        if (onItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes null as the AdapterView, the holder's current layout position rather
                    // than the bind-time position, and the holder's item id.
                    onItemClickListener.onItemClick(null, v, holder.getLayoutPosition(), holder.getItemId());
                }
            });
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null result gives zero rows.
        return result == null ? 0 : result.getDataList().size();

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and position 1 is type 1. Every later position is type 2, so
        // position 5 uses the system-message layout. A negative position falls through to the
        // default type.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position > 1) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(android.view.View itemView, android.content.Context context) {
            super(itemView);

        }


    }
}

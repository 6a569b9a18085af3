/*
 * Adds click handling on top of an existing adapter without changing its data. Creation, binding,
 * view types and item count all go to the inner adapter. A data observer registered in the
 * constructor repeats the inner adapter's change notices on the wrapper, so the RecyclerView sees
 * them. Click listeners are attached to each item view when it is bound.
 */
package com.belvoria.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps another RecyclerView adapter: hands every item on to it and reports taps and long taps
 * on an item to the listeners. The "HF" notify methods take positions of the wrapper; as it adds
 * no header or footer rows, they are the positions of the wrapped adapter.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, int position);
    }

    private final RecyclerView.Adapter mInnerAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Positions are forwarded unchanged because both adapters hold the same items. Nothing
        // here unregisters this observer.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh, so no move animation runs, but the list
                // stays consistent.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Listeners are attached in onBindViewHolder. One set after items are shown only reaches those
     * items when they are next bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * These notify the wrapper itself and do not pass through the inner adapter or its observer.
     */
    public void notifyItemChangedHF(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemRemovedHF(int position) {
        notifyItemRemoved(position);
    }

    public void notifyItemRangeChangedHF(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders come from the inner adapter, so its own binding code receives the holder types
        // it expects.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * The inner adapter is held as a raw type, which makes the generic bind call unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so it reflects later
                    // insertions. It can be RecyclerView.NO_POSITION (-1) while a layout update is
                    // pending.
                    mOnItemClickListener.onItemClick(BaseRecyclerAdapter.this, holder, holder.getAdapterPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, holder, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types and count pass straight through, which keeps wrapper positions equal to inner
        // ones.
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}

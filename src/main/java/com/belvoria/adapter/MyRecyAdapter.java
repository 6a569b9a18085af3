/*
 * Shows a list of strings in a RecyclerView, one item_view row per string with the text set in its
 * textView.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;

import java.util.List;

public class MyRecyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it with no check.
     */
    private List<String> lists;
    public MyRecyAdapter(Context context, List<String> lists){
        this.context=context;
        this.lists = lists;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=View.inflate(context,R.layout.item_view,null);
        return  new ViewHolderMy(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderMy viewHolderMy= (ViewHolderMy) holder;
        viewHolderMy.textView.setText(lists.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, but nothing here notifies the view when the
        // caller's list changes.
        return lists.size();
    }

    /**
     * Inner holder that finds the row's TextView once, when the row is created.
     */
    class ViewHolderMy extends RecyclerView.ViewHolder{

        private final TextView textView;

        public ViewHolderMy(View itemView) {
            super(itemView);
            textView= (TextView) itemView.findViewById(R.id.textView);
        }
    }
}

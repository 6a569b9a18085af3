/*
 * Shows a grid of images for a problem report. Each entry is either an image path or the marker
 * "add_image", which shows the add-image button instead. Row clicks go to an optional
 * OnItemClickListeners with the holder's current adapter position. setData swaps the list without
 * refreshing, so callers must notify the adapter themselves.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.ArrayList;

public class ProbleamAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<String> pathLists;
    private OnItemClickListeners onItemClickListener;

    public ProbleamAdapter(Context mContext, ArrayList<String> pathLists) {
        this.mContext = mContext;
        this.pathLists = pathLists;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do it after replacing the list.
     */
    public void setData(ArrayList<String> list) {
        pathLists = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_probleam_iamge, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (pathLists != null && !pathLists.isEmpty()) {
            // The exact string "add_image" is a marker entry rather than a path; it shows the add
            // button drawable stretched with FIT_XY.
            if (pathLists.get(position).equals("add_image")) {
                itemViewHolder.mItem_img.setImageResource(R.drawable.probleam_add_image);
                itemViewHolder.mItem_img.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Real paths are loaded cropped with a value of 2.
                GlideImageLoader.loadCroppedImage(mContext,itemViewHolder.mItem_img,pathLists.get(position),2);
            }
        }
    }

    public interface OnItemClickListeners {
        void onItemClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mItem_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItem_img = (ImageView) itemView.findViewById(R.id.probleam_item_image);
            // The listener is read when the tap happens, so setOnItemClickListener can be called
            // before or after holders exist. Without a listener, taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item
                        // change is pending; the listener receives that value unchecked.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return (pathLists == null) ? 0 : pathLists.size();
    }

    public void setOnItemClickListener(OnItemClickListeners listener) {
        this.onItemClickListener = listener;
    }
}

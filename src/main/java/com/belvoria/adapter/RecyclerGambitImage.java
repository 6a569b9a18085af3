/*
 * Shows chosen image paths in a RecyclerView for an image picker. Any entry containing "add_image"
 * is drawn as an add tile with no number or delete button. Every other entry loads its image and
 * shows a 1-based number and a delete button that reports its position to OnItemDeleteListener.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片添加
 */
public class RecyclerGambitImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Supplied once in the constructor. A null listener makes the delete buttons do nothing.
     */
    private OnItemDeleteListener listener;
    /**
     * Holds both real image paths and the add tile's marker. While it is null, getItemCount is 0.
     */
    private List<String> list;
    public RecyclerGambitImage(Context context, OnItemDeleteListener listener) {
        this.context=context;
        this.listener=listener;
    }
    /**
     * Replaces the list without notifying, so the caller must refresh the adapter.
     */
    public void setData(ArrayList<String> list) {
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_gambit_iamge,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder=(ViewHolder)holder;
       if(list!=null && !list.isEmpty()){
           // Matches by substring, so any path that contains "add_image" is also drawn as the add
           // tile.
           if (list.get(position).contains("add_image")){
               viewHolder.pic_number.setVisibility(View.GONE);
               viewHolder.delete.setVisibility(View.GONE);
               viewHolder.imageView.setImageResource(R.drawable.add_pic);
           }else {
               viewHolder.pic_number.setVisibility(View.VISIBLE);
               viewHolder.delete.setVisibility(View.VISIBLE);
               // The image is cropped with a corner value of 4.
               GlideImageLoader.loadCroppedImage(context,viewHolder.imageView,list.get(position),4);
               // Numbers the tile as position plus one, so position 0 shows "1".
               viewHolder.pic_number.setText(""+(position+1));
               viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       if (listener != null) {
                          // The position captured at bind time is reported. Removing the item and
                          // refreshing is left to the listener.
                          listener.onItemDelete(position);
                       }
                   }
               });
           }
        }
    }

    @Override
    public int getItemCount() {
        return list==null ? 0 :list.size();
    }
    public class ViewHolder  extends RecyclerView.ViewHolder {
        public ImageView imageView,delete;
        private TextView pic_number;

        public ViewHolder(View view) {
            super(view);
            imageView= (ImageView) view.findViewById(R.id.image_view);
            delete= (ImageView) view.findViewById(R.id.delete);
            pic_number= (TextView) view.findViewById(R.id.pic_number);
        }
    }
    public interface OnItemDeleteListener {
        public void onItemDelete(int position);
    }
}

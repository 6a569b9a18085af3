/*
 * Binds a list of image urls to a RecyclerView as fixed 30dp square ImageViews, loading each url
 * as a head image. The caller's list is held by reference as given, with no copy made.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

/**
 * Row of small player avatars, one per image url.
 */
public class GameStartImageAdapter extends RecyclerView.Adapter<GameStartImageAdapter.ImageHolder> {

    private final Context context;
    private final List<String> urls;

    public GameStartImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns 30dp into pixels: at density 3.0 each side is 90.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // itemView is always the ImageView made in onCreateViewHolder, so the cast holds.
        GlideImageLoader.loadHeadImage((ImageView) holder.itemView, urls.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no position is ever bound.
        return urls == null ? 0 : urls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a user's titles from UserInfoResult.Data as a RecyclerView of images. Each title with a
 * URL gets a thumbnail plus a star overlay that fades in. A title without a URL collapses both
 * views. Tapping a star reports its position through the Xianshi callback, which the owner
 * registers by calling Xianshi(...).
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GlideImageLoader;

public class AdapterUserzone extends RecyclerView.Adapter<AdapterUserzone.ViewHolder> {
    private LayoutInflater mInflater;
    UserInfoResult.Data data;
    Context context;
    /**
     * One fade animation loaded in the constructor and shared by every bound row.
     */
    AlphaAnimation alphaAnimation;
    private Xianshi xianshi;

    public AdapterUserzone(Context context, UserInfoResult.Data data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.xingxingjianbian);
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the title list, or zero before any data is given.
        return data == null ? 0 : data.getTitle().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.userzone_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.userzone_image = (ImageView) view.findViewById(R.id.userzone_image);
        holder.userzone_image_xing = (ImageView) view.findViewById(R.id.userzone_image_xing);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (data == null || data.getTitle().size() == 0) {
            return;
        }
        // Both images are hidden for a title with no URL, so a recycled row does not keep an
        // earlier image.
        if (data.getTitle().get(position).getUrl() == null) {
            holder.userzone_image.setVisibility(View.GONE);
            holder.userzone_image_xing.setVisibility(View.GONE);
        } else {
            holder.userzone_image.setVisibility(View.VISIBLE);
            holder.userzone_image_xing.setVisibility(View.VISIBLE);
            GlideImageLoader.loadThumbnailOverride(holder.userzone_image, data.getTitle().get(position).getUrl());
            // The star drawable depends only on the title name's length. Exactly three characters
            // picks one drawable, and any other length picks the other.
            if (data.getTitle().get(position).getName().length() == 3) {
                // 这里是判断用户的成就称号
                holder.userzone_image_xing.setImageResource(R.drawable.huaxingzixingxing);
            } else {
                holder.userzone_image_xing.setImageResource(R.drawable.liasanxing);
            }
            holder.userzone_image_xing.startAnimation(alphaAnimation);
            holder.userzone_image_xing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound position, so the callback must be registered through
                    // Xianshi before a star can be tapped.
                    xianshi.xianshi(position);
                }
            });

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userzone_image;
        ImageView userzone_image_xing;

        public ViewHolder(View arg0) {
            super(arg0);

        }
    }

    /**
     * Registers the single click listener, replacing any earlier one.
     */
    public void Xianshi(Xianshi xianshis) {
        this.xianshi = xianshis;
    }

    public interface Xianshi {
        public void xianshi(int position);
    }
}

/*
 * Binds the entries of a UserzoneTagBean into rows, each showing an image, a validity text and a
 * description. The entry's type string decides which of two image views is shown. The other view
 * is hidden, so recycled rows never show both. The data is fixed at construction, and a null bean
 * yields no rows.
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
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.UserzoneTagBean;
import com.belvoria.lib.utils.GlideImageLoader;

public class AdapterUserzoneDetils extends RecyclerView.Adapter<AdapterUserzoneDetils.ViewHolder> {
    private LayoutInflater mInflater;
    UserzoneTagBean userzoneTagBean;
    Context context;
    AlphaAnimation alphaAnimation;

    public AdapterUserzoneDetils(Context context, UserzoneTagBean userzoneTagBean) {
        mInflater = LayoutInflater.from(context);
        this.userzoneTagBean = userzoneTagBean;
        this.context = context;
        alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.xingxingjianbian);
    }

    @Override
    public int getItemCount() {
        // Counts the bean's data list, or zero when the bean is null.
        return userzoneTagBean == null ? 0 : userzoneTagBean.getData().size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局
        View view = mInflater.inflate(R.layout.detail_layout_tag, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.detail_image = (ImageView) view.findViewById(R.id.detail_image);
        holder.detail_image2 = (ImageView) view.findViewById(R.id.detail_image2);
        holder.detail_shijian = (TextView) view.findViewById(R.id.detail_shijian);
        holder.detail_miaoshu = (TextView) view.findViewById(R.id.detail_miaoshu);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (userzoneTagBean == null || userzoneTagBean.getData().size() == 0) {
            return;
        }
        // A type containing "&" loads the image into the second image view. Any other type uses
        // the first one, and the unused view is always set to GONE.
        if (userzoneTagBean.getData().get(position).getType().contains("&")) {
            holder.detail_image2.setVisibility(View.VISIBLE);
            holder.detail_image.setVisibility(View.GONE);
            GlideImageLoader.loadThumbnail(holder.detail_image2, userzoneTagBean.getData().get(position).getImageUrl());
        } else {
            holder.detail_image2.setVisibility(View.GONE);
            holder.detail_image.setVisibility(View.VISIBLE);
            GlideImageLoader.loadThumbnail(holder.detail_image, userzoneTagBean.getData().get(position).getImageUrl());
        }

        // The text is built as a prefix, then the valid-day count, then a suffix. A count of 30
        // shows 30 between the two fixed strings.
        holder.detail_shijian.setText("(有效期为" + userzoneTagBean.getData().get(position).getValidDays() + "天)");
        holder.detail_miaoshu.setText(userzoneTagBean.getData().get(position).getDescription());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView detail_image;
        ImageView detail_image2;
        TextView detail_shijian;
        TextView detail_miaoshu;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}

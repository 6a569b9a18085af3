/*
 * Binds ranking entries into RecyclerView rows. Each row shows an avatar thumbnail, a nickname, a
 * badge chosen by the entry's type, and a month/day label cut from the entry's date. Every row
 * uses the single recycler_top_normal_item layout, which ViewHolderNormal holds. Tapping the
 * avatar opens UserZoneActivity and passes the entry's user id as the "class_id" extra. The list
 * is held by reference, and its current size gives the row count.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.TopHuakui;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class TopFlowerAdapter extends RecyclerView.Adapter {

    List<TopHuakui.TopHuakuiItem> dataBeanList;
    private Context context;

    public TopFlowerAdapter(Context context, List<TopHuakui.TopHuakuiItem> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_top_normal_item, parent, false);
        return new ViewHolderNormal(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderNormal viewHolder = (ViewHolderNormal) holder;
        GlideImageLoader.loadThumbnail(viewHolder.mr_image, dataBeanList.get(position).getAvatar());
        viewHolder.mr_name.setText(dataBeanList.get(position).getNickname());

        // Type 7 selects the weekly badge; every other type value gets the other badge.
        if (dataBeanList.get(position).getType() == 7) {
            viewHolder.mr_left_image.setImageResource(R.drawable.left_top_mingren_week);
        } else {
            viewHolder.mr_left_image.setImageResource(R.drawable.left_top_mingren_fen);
        }
        // The date is turned into text and read as a digit string: characters 4–5 become the month
        // and 6–7 the day. For example, digits ending in 0721 show "07月21日". A non-empty string
        // shorter than eight characters makes substring throw.
        String str = String.valueOf(dataBeanList.get(position).getDate());
        String month, day;
        if (TextUtils.isEmpty(str)) {
            // Placeholder label used only when the date text is empty.
            viewHolder.mr_riqi.setText("xx月xx日");
        } else {
            month = str.substring(4, 6);
            day = str.substring(6, 8);
            viewHolder.mr_riqi.setText(month + "月" + day + "日");
        }

        // A new listener is set on every bind. It captures the position passed to this bind, so it
        // opens the entry at the position the row was last bound with.
        viewHolder.mr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                // The user id is sent as a string under the key "class_id".
                intent.putExtra("class_id", String.valueOf(dataBeanList.get(position).getUserId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is returned directly.
        return dataBeanList.size();
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        private ImageView mr_left_image;
        private ImageView mr_image;
        private TextView mr_riqi;
        private TextView mr_name;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            mr_left_image = (ImageView) itemView.findViewById(R.id.mr_left_image);
            // The avatar view is looked up by the id mr_iamge, which is how it is spelled in the
            // layout reference.
            mr_image = (ImageView) itemView.findViewById(R.id.mr_iamge);
            mr_name = (TextView) itemView.findViewById(R.id.mr_name);
            mr_riqi = (TextView) itemView.findViewById(R.id.mr_riqi);
        }
    }


}

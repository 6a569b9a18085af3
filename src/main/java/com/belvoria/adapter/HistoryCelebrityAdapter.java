/*
 * Shows a celebrity history list in a RecyclerView, one row per entry of the list inside the data
 * object given to the constructor. onCreateViewHolder inflates a row and stores its image, name,
 * qishu, time and zoushi_lin views in the holder. onBindViewHolder fills those views from the
 * entry at the position and makes a tap on zoushi_lin open UserZoneActivity with that entry's id.
 * The data object is set only in the constructor, so showing new data needs a new adapter.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.CelebrityHistoryBean;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;

public class HistoryCelebrityAdapter extends RecyclerView.Adapter<HistoryCelebrityAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Caller's data object, read by reference; the row count and every bound row come from its
     * list.
     */
    private CelebrityHistoryBean.HistoryData mDatas;
    /**
     * Used both to inflate rows and to start the profile activity on tap.
     */
    Context context;



    public HistoryCelebrityAdapter(Context context, CelebrityHistoryBean.HistoryData datas){
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Count is 0 when either the data object or its list is null, so a missing response shows
        // no rows.
        return mDatas!=null && mDatas.getList()!= null ? mDatas.getList().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

        // Inflating against the parent with attachToRoot false keeps the row's XML layout params
        // and leaves attaching the view to the RecyclerView.
        View convertView = mInflater.inflate(R.layout.celebrity_recycler_item, arg0, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.celebrity_image = (ImageView) convertView.findViewById(R.id.celebrity_image);
        viewHolder.celebrity_name = (TextView) convertView.findViewById(R.id.celebrity_name);
        viewHolder.celebrity_qishu = (TextView) convertView.findViewById(R.id.celebrity_qishu);
        viewHolder.celebrity_time = (TextView) convertView.findViewById(R.id.celebrity_time);
        viewHolder.zoushi_lin = (LinearLayout) convertView.findViewById(R.id.zoushi_lin);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        if(mDatas != null && mDatas.getList().size() !=0) {
            GlideImageLoader.loadHeadImage(viewHolder.celebrity_image,mDatas.getList().get(position).getImage());
            viewHolder.celebrity_name.setText(mDatas.getList().get(position).getName());
            // The qishu value and its unit are joined with no separator, e.g. 12 and a unit string
            // show as "12" directly followed by the unit.
            viewHolder.celebrity_qishu.setText(mDatas.getList().get(position).getQishu()+mDatas.getList().get(position).getQishuUnit());
            viewHolder.celebrity_time.setText(DateUtils.formatDateTime(mDatas.getList().get(position).getTime()));

            // Each bind sets a fresh listener that captures this position, so a recycled row opens
            // the entry it currently shows.
            viewHolder.zoushi_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    // The id is sent as a String under "class_id", so the receiving activity must
                    // read it as a string extra.
                    intent.putExtra("class_id", String.valueOf(mDatas.getList().get(position).getId()));
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Holds one row's views; onCreateViewHolder assigns its fields right after construction
     * instead of the constructor finding them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        ImageView celebrity_image;
        TextView  celebrity_name;
        TextView  celebrity_qishu;
        TextView  celebrity_time;
        LinearLayout zoushi_lin;


        public ViewHolder(View arg0)
        {
            super(arg0);
        }
    }

}

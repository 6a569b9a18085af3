/*
 * Shows recharge options as rows of price, coin amount and bonus text, and reports each row tap to
 * a listener set through setItemClickListener, passing the tapped position. Row 0's container gets
 * the selected state when it is bound.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RechargeModel;

import java.util.List;

/**
 * Recycler Adapter
 */
public class RechargeRecyclerViewAdatper extends RecyclerView.Adapter {

    private Context mContext;
    private List<RechargeModel.RechargeItem> rechargeList;
    MyItemClickListener mItemClickListener;


    public RechargeRecyclerViewAdatper(Context context, List<RechargeModel.RechargeItem> dataList) {
        this.mContext = context;
        this.rechargeList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge_buy, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        RechargeModel.RechargeItem recharge = rechargeList.get(position);
        holder1.moneyCountTV.setText("¥" + recharge.getMoney());
        holder1.jinbiCounttTV.setText(recharge.getCoin() + "金币");
        holder1.zengCountTV.setText(recharge.getBonus());
        // The bonus text color is set in code as a fixed opaque ARGB value, whatever the layout
        // defines.
        holder1.zengCountTV.setTextColor(Color.argb(0xff, 0xf9, 0xda, 0x7b));
        // Only row 0 is given the selected state here; no row is cleared.
        if (position == 0) {
            holder1.rechargeRl.setSelected(true);
        }
    }


    @Override
    public int getItemCount() {
        // rechargeList must be non-null; the constructor keeps a reference to the caller's list
        // rather than a copy.
        return rechargeList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rechargeRl;
        TextView moneyCountTV;
        TextView jinbiCounttTV;
        TextView zengCountTV;

        public MyViewHolder(View view) {
            super(view);
            rechargeRl = (RelativeLayout) view.findViewById(R.id.recharge_rl);
            moneyCountTV = (TextView) view.findViewById(R.id.monetyCount_tv);
            jinbiCounttTV = (TextView) view.findViewById(R.id.jinbiCount_tv);
            zengCountTV = (TextView) view.findViewById(R.id.zengCount_tv);
            // The listener is attached once per holder and reads the position at click time, so it
            // stays correct after the holder is rebound; mItemClickListener must be set before any
            // row is tapped, since it is called with no null check.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition();
                    mItemClickListener.onItemClick(v, position);
                }


            });
        }
    }


    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

}

/*
 * Lists the user's sent red-packet records in a ListView. setData stores a RedPackSendResult and
 * refreshes the list; getCount then follows its data list, and getView fills a reused row with
 * each record's name, amount, date and count.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RedPackSendResult;

/**
 * 发红包记录适配器
 */

public class SendHongBaoListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData is called; getCount returns 0 while it is null.
     */
    private RedPackSendResult mResult = null;

    public SendHongBaoListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(RedPackSendResult result) {
        this.mResult = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResult == null ? 0 : mResult.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendHongBaoHolder holder;
        // Rows are inflated once, and their text views are cached in a holder stored as the view's
        // tag; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            holder = new SendHongBaoHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_send_hongbao_list, null);
            holder.type = (TextView) convertView.findViewById(R.id.send_hb_type);
            holder.money = (TextView) convertView.findViewById(R.id.send_hb_money);
            holder.date = (TextView) convertView.findViewById(R.id.send_data);
            holder.info = (TextView) convertView.findViewById(R.id.send_info);
            convertView.setTag(holder);
        } else {
            holder = (SendHongBaoHolder) convertView.getTag();
        }
        // An empty list leaves the row's text unchanged.
        if (mResult != null && !mResult.getDataList().isEmpty()) {
            holder.type.setText(mResult.getDataList().get(position).getName());
            holder.money.setText(mResult.getDataList().get(position).getAmount());
            holder.date.setText(mResult.getDataList().get(position).getDate());

            holder.info.setText(mResult.getDataList().get(position).getCount());
        }
        return convertView;
    }

    class SendHongBaoHolder {
        public TextView type, money, date, info;
    }
}

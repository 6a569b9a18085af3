/*
 * Lists the entries of one RedPackGetResult, one row per entry showing sender name, amount and
 * date. setData replaces the result and redraws. getCount and getView both read the result's data
 * list, and rows reuse their views through a ViewHolder stored in the tag.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RedPackGetResult;

public class GetHongBaoListAdapter extends BaseAdapter {
    private Context mContext;
    private RedPackGetResult mResult = null;

    public GetHongBaoListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null result clears the list, since getCount then returns 0.
     */
    public void setData(RedPackGetResult dataResult) {
        this.mResult = dataResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-null result must also return a non-null data list, or the size call throws.
        return mResult == null ? 0 : mResult.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entry object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_get_hongbao_list, null);
            holder.mFromNickName = (TextView) convertView.findViewById(R.id.from_nick_name);
            holder.mGetMoney = (TextView) convertView.findViewById(R.id.get_hb_money);
            holder.mGetData = (TextView) convertView.findViewById(R.id.get_data);
            holder.isLuckHb = (ImageView) convertView.findViewById(R.id.is_luck_hb);
            // The tag lets recycled rows reuse the four looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mResult != null && !mResult.getDataList().isEmpty()) {
            // Each text comes from the entry at the same index; for example, row 2 shows
            // getDataList().get(2).
            holder.mFromNickName.setText(mResult.getDataList().get(position).getName());
            holder.mGetMoney.setText(mResult.getDataList().get(position).getAmount());
            holder.mGetData.setText(mResult.getDataList().get(position).getDate());
            //TODO 手气最佳
        }
        return convertView;
    }

    /**
     * Caches the row's child views between binds.
     */
    class ViewHolder {
        public TextView mFromNickName,mGetMoney,mGetData;
        public ImageView isLuckHb;
    }
}

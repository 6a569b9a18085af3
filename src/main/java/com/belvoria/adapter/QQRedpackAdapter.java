/*
 * Lists red packets in a ListView from one RedpackListResult, showing name, amount, date, status
 * and an icon for the packet type. setData replaces the whole result and refreshes the list.
 * getView reuses rows through a tag-held RedpackViewHolder and returns the row unfilled when there
 * is no data.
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
import com.belvoria.lib.model.RedpackListResult;

public class QQRedpackAdapter extends BaseAdapter {

    private RedpackListResult mResult;
    private Context mContext;

    public QQRedpackAdapter(Context context) {
        mContext = context;
    }

    public void setData(RedpackListResult result) {
        mResult = result;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Counts the entries in the result's data list, or 0 before setData has run.
        return mResult == null ? 0 : mResult.getDataList().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       RedpackViewHolder mViewHolder;
        if (view == null) {
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_qq_redpack,null);
            mViewHolder = new RedpackViewHolder();
            mViewHolder.nameText = (TextView) view.findViewById(R.id.redpack_name);
            mViewHolder.moneyText = (TextView) view.findViewById(R.id.redpack_money);
            mViewHolder.dateText = (TextView) view.findViewById(R.id.redpack_date);
            mViewHolder.getTypeText = (TextView) view.findViewById(R.id.redpack_gettype);
            mViewHolder.typeImage = (ImageView) view.findViewById(R.id.redpack_type);
            view.setTag(mViewHolder);
        } else {
         mViewHolder = (RedpackViewHolder) view.getTag();
        }

        // With no data the row is returned as inflated or recycled, without setting any text.
        if(mResult == null || mResult.getDataList().isEmpty()){
            return view;
        }

        RedpackListResult.Data data = mResult.getDataList().get(i);
        mViewHolder.nameText.setText(data.getName());
        // Amount is set as text directly, so getAmount must give a String or a string resource id;
        // a plain number would be read as a resource id.
        mViewHolder.moneyText.setText(data.getAmount());
        mViewHolder.dateText.setText(data.getDate());
        // Only these two exact type strings set an icon; any other type shows no icon.
        if (data.getType().equals("口令红包")){
            mViewHolder.typeImage.setImageResource(R.drawable.qq_redpack_ling);
        }else if (data.getType().equals("拼手气红包")){
            mViewHolder.typeImage.setImageResource(R.drawable.qq_redpack_pin);
        }else {
            // Clearing the drawable is needed because rows are recycled; otherwise an unrecognised
            // type would keep the icon of a row shown earlier.
            mViewHolder.typeImage.setImageDrawable(null);
        }
        mViewHolder.getTypeText.setText(data.getStatus());

        return view;
    }

    public class RedpackViewHolder {
        public TextView nameText,moneyText,dateText,getTypeText;
        public ImageView typeImage;
    }
}

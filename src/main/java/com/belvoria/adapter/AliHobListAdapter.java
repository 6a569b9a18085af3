/*
 * Shows a list of red-pack records, one row per RedPackBean, with a round avatar and six text
 * fields. setData swaps the whole list and triggers a redraw. getCount and getView read that same
 * list, so every requested position has a matching bean. Rows reuse their inflated child views
 * through a ViewHolder kept in each row's tag.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.javabean.RedPackBean;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.List;

public class AliHobListAdapter extends BaseAdapter {
    private Context mContext;
    private List<RedPackBean> mList;

    public AliHobListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied, and passing null empties the view because
     * getCount then returns 0.
     */
    public void setData(List<RedPackBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers of getItem receive an Integer.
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
            // Inflating with a null parent means layout params declared on the XML root are not
            // applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ali_hongbao_list, null);
            holder.mHobImg = (CircleImageView) convertView.findViewById(R.id.ali_hob_img);
            holder.mHobType = (TextView) convertView.findViewById(R.id.hob_type);
            holder.mHobMoney = (TextView) convertView.findViewById(R.id.hob_money);
            holder.mHobStart = (TextView) convertView.findViewById(R.id.hob_start_txt);
            holder.mHobInfo = (TextView) convertView.findViewById(R.id.hob_info);
            holder.mHobDate = (TextView) convertView.findViewById(R.id.hob_date);
            holder.mHobGetStatus = (TextView) convertView.findViewById(R.id.hob_get_status);
            // Keeping the holder in the tag lets a recycled row skip all seven findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList != null && !mList.isEmpty()) {
            // The avatar loads from the bean's head image URL, with R.mipmap.default_head passed
            // as the placeholder resource.
            ImageViewHelper.setImageWithResPlaceholder(holder.mHobImg,mList.get(position).getHeadImg(),0,0,R.mipmap.default_head);
            holder.mHobType.setText(mList.get(position).getRedPackType());
            holder.mHobMoney.setText(mList.get(position).getRedPackMoney());
            holder.mHobStart.setText(mList.get(position).getRedPackStart());
            holder.mHobInfo.setText(mList.get(position).getRedPackInfo());
            holder.mHobDate.setText(mList.get(position).getRedPackDate());
            holder.mHobGetStatus.setText(mList.get(position).getRedPackGetStatus());
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row only sets values.
     */
    class ViewHolder {
        public CircleImageView mHobImg;
        public TextView mHobType,mHobMoney, mHobStart, mHobInfo, mHobDate,mHobGetStatus;
    }


}

/*
 * Supplies a fixed four-row list in which each row pairs an icon drawable with a caption taken
 * from the same index of two parallel arrays, recycling row views through a tagged ViewHolder.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.widget.zoomview.CircleImageView;

public class VipPresentationAdapter extends BaseAdapter {

	private Context mContext;

	private int[] imgs = { R.drawable.deblocking_function, R.drawable.level_addition, R.drawable.vip_priority,
			R.drawable.belvoria_priority };
	/**
	 * txts must keep at least as many entries as imgs, because getCount uses imgs.length for both
	 * arrays.
	 */
	private String[] txts = { "解锁所有功能", "等级加成,专属标示", "会员功能抢先体验", "装逼圈优先发布" };

	public VipPresentationAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than any row data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Children are looked up only when a row is first inflated; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vip_presentation, null);
			holder = new ViewHolder();
			holder.mVipPresentationImg = (CircleImageView) convertView.findViewById(R.id.vip_presentation_img);
			holder.mVipPresentationTxt = (TextView) convertView.findViewById(R.id.vip_presentation_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mVipPresentationImg.setImageResource(imgs[position]);
		holder.mVipPresentationTxt.setText(txts[position]);
		return convertView;
	}

	static class ViewHolder {
		CircleImageView mVipPresentationImg;
		TextView mVipPresentationTxt;
	}
}

/*
 * Supplies rows for a list of QQAccountBank entries, each row showing the entry's name, its info
 * text, an optional credit marker and a background picked from the name. setData replaces the list
 * reference and triggers a redraw, and the count stays zero until it is called. getView inflates a
 * row only when no recycled view is offered, caches its widgets and original background in a
 * ViewHolder stored as the view's tag, and rebinds every field on each call so that recycled rows
 * carry nothing over.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.javabean.QQAccountBank;

import java.util.List;

public class QQAccountAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Kept by reference exactly as passed to setData; getCount and getView both read it directly.
	 */
	private List<QQAccountBank> mList;

	public QQAccountAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<QQAccountBank> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHo;
		if (convertView == null) {
			mViewHo = new ViewHolder();
			// Inflated with a null parent, so the layout params on the row's root XML element are
			// not applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_qq_account, null);

			mViewHo.accountParent = (LinearLayout) convertView.findViewById(R.id.account_parent);
			mViewHo.accountLeft = (TextView) convertView.findViewById(R.id.account_left);
			mViewHo.accoubtRight = (TextView) convertView.findViewById(R.id.account_right);
			mViewHo.accountCredit = (TextView) convertView.findViewById(R.id.account_credit);
			// Captured once at inflation, before any prefix background is set, so that a recycled
			// row can be reset to it when the new name matches no prefix.
			mViewHo.defaultBackground = mViewHo.accountParent.getBackground();
			convertView.setTag(mViewHo);
		} else {
			mViewHo = (ViewHolder) convertView.getTag();
		}
		if (mList != null) {

			mViewHo.accountLeft.setText(mList.get(position).getName());
			// GONE rather than INVISIBLE, so the credit marker takes no space in rows whose entry
			// is not credit.
			int visibility = mList.get(position).getIsCredit() ? View.VISIBLE : View.GONE;
			mViewHo.accountCredit.setVisibility(visibility);
			mViewHo.accoubtRight.setText(mList.get(position).getInfo());

			// The background is picked by name prefix. A name matching none of these prefixes
			// keeps the background the row had when it was inflated.
			mViewHo.accountParent.setBackgroundDrawable(mViewHo.defaultBackground);
			// Each prefix check runs on its own, but none of the eight prefixes begins another, so
			// at most one of them applies to a given name.
			if (mList.get(position).getName().startsWith("Q币"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.qq_coin);
			if (mList.get(position).getName().startsWith("余额"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.qq_balance);
			if (mList.get(position).getName().startsWith("工商银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.gongshang);
			if (mList.get(position).getName().startsWith("农业银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.nongye);
			if (mList.get(position).getName().startsWith("中国银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.zhongguo);
			if (mList.get(position).getName().startsWith("建设银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.jianshe);
			if (mList.get(position).getName().startsWith("交通银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.jiaotong);
			if (mList.get(position).getName().startsWith("招商银行"))
				mViewHo.accountParent.setBackgroundResource(R.drawable.zhaoshang);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView accountLeft;
		public TextView accoubtRight;
		public TextView accountCredit;
		/**
		 * getView can reach these private fields because the holder is nested inside the adapter.
		 */
		private LinearLayout accountParent;
		private Drawable defaultBackground;
	}

}

/*
 * Shows a list of pictures in an image grid, taking each picture's bitmap from a list of
 * FriendsPicUtils. setData swaps the list and asks the view to refresh. getCount reports one extra
 * slot when there are exactly four pictures, and getView maps positions past that slot back by
 * one. getView also sizes the image on each bind. A single picture is sized from its bitmap, and
 * with more than one picture every cell is a square that is a third of the spare screen width.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.javabean.FriendsPicUtils;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.List;

public class FriendsPicAdapter extends BaseAdapter {
	private List<FriendsPicUtils> mList = null;
	private Context mContext;
	/**
	 * Holds the bitmap last measured for the single-picture case; it is shared across getView
	 * calls.
	 */
	private Bitmap bitmap;

	public FriendsPicAdapter(Context context) {
		super();
		this.mContext = context;
	}

	public void setData(List<FriendsPicUtils> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: with four pictures this returns 5, so position 2 is the blank slot and
		// positions 3 and 4 show pictures 2 and 3.
		if (mList != null && mList.size() == 4) {
			return 5;
		} else {
			return mList == null ? 0 : mList.size();
		}

	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the picture at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_weixin_friends_pic, null);

			holder.mPicMsg = (ImageView) convertView
					.findViewById(R.id.pic_dong_tai);
			ViewGroup.LayoutParams initParams = holder.mPicMsg.getLayoutParams();
			// Keeps the layout's starting size so that each single-picture bind begins from it and
			// not from a size left by an earlier bind.
			holder.mPicWidth = initParams.width;
			holder.mPicHeight = initParams.height;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			// Sizing is applied on every bind, so a recycled view takes the size for the current
			// list.
			if (mList.size() == 1) {
				ViewGroup.LayoutParams params = holder.mPicMsg.getLayoutParams();
				params.width = holder.mPicWidth;
				params.height = holder.mPicHeight;
				bitmap = mList.get(position).getPic();
				// Only the longer side is changed, and it is capped at 500 px. Example: 800x400
				// gives width 500 with the stored height kept, and 300x600 gives height 500 with
				// the stored width kept.
				if (bitmap.getWidth() > bitmap.getHeight()) {
					if (bitmap.getWidth() > 500) {
						params.width = 500;
					} else {
						params.width = bitmap.getWidth();
					}
				} else {
					if (bitmap.getHeight() > 500) {
						params.height = 500;
					} else {
						params.height = bitmap.getHeight();
					}
				}
				holder.mPicMsg.setLayoutParams(params);

			} else {
				// Integer division. Example: on a 1080 px wide screen where dp2px(130) returns
				// 390, each cell is (1080 - 390) / 3 = 230 px square.
				int size = (ScreenUtils.getScreenWidth() - ScreenUtils
						.dp2px(130)) / 3;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				holder.mPicMsg.setLayoutParams(params);
			}

		if (mList != null) {
			if (mList.size() == 4) {
				if (position < 2) {
					holder.mPicMsg.setImageBitmap(mList.get(position)
							.getPic());
				} else if (position == 2) {
					// four pictures are laid out 2 + 2, so this slot stays empty
					holder.mPicMsg.setImageBitmap(null);
				} else {
					// Positions 3 and 4 are shifted back by one to list indices 2 and 3.
					holder.mPicMsg.setImageBitmap(mList.get(position - 1)
							.getPic());
				}
			} else {
				holder.mPicMsg.setImageBitmap(mList.get(position).getPic());
			}
		}
		return convertView;
	}

	/**
	 * Caches the image view and its starting layout size on each inflated view through setTag.
	 */
	class ViewHolder {
		public ImageView mPicMsg;
		public int mPicWidth;
		public int mPicHeight;

	}

}

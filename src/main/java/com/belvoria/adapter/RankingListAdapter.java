/*
 * Fills a ranking list of up to ten rows from a RankingListResult, showing each user's circular
 * avatar, nickname, a level badge and a rank badge. setData swaps the result and triggers a
 * redraw. Until a non-empty result arrives, the adapter still reports ten rows, which are inflated
 * but left unbound. Both badges are found by building drawable names at runtime, so the drawables
 * must follow those naming patterns.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RankingListResult;
import com.belvoria.lib.utils.GlideUtils;
import com.belvoria.lib.utils.LevelUtils;

public class RankingListAdapter extends BaseAdapter {

	private Context mContext;

	private RankingListResult mResult = null;

	public RankingListAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(RankingListResult dataResult) {
		mResult = dataResult;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is 10 while there is no data. Once the list is non-empty, getView reads
		// index position, so the count follows the list size, capped at 10.
		if (mResult != null && !mResult.getDataList().isEmpty())
			return Math.min(mResult.getDataList().size(), 10);
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout params on the row's root XML element are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ranking_list, null);

			viewHolder = new ViewHolder();
			viewHolder.rankingTop = (ImageView) convertView.findViewById(R.id.ranking_top);
			viewHolder.rankingUserName = (TextView) convertView.findViewById(R.id.ranking_user_name);
			viewHolder.rankingUserLevel = (ImageView) convertView.findViewById(R.id.ranking_user_level);
			viewHolder.rankingUsetHead = (ImageView) convertView.findViewById(R.id.ranking_user_head);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (mResult != null && !mResult.getDataList().isEmpty()) {

			// The avatar loads only when present. Otherwise the row's image is cleared.
			if (null != mResult.getDataList().get(position).getAvatar())
				GlideUtils.loadCircleTransForm(viewHolder.rankingUsetHead, mResult.getDataList().get(position).getAvatar());
			else
				viewHolder.rankingUsetHead.setImageDrawable(null);

			viewHolder.rankingUserName.setText(mResult.getDataList().get(position).getNickName());

			// LevelUtils maps the user's points to a level, and the level number picks a drawable
			// named level_ plus that number, so level 3 loads level_3.
			LevelUtils.LevelInfo levelInfo = LevelUtils.getUserLevelInfo(mResult.getDataList().get(position).getPoint());
			Resources thisRes = mContext.getResources();
			// getIdentifier looks the drawable up by its name at runtime and returns 0 when no
			// drawable has that name.
			int drawableId = thisRes.getIdentifier("level_" + levelInfo.getLevel(), "drawable", mContext.getPackageName());
			Bitmap levelBitmap = BitmapFactory.decodeResource(thisRes, drawableId);
			viewHolder.rankingUserLevel.setImageBitmap(levelBitmap);

			// Rank badges are one-based: position 0 loads ranking_1 and position 9, the last row
			// allowed by the cap, loads ranking_10.
			int rankingId = thisRes.getIdentifier("ranking_" + (position + 1), "drawable", mContext.getPackageName());
			Bitmap rankBitmap = BitmapFactory.decodeResource(thisRes, rankingId);
			viewHolder.rankingTop.setImageBitmap(rankBitmap);

		}

		return convertView;
	}

	class ViewHolder {
		public ImageView rankingTop;

		public ImageView rankingUsetHead;

		public TextView rankingUserName;

		public ImageView rankingUserLevel;

	}

}

/*
 * Shows a list of tool services from a ToolsListResult, each item a square image with a title.
 * setData swaps the result and triggers a redraw, and the count is zero until then. The image size
 * comes from the screen width and is set once per inflated row. Image and title are bound again on
 * every getView.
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
import com.belvoria.lib.model.ToolsListResult;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.ImageViewHelper;

public class ToolsServiceListAdapter extends BaseAdapter {

	private Context mContext;

	private ToolsListResult data;

	public ToolsServiceListAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(ToolsListResult dataResult) {
		data = dataResult;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.getDataList().size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tools_service_list, null);

			viewHolder = new ViewHolder();

			viewHolder.imageItem = (ImageView) convertView.findViewById(R.id.image_item);
			viewHolder.textItem = (TextView) convertView.findViewById(R.id.title_item);

			ViewGroup.LayoutParams params = viewHolder.imageItem.getLayoutParams();
			// Each side is a quarter of the screen width minus 60dp: if dp2px(60) gives 180 on a
			// 1080-pixel screen, the image is (1080 - 180) / 4 = 225 pixels square.
			params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60)) / 4;
			params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60)) / 4;

			// Set only at inflation, so a recycled row keeps this size.
			viewHolder.imageItem.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (data != null && !data.getDataList().isEmpty()) {
			// The logo and the default_11 mipmap go to ImageViewHelper for each bind.
			ImageViewHelper.setImageWithResPlaceholder(viewHolder.imageItem, data.getDataList().get(position).getLogo(), 0, 0, R.mipmap.default_11);
			viewHolder.textItem.setText(data.getDataList().get(position).getName());
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView imageItem;

		public TextView textItem;

	}

}

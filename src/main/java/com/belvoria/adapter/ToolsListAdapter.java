/*
 * Shows a list of tools from a ToolsListResult, each item a square logo image with the tool's
 * name. setData swaps the result and triggers a redraw, and the count is zero until then. The
 * image size comes from the screen width and is set only when a row is first inflated. Logo and
 * name are bound again on every getView.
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

public class ToolsListAdapter extends BaseAdapter {

	private Context mContext;

	private ToolsListResult data;

	public ToolsListAdapter(Context context) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tools, null);

			viewHolder = new ViewHolder();

			viewHolder.toolImage = (ImageView) convertView.findViewById(R.id.tools_img);
			viewHolder.toolName = (TextView) convertView.findViewById(R.id.tools_name);

			ViewGroup.LayoutParams params = viewHolder.toolImage.getLayoutParams();
			// Each side is half of the screen width minus 40dp: if dp2px(40) gives 120 on a
			// 1080-pixel screen, the image is (1080 - 120) / 2 = 480 pixels square.
			params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40)) / 2;
			params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40)) / 2;

			// Sized here rather than in the bind step, so recycled rows keep the size they were
			// given at inflation.
			viewHolder.toolImage.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (data != null && !data.getDataList().isEmpty()) {
			// The logo and the default_11 mipmap go to ImageViewHelper for each bind.
			ImageViewHelper.setImageWithResPlaceholder(viewHolder.toolImage, data.getDataList().get(position).getLogo(), 0, 0, R.mipmap.default_11);
			viewHolder.toolName.setText(data.getDataList().get(position).getName());

		}

		return convertView;
	}

	class ViewHolder {
		public ImageView toolImage;

		public TextView toolName;

	}

}

/*
 * Feeds a grid or list of additional images: each row shows one picture loaded from its URL with a
 * placeholder, plus a mark whose selected state follows the item's select flag. Callers hand in
 * the list through setData, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.javabean.AdditionImage;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.ImageViewHelper;

import java.util.List;

public class AdditionImgAdapter extends BaseAdapter {

	private Context context;
	private List<AdditionImage> listSelect;

	public AdditionImgAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<AdditionImage> otherPics) {
		this.listSelect = otherPics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData is called there is no list, so the adapter reports zero rows and nothing
		// is drawn.
		return listSelect == null ? 0 : listSelect.size();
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
		ViewHolder holder;	
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_addition_img, null);
			holder = new ViewHolder();
			holder.additionImg = (ImageView) convertView
					.findViewById(R.id.addition_img);
			holder.selectMark = (ImageView) convertView
					.findViewById(R.id.id_select);
			ViewGroup.LayoutParams params = holder.additionImg.getLayoutParams();
			// Three tiles share the screen width minus 20dp, and each tile is 4:3. For example, on
			// a 1080px screen where dp2px(20) is 60, the width is 340 and the height is 340/4*3 =
			// 255, with integer division truncating first.
			params.width = (ScreenUtils.getScreenWidth() - ScreenUtils
					.dp2px(20)) / 3;
			params.height = params.width / 4 * 3;
			holder.additionImg.setLayoutParams(params);
			convertView.setTag(holder);
		}else
		{
			// A recycled row takes back the holder stored at creation, so its view lookups and
			// size setup are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		if (listSelect!=null&&!listSelect.isEmpty()) {
			ImageViewHelper.setImageWithResPlaceholder(holder.additionImg, listSelect.get(position).getUrl(),
					0, 0, R.drawable.default_11);
			boolean select = listSelect.get(position).getSelect();
			holder.selectMark.setSelected(select);
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView additionImg;
		public ImageView selectMark;
	}

}

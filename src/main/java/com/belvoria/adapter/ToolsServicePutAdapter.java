/*
 * Renders form-like entries, and each entry's type decides its row. Text or age entries show their
 * value or a 请输入 prompt, image entries show a picture from the value's URL, and other entries show
 * their value or a 请选择 prompt. Date values are shown as yyyy-MM-dd. The list comes in through
 * setData, and rows are recycled through a ViewHolder in the view's tag.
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
import com.belvoria.lib.model.ZhengJianBtnBean;
import com.belvoria.lib.utils.ImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ToolsServicePutAdapter extends BaseAdapter {

	private Context context;
	private List<ZhengJianBtnBean> mList;

	public ToolsServicePutAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ZhengJianBtnBean> list) {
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
		ViewHolder holder;	
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tools_service_put, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.id_text);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_image);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList!=null&&!mList.isEmpty()) {
			// Both views are hidden first because a recycled row may still show whichever view its
			// previous entry used. Each branch then reveals exactly one.
			holder.textView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			 if (mList.get(position).getType().equals("txt") || mList.get(position).getType().equals("age")) {
				// An empty value means nothing has been entered yet, so the key is shown inside
				// the prompt; a key X gives 请输入X.
				if(mList.get(position).getValue().equals("")){
					holder.textView.setVisibility(View.VISIBLE);
					holder.textView.setText("请输入" +mList.get(position).getKey());
				}else{
					holder.textView.setVisibility(View.VISIBLE);
					holder.textView.setText(mList.get(position).getValue());
				}
			 }else if(mList.get(position).getType().equals("img")){
				 if(mList.get(position).getValue().equals("")){
					 holder.textView.setVisibility(View.VISIBLE);
					 holder.textView.setText("请选择" + mList.get(position).getKey());
				 }else{
					 holder.imageView.setVisibility(View.VISIBLE);
					 ImageViewHelper.setImageWithResPlaceholder(holder.imageView, mList.get(position).getValue(),
							 0, 0, R.drawable.default_11);
				 }
			 }else{
				 if(mList.get(position).getValue().equals("")){
					 holder.textView.setVisibility(View.VISIBLE);
					 holder.textView.setText("请选择" + mList.get(position).getKey());
				 }else{
					 holder.textView.setVisibility(View.VISIBLE);
					 if(mList.get(position).getType().equals("date")){
						 // Date values are epoch milliseconds held in a string and are formatted
						 // in the default time zone; '86400000' gives 1970-01-02 in UTC. A
						 // non-numeric value makes parseLong throw NumberFormatException.
						 String beginDate = mList.get(position).getValue();
						 SimpleDateFormat sdf  =  new SimpleDateFormat( "yyyy-MM-dd" );
						 String sd = sdf.format(new Date(Long.parseLong(beginDate)));
						 holder.textView.setText(sd);
					 }else{
						 holder.textView.setText(mList.get(position).getValue());
					 }
					
				 }
			 }
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView textView;
		public ImageView imageView;
	}
}

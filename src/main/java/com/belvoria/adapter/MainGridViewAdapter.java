/*
 * Feeds a grid of image-and-name tiles from one of two sources: MainResult natives or a
 * ZbToolListResult's data list. Whenever the Zb list is non-null it wins in both getCount and
 * getView, so the natives list shows only while mZbList is null. Each tile's image is sized square
 * from the screen width and loaded with rounded corners.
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
import com.belvoria.lib.model.MainResult;
import com.belvoria.lib.model.ZbToolListResult;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.GlideUtils;

import java.util.List;

public class MainGridViewAdapter extends BaseAdapter {
    private Context mContext;

    public MainGridViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Source used only while mZbList is null.
     */
    private List<MainResult.Data.Natives> mList;


    public void setData(List<MainResult.Data.Natives> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Once set non-null, this overrides mList until setData(ZbToolListResult) is called with null
     * or with a result whose list is null.
     */
    private List<ZbToolListResult.Data> mZbList;

    public void setData(ZbToolListResult result) {
        // A null result clears the Zb source, letting the natives list show again.
        mZbList = result == null ? null : result.getDataList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mZbList != null) {
            return mZbList.size();
        }
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        // Every tile reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // a fresh view is inflated for every item; convertView is never reused
        if (true) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_gridview, null);
            holder = new ViewHolder(convertView, mContext);

            ViewGroup.LayoutParams params = holder.mImg.getLayoutParams();

            // Width and height use the same formula, giving a square. If dp2px returns 600 on a
            // 1080-pixel-wide screen, each side is (1080 - 600) / 3 = 160 pixels.
            params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(200)) / 3;
            params.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(200)) / 3;
            holder.mImg.setLayoutParams(params);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The Zb branch has no emptiness check, because getCount returns that list's size and only
        // positions below it are bound.
        if (mZbList != null) {
            GlideUtils.loadRoundTransForm(holder.mImg, mZbList.get(i).getCover(), 4);
            holder.mText.setText(mZbList.get(i).getName());
        } else if (mList != null && !mList.isEmpty()) {
            GlideUtils.loadRoundTransForm(holder.mImg,mList.get(i).getCover(),4);
            holder.mText.setText(mList.get(i).getName());
        }

        return convertView;


    }

    /**
     * Looks up the image and text views once per inflated tile.
     */
    class ViewHolder {
        public ImageView mImg;
        public TextView mText;

        public ViewHolder(View convertView, Context mContext) {
            mImg = (ImageView) convertView.findViewById(R.id.id_img);
            mText = (TextView) convertView.findViewById(R.id.id_text);

        }

    }

}

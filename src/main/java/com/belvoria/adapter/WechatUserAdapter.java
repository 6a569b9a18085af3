/*
 * Binds a list of group members into avatar-and-name cells, marking the cell at the index given to
 * setData as selected. Cells are recycled through a holder kept in the view's tag, and the avatar
 * size is computed only once, when a cell is first inflated.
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
import com.belvoria.lib.chat.GroupMember;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.List;

public class WechatUserAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupMember> data;

    /**
     * Index of the selected member; a value outside the list's range selects no cell.
     */
    private int pos;

    public WechatUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list and the selection together and redraws every visible cell.
     */
    public void setData(List<GroupMember> data, int pos) {
        this.data = data;
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the member.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WechatUserHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_wechat_user, null);
            holder = new WechatUserHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);

            ViewGroup.LayoutParams layoutParams = holder.headImage.getLayoutParams();
            // The avatar is square, a quarter of the screen width left after 130dp; for example, a
            // 1080 px screen where 130dp is 390 px gives (1080 - 390) / 4 = 172 px.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130)) / 4;
            layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130)) / 4;
            holder.headImage.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (WechatUserHolder) convertView.getTag();
        }

        if (data != null && !data.isEmpty()) {
            ImageViewHelper.setImageWithResPlaceholder(holder.headImage, data.get(position).getAvatarUrl(), 0, 0, R.mipmap.default_11);
            holder.nickName.setText(data.get(position).getName());

            // recycled views must also lose the selection
            holder.nickName.setSelected(pos == position);
        }

        return convertView;
    }

    class WechatUserHolder {
        public ImageView headImage;
        public TextView nickName;
    }
}

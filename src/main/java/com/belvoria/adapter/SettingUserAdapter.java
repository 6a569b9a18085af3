/*
 * Lists group members on a settings screen with a delete button on each row, leaving out the first
 * member of the list. The list given to setData is held by reference. A delete removes the member
 * from that same list, refreshes the rows, and dispatches the list through EventDispatcher under
 * IssueKey.WECHAT_SETTING_USER.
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
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.chat.GroupMember;
import com.belvoria.lib.utils.ImageViewHelper;

import java.util.List;

public class SettingUserAdapter extends BaseAdapter {

    private Context mContext;

    private List<GroupMember> userInfos = null;

    public SettingUserAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<GroupMember> list) {
        this.userInfos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The first member is not shown: three members give two rows, and an empty or one-member
        // list gives none.
        return null == userInfos || userInfos.isEmpty() || userInfos.size() == 1 ? 0 : userInfos.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getItem always returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingUserHolder holder;
        // a fresh row is inflated every time; convertView is not reused
        if (true) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_setting, null);
            holder = new SettingUserHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettingUserHolder) convertView.getTag();
        }
        if (null != userInfos && !userInfos.isEmpty()) {
            // Row position p shows member p + 1, matching the offset in getCount: with three
            // members, row 0 shows member 1.
            ImageViewHelper.setImageWithResPlaceholder(holder.headImage, userInfos.get(position + 1).getAvatarUrl(), 0, 0, R.mipmap.default_11);
            holder.nickName.setText(userInfos.get(position + 1).getName());
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the same offset, so the member deleted is the one this row showed
                    // when it was bound; the caller's list changes too, because it is the same
                    // object.
                    userInfos.remove(position + 1);
                    notifyDataSetChanged();
                    EventDispatcher.getInstance().dispatch(IssueKey.WECHAT_SETTING_USER, userInfos);
                }
            });
        }
        return convertView;
    }

    class SettingUserHolder {
        public ImageView headImage;
        public TextView nickName, deleteButton;

        public SettingUserHolder(View v) {
            headImage = (ImageView) v.findViewById(R.id.user_head_img);
            nickName = (TextView) v.findViewById(R.id.user_nick_name);
            deleteButton = (TextView) v.findViewById(R.id.user_delete);
        }
    }
}

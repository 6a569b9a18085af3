/*
 * Lists group members by name in the platform one-line row. setData swaps in a new member list,
 * treating null as empty, and redraws. getItem hands back the GroupMember at a position.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.chat.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a group chat by name.
 */
public class MemberAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<GroupMember> list = new ArrayList<>();

    public MemberAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<GroupMember> members) {
        list = members;
        // Null becomes an empty list, so getCount can call size without a check.
        if (list == null) {
            list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows skip inflation; only the name text is rewritten below.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        GroupMember item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        return convertView;
    }
}

/*
 * Fills a grid with one cell per string in the tag array. Each cell shows its string over a
 * background picked at random from drawables named infomation_tag1 to infomation_tag6. getView
 * inflates item_tag_layout only when there is no recycled cell, and keeps the two child views in
 * an ItemHolder stored as the view's tag so that later binds can skip the lookups. The background
 * is picked again on every bind, so a cell's colour can change as the grid scrolls or redraws.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.ContactResultList;

import java.util.Random;

public class TagGridViewAdapter extends BaseAdapter {

    String[] tagname = new String[]{};
    private Context mContext;
    private ContactResultList data;

    public TagGridViewAdapter(Context _contex, String[] tagname2) {
        mContext = _contex;
        tagname = tagname2;
    }

    @Override
    public int getCount() {

        // A null array counts as zero cells, so getView is never asked to index it.
        return tagname == null ? 0 : tagname.length;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the tag string; callers that need the text must
        // read the array.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tag_layout, null);

            holder = new ItemHolder();
            holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.tag_rel);
            holder.tagName = (TextView) convertView.findViewById(R.id.tag_name);

            convertView.setTag(holder);
        } else {

            holder = (ItemHolder) convertView.getTag();

        }

        // nextInt(6) yields 0 to 5, so m + 1 runs from 1 to 6; for example, m = 2 looks up
        // infomation_tag3.
        int m = new Random().nextInt(6);
        // The drawable is found by name at run time, so all six infomation_tag drawables have to
        // exist in the package's resources.
        int id = mContext.getResources().getIdentifier("infomation_tag" + (m + 1), "drawable", mContext.getPackageName());

        Drawable bg = mContext.getResources().getDrawable(id);
        holder.tagLayout.setBackgroundDrawable(bg);

        holder.tagName.setText(tagname[position]);
        return convertView;
    }

    class ItemHolder {

        public RelativeLayout tagLayout;
        public TextView tagName;

    }

}

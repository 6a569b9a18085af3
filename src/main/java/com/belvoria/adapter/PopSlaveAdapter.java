/*
 * Fills a ListView with friends from a popup, showing an avatar and name for each and a state mark
 * for friends whose state is newer than last recorded. The record is a map from friend id to
 * timestamp, read once from the object cache under "slave_pop" when the adapter is built. getView
 * reuses rows through a tag-held PopSlaveViewHolder, then decides the mark's visibility from
 * hasNewState and that map.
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
import com.belvoria.lib.model.SlavePopVo;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;
import java.util.Map;

public class PopSlaveAdapter extends BaseAdapter {

    List<SlavePopVo.PopData.PopFriendList.PopFriend> list;
    /**
     * Read once in the constructor and never refreshed, so timestamps written to the cache
     * afterwards are only seen by a new adapter.
     */
    Map<Integer , Long > mappop;
    private Context context;
    public PopSlaveAdapter(List<SlavePopVo.PopData.PopFriendList.PopFriend> list, Context context) {
        this.context = context;
        this.list = list;
        mappop = CacheUtils.getObjectCache().getObject("slave_pop", null);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null and 0, so callers cannot fetch rows or ids through the adapter.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PopSlaveViewHolder mviewHolder;
        if (view == null) {
            // Inflated with a null parent, so layout params from the row's root element are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_pop_slave, null);
            mviewHolder = new PopSlaveViewHolder();
            mviewHolder.headImage = (ImageView) view.findViewById(R.id.iv_head_iamge);
            mviewHolder.stateImage = (ImageView) view.findViewById(R.id.iv_state);
            mviewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(mviewHolder);
        } else {
            mviewHolder = (PopSlaveViewHolder) view.getTag();
        }


        // Show the state mark unless the cached timestamp for this id is already up to date
        if (list.get(i).hasNewState()) {
            if (mappop != null) {

                if (mappop.containsKey(list.get(i).getId())) {
                    // A strict comparison, so an equal timestamp counts as already seen and hides
                    // the mark.
                    if (mappop.get(list.get(i).getId()) < list.get(i).getTimestamp()) {
                        mviewHolder.stateImage.setVisibility(View.VISIBLE);
                    } else {
                        mviewHolder.stateImage.setVisibility(View.GONE);
                    }
                } else {
                    mviewHolder.stateImage.setVisibility(View.VISIBLE);
                }


            } else {
                mviewHolder.stateImage.setVisibility(View.VISIBLE);

            }


        } else {
            // Set explicitly on every path, so a recycled row never keeps a stale mark.
            mviewHolder.stateImage.setVisibility(View.GONE);
        }


        GlideImageLoader.loadHeadImage(mviewHolder.headImage, list.get(i).getAvatar());
        mviewHolder.nameText.setText(list.get(i).getName());
        return view;
    }

    class PopSlaveViewHolder {
        public ImageView headImage, stateImage;
        public TextView nameText;

    }
}

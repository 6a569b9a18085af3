/*
 * Shows a user's tags as key/value rows taken from UserInfoResult, one row per entry in
 * getData().getTags(). The arrow image on each row is visible when type is "1" and invisible
 * otherwise. Each row's holder handles its own clicks and long presses. A click goes to the item
 * listener only once a touch helper has been set and the position lies within the tags; otherwise
 * it goes to the last-item listener. A long press starts a drag through the stored ItemTouchHelper
 * when dragging is enabled. For this reason the listeners and the touch helper must be set before
 * the user touches a row.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.widget.helper.DefaultItemTouchHelper;
import com.belvoria.widget.helper.dialog.DefaultItemTagTouchHelper;

public class UserTagZoneAdpater extends RecyclerView.Adapter {

    private Context mContext;
    private UserInfoResult userInfoList;
    /**
     * Dragging is on by default; setDragFlag(false) makes long presses do nothing.
     */
    private boolean dragFlag = true;
    /**
     * 操作容器
     */
    private ItemTouchHelper itemTouchHelper;

    private OnItemClickListener mOnItemClickListener;
    private OnLastItemClickiListener mOnLastItemClickiListener;
    private String type;

    /**
     * type is stored once and compared with "1" on every bind.
     */
    public UserTagZoneAdpater(UserInfoResult userInfoList, Context mContext,String type) {
        this.type = type;
        this.userInfoList = userInfoList;
        this.mContext = mContext;
    }

    /**
     * Only the reference is replaced, so the caller must notify the adapter before the rows change
     * on screen.
     */
    public void setUserInfoList(UserInfoResult userInfoList) {
        this.userInfoList = userInfoList;
    }

    /**
     * 开启关闭拖拽功能
     *
     * @param flag
     */
    public void setDragFlag(boolean flag) {
        dragFlag = flag;
    }

    /**
     * 设置当前激活的itemTouchHelper
     *
     * @param itemTouchHelper
     */
    public void setItemTouchHelper(DefaultItemTouchHelper itemTouchHelper) {
        // Both this setter and setItemTouchHelperTag write the same field, so whichever is called
        // last decides which helper drives dragging and gates clicks.
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setItemTouchHelperTag(DefaultItemTagTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * 设置当前itemClick的接口
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnLastItemClickiListener(OnLastItemClickiListener mOnLastItemClickiListener) {
        this.mOnLastItemClickiListener = mOnLastItemClickiListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnLastItemClickiListener {
        void onLastItemClick(View v, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_layout_adapter, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Reads the tag at this position, which relies on getItemCount having matched the tag
        // list's size.
        if (userInfoList != null) {
            ((MyViewHolder) holder).tag_name.setText(userInfoList.getData().getTags().get(position).getKey());
            ((MyViewHolder) holder).tag_content.setText(userInfoList.getData().getTags().get(position).getValue());

            // INVISIBLE, unlike GONE, keeps the arrow's space, so rows line up whether or not the
            // arrow shows.
            if(type.equals("1")){
                ((MyViewHolder) holder).jiantou.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).jiantou.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Zero rows when the result or its tag list is null; getData() itself is dereferenced
        // without a check.
        return userInfoList != null && userInfoList.getData().getTags() != null ? userInfoList.getData().getTags().size() : 0;
    }

    /**
     * Each holder registers itself as the click, touch and long-click listener for its whole row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private final TextView tag_name;
        private final TextView tag_content;
        private final ImageView jiantou;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tag_name = (TextView) itemView.findViewById(R.id.tag_name);
            tag_content = (TextView) itemView.findViewById(R.id.tag_content);
            jiantou = (ImageView) itemView.findViewById(R.id.jiantou);
            itemView.setOnTouchListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Routing: a click on the row itself, with a helper set and a position below the tag
         * count, goes to the item listener; everything else goes to the last-item listener. Until
         * a helper is set, every click lands on the last-item listener. Neither listener is
         * null-checked, so whichever one a click reaches must already be set.
         */
        @Override
        public void onClick(View v) {
            // 自身的click事件
            if (v == itemView && itemTouchHelper != null && getAdapterPosition() < userInfoList.getData().getTags().size()) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            } else {
                mOnLastItemClickiListener.onLastItemClick(v, getAdapterPosition());

            }
        }

        /**
         * Returns false so touch events go on to the click and long-click handling.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

        /**
         * Starts a drag only for a position within the tags and only when dragging is enabled.
         * Returning false reports the long press as not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            // 长按触发拖拽
            if (getAdapterPosition() < userInfoList.getData().getTags().size() && dragFlag) {
                // itemTouchHelper is used without a null check, so a helper must be set before
                // dragging is allowed.
                itemTouchHelper.startDrag(this);
            }
            return false;
        }
    }
}

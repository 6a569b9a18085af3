/*
 * Shows a grid of up to six photo URLs plus a trailing "add" cell. getItemCount and
 * onBindViewHolder share one rule: with fewer than six photos there is one cell per photo plus an
 * add cell at the end, and with exactly six there are photos only. Photo cells load their URL as a
 * rounded image, while the add cell hides the image and shows the add icon. Click routing and
 * long-press dragging live in MyViewHolder. Photo cells go to the item listener once a helper is
 * set, the add cell goes to the last-item listener, and only photo cells can start a drag.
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

import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.widget.helper.DefaultItemTouchHelper;

import java.util.List;

public class UserZoneAdpater extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> userInfoList;
    /**
     * Dragging is on by default; setDragFlag(false) disables long-press drags.
     */
    private boolean dragFlag = true;
    /**
     * 操作容器
     */
    private ItemTouchHelper itemTouchHelper;

    private OnItemClickListener mOnItemClickListener;
    private OnLastItemClickiListener mOnLastItemClickiListener;

    public UserZoneAdpater(List<String> userInfoList, Context mContext) {
        this.userInfoList = userInfoList;
        this.mContext = mContext;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter for the grid to refresh.
     */
    public void setUserInfoList(List<String> userInfoList) {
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
        // The view is inflated with a null parent, so the layout's root layout params are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_recycler, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (userInfoList != null) {

            // Example: with 4 photos the count is 5, positions 0–3 show photos, and position 4,
            // equal to the size, becomes the add cell. An empty list gives a single add cell at
            // position 0.
            if (userInfoList.size() < 6) {
                if(position == userInfoList.size()){
                    ((MyViewHolder) holder).mIv.setVisibility(View.GONE);
                    ((MyViewHolder) holder).mAddImage.setVisibility(View.VISIBLE);

                }else{
                    ((MyViewHolder) holder).mIv.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).mAddImage.setVisibility(View.GONE);
                    GlideImageLoader.loadRoundedImage(((MyViewHolder) holder).mIv,userInfoList.get(position),4);
                }

            }else if (userInfoList.size() == 6) {
                ((MyViewHolder) holder).mIv.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).mAddImage.setVisibility(View.GONE);
                // With six photos every position maps to a photo and no add cell is shown.
                GlideImageLoader.loadRoundedImage(((MyViewHolder) holder).mIv,userInfoList.get(position),4);
            }


        }

    }

    @Override
    public int getItemCount() {

        // Counts: null gives 1, empty gives 1, 1–5 photos give size + 1, exactly 6 give 6, and
        // more than 6 give 0, leaving the grid empty. For the single null-list cell,
        // onBindViewHolder sets nothing, so the layout's default visibility applies.
        if (userInfoList != null) {
            if (userInfoList.size() != 0) {
                if (userInfoList.size() < 6) {
                    return userInfoList.size() + 1;
                } else if (userInfoList.size() == 6) {
                    return userInfoList.size();
                }
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Each holder registers itself as the click, touch and long-click listener for its whole cell.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private final ImageView mIv;
        private final ImageView mAddImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mIv = (ImageView) itemView.findViewById(R.id.iv_image);
            mAddImage = (ImageView) itemView.findViewById(R.id.add_image);
            itemView.setOnTouchListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The add cell's position equals the list size, so its click always goes to the last-item
         * listener. Photo cells reach the item listener only when a helper is set; before that,
         * every click goes to the last-item listener, which must therefore be set.
         */
        @Override
        public void onClick(View v) {
            // 自身的click事件
            if (v == itemView && itemTouchHelper != null && getAdapterPosition() < userInfoList.size()) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            } else {
                mOnLastItemClickiListener.onLastItemClick(v, getAdapterPosition());

            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false lets the event continue to the click and long-click handling.
            return false;
        }

        /**
         * A long press on the add cell never drags, because its position is not below the size. A
         * null list is skipped as well. Neither listener nor itemTouchHelper is null-checked, so
         * the helper must be set while dragging is enabled.
         */
        @Override
        public boolean onLongClick(View v) {
            // 长按触发拖拽
            if (userInfoList != null && getAdapterPosition() < userInfoList.size() && dragFlag) {
                itemTouchHelper.startDrag(this);
            }
            return false;
        }
    }
}

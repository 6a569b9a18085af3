/*
 * Provides the parts of a room-list popup. A RecyclerView adapter shows each entry of rooms as its
 * room number followed by the literal suffix 包间, backed by a row ViewHolder. A listener interface
 * receives the number of a tapped row. The adapter is an inner class, so it reads the outer rooms,
 * listener and popupWindow fields directly. A row tap reports the number and then dismisses
 * popupWindow.
 */
package com.belvoria.widget.popwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.ComParmentBean;

import java.util.List;

/**
 * 包间列表popupWindow
 */
public class MyRoomPopupWindow {
    private Context context;
    //包间的数据，用于加载数据
    private List<ComParmentBean.Room> rooms;
    private PopupWindowItemClickListener listener;
    //popupWindow
    private PopupWindow popupWindow;


    /**
     * 包间列表的适配器
     */
    public class PopupAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.popup_item_room, null);
            return new PopupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PopupViewHolder popupViewHolder = (PopupViewHolder) holder;
            // A null or empty list binds nothing, which matches getItemCount returning 0 in those
            // cases.
            if (rooms != null && rooms.size() > 0) {
                // The final local lets the click listener capture this row's Room object, so the
                // tap reports the bound room rather than re-reading by position.
                final ComParmentBean.Room room = rooms.get(position);
                Log.e("TAG=======", "onBindViewHolder: 包间号码==" + room.getRoomNumber() + "包间");
                popupViewHolder.mRoomNumber.setText(room.getRoomNumber() + "包间");
                //点击条目时的事件
                popupViewHolder.wholeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the tap is ignored and the popup is not dismissed.
                        if (listener != null) {
                            listener.onItemClick(room.getRoomNumber());
                            popupWindow.dismiss();
                        }
                    }
                });

            }

        }

        @Override
        public int getItemCount() {

            // A null list counts as zero rows, so the RecyclerView asks for no bindings.
            return rooms != null ? rooms.size() : 0;
        }
    }


    /**
     * 自定义ViewHolder
     */
    class PopupViewHolder extends RecyclerView.ViewHolder {
        private View wholeView;
        /**
         * The TextView is looked up once per holder, so binding doesn't search the view tree each
         * time.
         */
        private final TextView mRoomNumber;

        public PopupViewHolder(View itemView) {
            super(itemView);
            mRoomNumber = (TextView) itemView.findViewById(R.id.popup_window_room_number);

            this.wholeView = itemView;
        }
    }

    /**
     * popupWindow条目点击事件的回调
     */
    public interface PopupWindowItemClickListener {
        /**
         * The callback receives the Room's getRoomNumber value as a long.
         */
        public void onItemClick(long roomid);
    }
}

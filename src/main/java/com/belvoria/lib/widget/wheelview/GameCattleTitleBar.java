/*
 * Title bar that inflates a fixed layout into itself and offers setters for four text fields, plus
 * a callback for taps on its settings area. Every constructor calls init, so the subview
 * references exist before any setter runs. A tap on the settings layout goes to the listener most
 * recently given to setRightListener, and is ignored while none is set.
 */
package com.belvoria.lib.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class GameCattleTitleBar extends RelativeLayout{
    private TextView mTimeSetting,mRoomId,mCattleRoom,mCoin;
    private RelativeLayout mSetSetting;
    public GameCattleTitleBar(Context context) {
        super(context);
        init();
    }

    public GameCattleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameCattleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children straight to the bar and returns
        // the bar itself, so the lookups below search its own new children.
        View view = View.inflate(getContext(), R.layout.layout_titlebar_gamecattle,this);
        mTimeSetting = (TextView) view.findViewById(R.id.time_setting);
        mRoomId = (TextView) view.findViewById(R.id.cattle_room_id);
        mCattleRoom = (TextView) view.findViewById(R.id.cattle_room);
        mCoin = (TextView) view.findViewById(R.id.coin);
        mSetSetting = (RelativeLayout) view.findViewById(R.id.setting_setting);
         // The listener field is read when the tap happens, not captured here, so setRightListener
         // can be called at any time after construction.
         mSetSetting.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(onSettingClickListener!= null){
                     onSettingClickListener.onSettingClick();
                 }
             }
         });
    }

    public void setTime(String time){
        mTimeSetting.setText(time);
    }
    public void setRoomId(String roomid){
        mRoomId.setText(roomid);
    }
    public void setCoin(String coin){
        mCoin.setText(coin);
    }
    public void setCattleRoom(String cattleRoom){
        mCattleRoom.setText(cattleRoom);
    }

    /**
     * Also written by setRightListener; null means taps on the settings area do nothing.
     */
    public setRightListener onSettingClickListener ;
    public interface  setRightListener{
        void onSettingClick();
    }
    public void setRightListener(setRightListener listener){
        onSettingClickListener = listener;
    }
}

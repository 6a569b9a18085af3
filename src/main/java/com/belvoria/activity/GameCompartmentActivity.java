/*
 * Shows a three-page pager of room lists and runs a room draw-and-buy flow from the buy button.
 * The radio buttons and swipes both move the pager, and onPageSelected keeps the buttons in step.
 * A buy tap runs judgeIsHaveRoom, which asks the server for an unpaid room. If there is none, it
 * creates a draw dialog whose click draws a room. Either path ends in getVipRoom, which stores
 * roomid and builds the result dialog with its countdown, redraw and buy callbacks. mToken, roomid
 * and the dialog fields are shared by all these callbacks.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.FragmentBuyRoomAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.CompartmentRoomBean;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.widget.dialog.GameCompartmentChouZhongDialog;
import com.belvoria.lib.widget.dialog.GameCompartmentChouquDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.helper.dialog.BuySuccessDialog;
import com.belvoria.widget.helper.dialog.MyBuyVipDialog;

/**
 * 聊天房活动（包厢列表）
 */
public class GameCompartmentActivity extends BaseSlideClosableActivityV2 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Page indices used both for setCurrentItem in onClick and findView and as the cases matched
     * in onPageSelected.
     */
    public static final int ZUIXIN = 0;//最新
    public static final int REMEN = 1;//最热
    public static final int GUANZHU = 2;//好友
    private ViewPager battleViewPager;
    private RadioButton radio_zuijin, radio_remen, radio_guanzhu;
    private TextView tv_buy_room;
    private ImageView compartment_back;
    String mToken;
GameCompartmentChouquDialog gameCompartmentChouquDialog;
GameCompartmentChouZhongDialog gameCompartmentChouZhongDialog;
    MyBuyVipDialog mybuyvipdialog;
    int buytype = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_compartment);
        getSupportActionBar().hide();
        // The token is read once here and is null when the key is absent; every later request in
        // this class sends this same value.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        findView();
    }

    private void findView() {
        radio_zuijin = (RadioButton) findViewById(R.id.radio_zuijin);
        radio_remen = (RadioButton) findViewById(R.id.radio_remen);
        radio_guanzhu = (RadioButton) findViewById(R.id.radio_guanzhu);
        battleViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        tv_buy_room = (TextView) findViewById(R.id.tv_buy_room);
        compartment_back = (ImageView) findViewById(R.id.compartment_back);
        radio_zuijin.setOnClickListener(this);
        radio_remen.setOnClickListener(this);
        radio_guanzhu.setOnClickListener(this);
        tv_buy_room.setOnClickListener(this);
        compartment_back.setOnClickListener(this);
        FragmentBuyRoomAdapter firstAdapter = new FragmentBuyRoomAdapter(getSupportFragmentManager());
        battleViewPager.setAdapter(firstAdapter);
        // Registering the listener lets swipes, not only taps, update the radio buttons.
        battleViewPager.addOnPageChangeListener(this);

        //设置当前要显示的位置
        battleViewPager.setCurrentItem(ZUIXIN);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case checks one button and clears the other two, so a tap and a swipe to the same
        // page leave the same state; other positions change nothing.
        switch (position) {
            case ZUIXIN:
                radio_zuijin.setChecked(true);
                radio_remen.setChecked(false);
                radio_guanzhu.setChecked(false);
                break;
            case REMEN:
                radio_remen.setChecked(true);
                radio_zuijin.setChecked(false);
                radio_guanzhu.setChecked(false);
                break;
            case GUANZHU:
                radio_guanzhu.setChecked(true);
                radio_zuijin.setChecked(false);
                radio_remen.setChecked(false);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Radio clicks only move the pager; their checked state is then set by onPageSelected.
        switch (v.getId()) {
            case R.id.compartment_back:
                finish();
                break;
            case R.id.tv_buy_room:

                judgeIsHaveRoom();
                break;
            case R.id.radio_zuijin:
                battleViewPager.setCurrentItem(ZUIXIN);

                break;
            case R.id.radio_remen:
                battleViewPager.setCurrentItem(REMEN);
                break;
            case R.id.radio_guanzhu:
                battleViewPager.setCurrentItem(GUANZHU);
                break;
        }
    }



public void judgeIsHaveRoom(){
    // Non-null data in the reply goes straight to getVipRoom and skips the draw; null data leads
    // to the draw dialog.
    ApiRequests.getNoPayRoom(mToken).execute(new RequestCallback<CompartmentRoomBean>() {
        @Override
        public void onRequestSuccess(CompartmentRoomBean response) {
            if (response.getData() == null) {
// A previous draw dialog is dismissed before the field is replaced, so repeated taps do not leave
// older instances open.
if(gameCompartmentChouquDialog!=null){
    gameCompartmentChouquDialog.dismissDialog();
}
                   gameCompartmentChouquDialog =  new GameCompartmentChouquDialog(GameCompartmentActivity.this);
                      gameCompartmentChouquDialog.setCallback(new GameCompartmentChouquDialog.CheckButtonOnclick() {
                        @Override
                        public void onCilck() {
                            //点击抽取
                            ApiRequests.getLotteryRoom(mToken, null).execute(new RequestCallback<CompartmentRoomBean>() {
                                @Override
                                public void onRequestSuccess(CompartmentRoomBean response) {

                                    // The result is handed to getVipRoom before the draw dialog is
                                    // closed; the failure branch also closes it after the toast.
                                    getVipRoom(response);
                                    if(gameCompartmentChouquDialog!=null){
                                        gameCompartmentChouquDialog.dismissDialog();
                                    }
                                }

                                @Override
                                public void onRequestFailure(CompartmentRoomBean response) {
                                    PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                                    if(gameCompartmentChouquDialog!=null){
                                        gameCompartmentChouquDialog.dismissDialog();
                                    }

                                }
                            });

                        }
                    });

            } else {


                getVipRoom(response);
            }

                }

        // When the pending-room check fails, the server message is shown as a toast.
        @Override
        public void onRequestFailure(CompartmentRoomBean response) {
            PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
        }
    });

}
long roomid;
    public void getVipRoom(final CompartmentRoomBean response){
        // roomid is kept in a field because the redraw and buy callbacks read it after this method
        // has returned; the value from a() is converted to text and parsed as a long.
        roomid= Long.valueOf(String.valueOf(response.getData().a()));
        // The elapsed value is the current time minus b(), and the countdown is 1800000 minus it;
        // for example, an elapsed value of 600000 starts the countdown at 1200000.
        long Remaining= (System.currentTimeMillis()  - response.getData().b());
        // A new result dialog is created on every call, and any earlier instance is dismissed
        // before the field is reassigned.
        if(gameCompartmentChouZhongDialog!=null){
            gameCompartmentChouZhongDialog.dismissDialog();
        }
        gameCompartmentChouZhongDialog = new GameCompartmentChouZhongDialog(GameCompartmentActivity.this);
        gameCompartmentChouZhongDialog.setRoomNumber(String.valueOf(response.getData().a()));
        gameCompartmentChouZhongDialog.startCountdown(1800000L-Remaining);/**这里倒计时**/
        gameCompartmentChouZhongDialog.setCallback(new GameCompartmentChouZhongDialog.CheckButtonOnclick() {

            @Override
            public void onCilckChongxin() {
                // The redraw sends the current roomid with the token.
                if(gameCompartmentChouZhongDialog!=null) {
                    ApiRequests.getLotteryRoom(mToken, roomid).execute(new RequestCallback<CompartmentRoomBean>() {
                        @Override
                        public void onRequestSuccess(CompartmentRoomBean response) {
                            // Code 60000 only shows a fixed toast and leaves the countdown and
                            // room number as they were. Any other code repeats the
                            // 1800000-minus-elapsed calculation, then replaces roomid so the next
                            // redraw or buy uses the new room.
                            if (response.getCode() == 60000) {
                                PromptUtils.showToast("金币不足~", Toast.LENGTH_LONG);


                            } else {
                                long Remaining = (System.currentTimeMillis() - response.getData().b());
                                long remaining = 1800000L - Remaining;/**剩余时间**/
                                gameCompartmentChouZhongDialog.startCountdown(remaining);
                                roomid = Long.valueOf(String.valueOf(response.getData().a()));
                                gameCompartmentChouZhongDialog.setRoomNumber(String.valueOf(roomid));
                            }


                        }

                        @Override
                        public void onRequestFailure(CompartmentRoomBean response) {
                            PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                        }
                    });

                }
            }




            @Override
            public void onCilckGoumai() {
            // The purchase dialog receives roomid as it stands at the moment of the tap, so a
            // completed redraw changes which room is bought.
            mybuyvipdialog = new MyBuyVipDialog(GameCompartmentActivity.this, roomid, new MyBuyVipDialog.BuyCallBack() {
                @Override
                public void buySuccess(Long orderId) {
                    // Both purchase outcomes close the result dialog; only success goes on to
                    // showSuccessDialog with the returned order id.
                    if(gameCompartmentChouZhongDialog!=null){
                        gameCompartmentChouZhongDialog.dismissDialog();
                    }
                    showSuccessDialog(orderId);
                }

                @Override
                public void buyFilad() {
                    if(gameCompartmentChouZhongDialog!=null){
                        gameCompartmentChouZhongDialog.dismissDialog();
                    }

                }
            });

            }
        });


    }
    private void showSuccessDialog(long orderId) {
        // The dialog is only constructed here, and no field keeps a reference to it.
        new BuySuccessDialog(GameCompartmentActivity.this, orderId);



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

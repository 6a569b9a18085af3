/*
 * Shows a modal dialog with a room number, a live countdown of how long that number is held, two
 * action buttons and a close button. Construction inflates the layout, wires all three clicks to
 * this object and shows the dialog at once. Callers then set the number, start the countdown and
 * register a CheckButtonOnclick. The countdown timer is the only mutable state the methods share:
 * startCountdown replaces it and dismissDialog cancels and clears it, so at most one timer updates
 * timeText at a time.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.DateUtils;

public class GameCompartmentChouZhongDialog implements View.OnClickListener {
    private Dialog dialog;
    private RelativeLayout rootView;
    private TextView reBuyButton;
    private TextView buyButton;
    private CheckButtonOnclick callback;
    private TextView roomNumText;
    private TextView timeText;
    /**
     * Current timer, or null before the first startCountdown and after dismissDialog.
     */
    RoomCountdownTimer countDownTimer;

    public GameCompartmentChouZhongDialog(Context context) {
        this.rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.xianshi_buy_room_dialog, null);
        reBuyButton = (TextView) rootView.findViewById(R.id.chongxin);
        buyButton = (TextView) rootView.findViewById(R.id.goumai);
        rootView.findViewById(R.id.room_cancle).setOnClickListener(this);
        reBuyButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        roomNumText = (TextView) rootView.findViewById(R.id.vip_room_num);
        timeText = (TextView) rootView.findViewById(R.id.vip_room_time);
        dialog = new AlertDialog.Builder(context).create();
        // Shown immediately. Inside showDialog, setContentView runs after show() because the
        // AlertDialog builds its own content when first shown. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the soft keyboard attach to views in this window.
        showDialog();
        // Touches outside do not close it; the close button goes through dismissDialog, which also
        // stops the timer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void setRoomNumber(String number) {
        roomNumText.setText(number);
    }

    public void startCountdown(long time) {
        // Cancel any running timer first so two timers never write to timeText at once.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        String showTime = DateUtils.formatDuration(time);
        Log.e("TAG====", "doSomething: ===" + showTime);
        timeText.setText("此房间号将为您保留一段时间(" + showTime + ")");
        // Ticks once per second; for example, time = 90000 refreshes the label roughly every
        // second until under one second remains.
        countDownTimer = new RoomCountdownTimer(time, 1000);
        countDownTimer.start();

    }

    class RoomCountdownTimer extends CountDownTimer {
        public RoomCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With under a second left the timer is cancelled, yet this tick still writes that
            // final remaining time to the label.
            if(millisUntilFinished < 1000) {
                cancel();
            }
            timeText.setText("此房间号将为您保留一段时间(" + DateUtils.formatDuration(millisUntilFinished) + ")");
        }

        @Override
        public void onFinish() {
        }
    }

    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog() {
        dialog.dismiss();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Nulling the field means a later startCountdown starts from a clean state.
        countDownTimer = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both action buttons forward to the callback without closing the dialog, so setCallback
        // must be called before they can be tapped; only the close button dismisses.
        if (id == R.id.chongxin) {
            callback.onCilckChongxin();
        } else if (id == R.id.goumai) {
            callback.onCilckGoumai();
        } else if (id == R.id.room_cancle) {
            dismissDialog();

        }
    }

    public void setCallback(CheckButtonOnclick callback) {
        this.callback = callback;
    }

    public interface CheckButtonOnclick {
        void onCilckChongxin();

        void onCilckGoumai();
    }
}

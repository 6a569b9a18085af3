/*
 * Shows the same message layout as the plain notice dialog and adds a countdown. A CountDownTimer
 * started in the constructor rewrites the title every second with the message and the remaining
 * time formatted by formatTime. Closing through the button cancels the timer before dismissing, so
 * no further ticks touch the view. When the countdown ends, the title keeps the text of its last
 * tick.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class FlowersExchangeCoinsNewsDialogTwo {


    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView sureButton;
    private AlertDialog dialog;
    private Context context;
    private String message;
    private final CountDownTask timer;
    /**
     * Scratch strings for formatTime; being static they are shared by every instance, and each
     * call writes them before reading them.
     */
    private static String minuteText;
    private static String secondText;

    public FlowersExchangeCoinsNewsDialogTwo(final Context context, final String message, Long timeStamp) {
        this.context = context;
        this.message = message;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_flowers_exchange_coins_news, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        dialog.getWindow().setContentView(rootView);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        titleView = (TextView) rootView.findViewById(R.id.dialog_flowers_exchange_coins_title);
        sureButton = (TextView) rootView.findViewById(R.id.dialog_flowers_exchange_coins_news_sure);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();

            }
        });
        titleView.setText(message);

        // timeStamp is the remaining wait in milliseconds, not an absolute time; it is unboxed
        // here, with a tick every 1000 ms.
        timer = new CountDownTask(timeStamp, 1000);
        timer.start();
    }

    public void dismissDialog() {
        if (timer!=null){
            timer.cancel();
        }
        dialog.dismiss();
    }

    public interface CheckButtonOnclick {
        public void onClick(View view);
    }


    class CountDownTask extends CountDownTimer {

        public CountDownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: message M with 123456 ms left gives M, a newline, then 请于02:03后再试.
            titleView.setText(message+ "\n"+ "请于" + formatTime(Long.valueOf(millisUntilFinished)) + "后再试");

        }

        /**
         * Nothing happens at the end, so the text from the last tick stays.
         */
        @Override
        public void onFinish() {

        }

    }

    /**
     * 渲染时间
     *
     * @param time 例如：123456(毫秒)
     */
    public static String formatTime(long time) {
        String strSecond = "";
        // Splits the time into days, hours within the day, minutes within the hour and seconds
        // within the minute; leftover milliseconds are dropped.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
        long second = (time % (60 * 1000)) / 1000;

        // The format depends on the largest nonzero unit: under a minute, two-digit seconds only
        // (59000 gives 59); under an hour, mm:ss (123456 gives 02:03); under a day, h:mm:ss with
        // unpadded hours (3723000 gives 1:02:03).
        if (day==0){
            if (hour==0){
                if (minute==0){
                    if (second < 10) {
                        strSecond = "0" + second;
                        return strSecond;
                    } else {
                        strSecond = "" + second;
                        return strSecond;
                    }
                }else {
                    if (minute < 10) {
                        minuteText = "0" + minute;
                    } else {
                        minuteText = "" + minute;
                    }
                    if (second < 10) {
                        secondText = "0" + second;
                    } else {
                        secondText = "" + second;
                    }
                    return minuteText + ":" + secondText;
                }
            }else {
                if (minute < 10) {
                    minuteText = "0" + minute;
                } else {
                    minuteText = "" + minute;
                }
                if (second < 10) {
                    secondText = "0" + second;
                } else {
                    secondText = "" + second;
                }
                return hour + ":" + minuteText + ":" + secondText;
            }

        }else {
            if (minute < 10) {
                minuteText = "0" + minute;
            } else {
                minuteText = "" + minute;
            }
            if (second < 10) {
                secondText = "0" + second;
            } else {
                secondText = "" + second;
            }


            // Days are folded into hours: 90000000 ms is 1 day and 1 hour, so 24*1+1 gives
            // 25:00:00. The numeric sum is evaluated before the string concatenation.
            return 24*day+hour + ":" + minuteText + ":" + secondText;

        }

    }
}

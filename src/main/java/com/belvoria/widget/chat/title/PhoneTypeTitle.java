/*
 * Holds two alternative title bars, one chosen by type 0 and the other by any other type. Callers
 * can reveal one, stamp the clock time into it and set one icon by index. Views are bound once
 * inflation finishes, so no method may run before then. No time is written at inflation. setTime
 * writes into the title picked by its own type argument, so that argument should match the one
 * passed to setTitleVisible.
 */
package com.belvoria.widget.chat.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhoneTypeTitle extends LinearLayout {

    private RelativeLayout mIosTitle;
    private RelativeLayout mAndroidTitle;

    private ImageView iosSignal;
    private ImageView iosYunYs;
    private ImageView iosWifi;
    private ImageView iosBluetooth;
    private ImageView iosEq;
    private TextView iosTime;
    private TextView androidTime;
    private ImageView androidSignal;
    private ImageView androidWifi;
    private ImageView androidEq;

    public PhoneTypeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIosTitle = (RelativeLayout) findViewById(R.id.ios_title);
        iosSignal = (ImageView) findViewById(R.id.id_ios_signal);
        iosYunYs = (ImageView) findViewById(R.id.id_ios_yunys);
        iosWifi = (ImageView) findViewById(R.id.id_ios_wifi);
        iosBluetooth = (ImageView) findViewById(R.id.id_ios_bluetooth);
        iosEq = (ImageView) findViewById(R.id.id_ios_eq);
        iosTime = (TextView) findViewById(R.id.id_ios_time);

        mAndroidTitle = (RelativeLayout) findViewById(R.id.android_title);
        androidWifi = (ImageView) findViewById(R.id.id_android_wifi);
        androidSignal = (ImageView) findViewById(R.id.id_android_signal);
        androidEq = (ImageView) findViewById(R.id.id_android_eq);
        androidTime = (TextView) findViewById(R.id.id_android_time);

    }

    /**
     * Only turns one title on, and the other keeps whatever visibility the layout gave it. Types
     * 1, 2 and -1 all select the same title.
     */
    public void setTitleVisible(int type) {
        if (type == 0) {
            mAndroidTitle.setVisibility(VISIBLE);
        } else {
            mIosTitle.setVisibility(VISIBLE);
        }
    }

    public void setTime(int type) {
        // Reads the clock on each call, so repeated calls refresh the text, e.g. to "09:30".
        if (type == 0) {
            androidTime.setText(getTime());
        } else {
            iosTime.setText(getTime());
        }
    }

    /**
     * Always targets iosYunYs whichever title is visible, and values outside 0 to 2 leave it
     * unchanged.
     */
    public void setYunYs(int yunys) {
        if (yunys == 0) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_yd));
        }
        if (yunys == 1) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_lt));
        }

        if (yunys == 2) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_dx));
        }
    }

    private String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}

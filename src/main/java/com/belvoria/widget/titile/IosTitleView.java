/*
 * Mock phone status bar. After inflation it finds its child icons and time label, shows the
 * current time as HH:mm and picks one of three battery images at random. The carrier icon is set
 * only when a caller passes an index to setYunYs. The time does not refresh on its own; callers
 * must call setTime again.
 */
package com.belvoria.widget.titile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * IOS 显示的view
 */
public class IosTitleView extends RelativeLayout {


    private ImageView iosSignal;// 信号
    private ImageView iosYunYs;// 运营商

    private ImageView iosWifi;// wifi
    private ImageView iosBluetooth;// 蓝牙

    private ImageView iosEq;// 电量
    private TextView iosTime;

    private Context mContext;




    public IosTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Children are looked up here, so the setters below throw NullPointerException if called
     * before inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iosSignal = (ImageView) findViewById(R.id.id_ios_signal);
        iosYunYs = (ImageView) findViewById(R.id.id_ios_yunys);
        iosWifi = (ImageView) findViewById(R.id.id_ios_wifi);
        iosBluetooth = (ImageView) findViewById(R.id.id_ios_bluetooth);
        iosEq = (ImageView) findViewById(R.id.id_ios_eq);
        iosTime = (TextView) findViewById(R.id.id_ios_time);

        setTime();
        setEq();
    }

    public void setTime() {
        iosTime.setText(getTime());
    }

    public void setEq() {
        // nextInt(3) gives 0, 1 or 2, one value per drawable case.
        int i = new Random().nextInt(3);
        switch (i) {
            case 0:
                iosEq.setImageResource(R.drawable.ios_eq_three);
                break;
            case 1:
                iosEq.setImageResource(R.drawable.ios_eq_six);
                break;
            case 2:
                iosEq.setImageResource(R.drawable.ios_eq_nine);
                break;
        }
    }

    /**
     * Indexes 0, 1 and 2 each choose a drawable. Any other value leaves the current image
     * unchanged.
     */
    public void setYunYs(int yunYs) {
        if (yunYs == 0) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_yd));
        }
        if (yunYs == 1) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_lt));
        }
        if (yunYs == 2) {
            iosYunYs.setImageDrawable(getResources().getDrawable(R.drawable.ios_yys_dx));
        }
    }

    private String getTime() {
        // Uses the default locale and time zone on a 24-hour clock, giving text such as 14:05.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
}

/*
 * Status-bar style header that binds its child views after inflation, writes the current clock
 * time once at that point, and lets callers swap one icon by index with setYunYs. This class never
 * refreshes the time on its own, so callers must call setTime again to update it.
 */
package com.belvoria.widget.chat.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IosTitle extends LinearLayout {

    private ImageView iosSignal;
    private ImageView iosYunYs;
    private ImageView iosWifi;
    private ImageView iosBluetooth;
    private ImageView iosEq;
    private TextView iosTime;

    public IosTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iosSignal = (ImageView) findViewById(R.id.id_ios_signal);
        iosYunYs = (ImageView) findViewById(R.id.id_ios_yunys);
        iosWifi = (ImageView) findViewById(R.id.id_ios_wifi);
        iosBluetooth = (ImageView) findViewById(R.id.id_ios_bluetooth);
        iosEq = (ImageView) findViewById(R.id.id_ios_eq);
        iosTime = (TextView) findViewById(R.id.id_ios_time);
        // Needs iosTime from the lookup above, so it must stay after it.
        setTime();

    }

    public void setTime() {
        iosTime.setText(getTime());
    }

    /**
     * Only 0, 1 and 2 change the image, and any other value leaves the current drawable in place.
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
        // Gives 24-hour hours and minutes in the default time zone, e.g. 3:07 pm gives "15:07".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}

/*
 * Shows a short dice-roll animation on an ImageView background and then settles on a given face.
 * startRolling builds a looping frame animation once per instance and starts it only when idle. A
 * one-second Timer then hands control to a Handler on the thread that called startRolling, which
 * stops the animation and swaps in the face image.
 */
package com.belvoria.lib.widget.animation;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.belvoria.lib.R;

import java.util.Timer;
import java.util.TimerTask;

public class DiceAnimator {

    private Handler handler;
    private AnimationDrawable frameAnimation;
    private int[] frameIds = new int[]{R.mipmap.dice_action_0, R.mipmap.dice_action_1, R.mipmap.dice_action_2, R.mipmap.dice_action_3};

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startRolling(final int value, final ImageView imageView) {
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            // Three 150 ms frames make a 450 ms cycle, so the one-second timer stops the roll
            // partway into its third cycle.
            for (int i = 0; i < 3; i++) {
                frameAnimation.addFrame(imageView.getResources().getDrawable(frameIds[i]), 150);
            }
            frameAnimation.setOneShot(false);
            imageView.setBackground(frameAnimation);
        }
        // While the animation is running, a further call does nothing, so that call's value is
        // never shown.
        if (!frameAnimation.isRunning()) {
            imageView.setBackground(frameAnimation);
            frameAnimation.start();
            // The timer fires on a background thread after 1000 ms; it only posts a message and
            // ends its thread, and the handler assigned just below updates the view.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    timer.cancel();
                }
            }, 1000);
            // Created without a Looper, so it binds to the calling thread's looper, and that
            // thread must have one.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    frameAnimation.stop();
                    // A value outside 1 to 6 leaves -1 here, and -1 is still passed to
                    // setBackgroundResource.
                    int resourceId = -1;
                    switch (value){
                        case 1:resourceId = R.mipmap.dice_1;break;
                        case 2:resourceId = R.mipmap.dice_2;break;
                        case 3:resourceId = R.mipmap.dice_3;break;
                        case 4:resourceId = R.mipmap.dice_4;break;
                        case 5:resourceId = R.mipmap.dice_5;break;
                        case 6:resourceId = R.mipmap.dice_6;break;
                    }
                    imageView.setBackgroundResource(resourceId);
                }
            };
        }
    }
}

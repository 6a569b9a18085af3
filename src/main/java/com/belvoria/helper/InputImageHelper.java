package com.belvoria.helper;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows that a player is still typing: the input icon blinks until it is hidden.
 */
public class InputImageHelper {

    public void showInputImage(ImageView imageView) {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(blink);
    }
}

/*
 * Caches the display metrics at init, sets the app's large-screen flag from them, and converts
 * between dp and pixels. init must be called before any other method, as displayMetrics is null
 * until then.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belvoria.lib.config.AppConfig;

public class ScreenUtils {
    private static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        updateLargeScreenFlag();
    }

    private static void updateLargeScreenFlag() {
        // Large means wider than 1024 px or at least 480 dp: 720 px at density 2 is 360 dp, so
        // that screen is not large.
        AppConfig.setLargeScreen(displayMetrics.widthPixels > 1024 || displayMetrics.widthPixels / displayMetrics.density >= 480);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * Adds 0.5 then truncates, so 10 dp at density 2.625 gives 26.
     */
    public static int dp2px(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static float dp2pxFloat(float dp) {
        return dp * displayMetrics.density + 0.5f;
    }

    public static int px2dp(int px) {
        return (int) (px / displayMetrics.density + 0.5f);
    }
}

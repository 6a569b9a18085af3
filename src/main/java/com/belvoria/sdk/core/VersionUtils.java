package com.belvoria.sdk.core;

import android.os.Build;

public class VersionUtils {

    /**
     * BitmapFactory.Options.inBitmap can reuse bitmaps from Honeycomb (API 11) on.
     */
    public static boolean supportsInBitmap() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}

/*
 * Returns display metrics from the context's resources, or from the system resources when the
 * context is null, so callers without a context still get values.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayMetricsUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        return resources.getDisplayMetrics();
    }
}

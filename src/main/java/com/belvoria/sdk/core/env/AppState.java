/*
 * Asks ActivityManager whether the app's process is running in the foreground right now.
 */
package com.belvoria.sdk.core.env;

import android.app.ActivityManager;
import android.content.Context;

import com.belvoria.lib.BaseApplication;

import java.util.List;

public class AppState {

    /**
     * True while one of the app's processes runs in the foreground.
     */
    public static boolean isInForeground() {
        Context context = BaseApplication.applicationContext;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process whose name equals the package name counts, and only at
            // IMPORTANCE_FOREGROUND. A merely visible state gives false.
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}

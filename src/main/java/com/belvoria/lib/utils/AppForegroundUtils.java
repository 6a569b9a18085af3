package com.belvoria.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class AppForegroundUtils {
    /**
     * Returns false only when the process of context's own package is found and is not in the
     * foreground; pkgName is unused. Being absent from the list, or a null list throwing, both
     * fall outside that case.
     */
    public static boolean isAppInForeground(Context context, String pkgName) {
        // Treated as foreground when the app's process is not listed
        boolean isForeground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : runningProcesses) {
            if (appInfo.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appInfo.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appInfo.processName);
                    isForeground = false;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appInfo.processName);
                    isForeground = true;
                }
                break;
            }
        }
        return isForeground;
    }
}

/*
 * Holds one process-wide default SharedPreferences that callers reach statically.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StorageUtils {

    private static SharedPreferences sSharedPreferences = null;

    public static void initSharePreferences(Context ctx) {
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Returns null until initSharePreferences has run.
     */
    public static SharedPreferences getSharedPreferences() {
        return sSharedPreferences;
    }

    public static void close() {
    }
}

package com.belvoria.lib.utils;

import android.content.SharedPreferences;

/**
 * The app's default preferences (token, user id, socket message id, game settings): the same
 * store StorageUtils opens at start.
 */
public class SpUtil {

    public static SharedPreferences getPreferences() {
        return StorageUtils.getSharedPreferences();
    }
}

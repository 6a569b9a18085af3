package com.belvoria.sdk.core.device;

import android.provider.Settings;

import com.belvoria.lib.BaseApplication;

public class DeviceInfo {

    /**
     * The device's ANDROID_ID, or "" when the system has none.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.applicationContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

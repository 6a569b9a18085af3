package com.belvoria.sdk.core;

import com.belvoria.lib.BaseApplication;

public class AppConfig {

    /**
     * The application's package, in which its drawables are looked up by name.
     */
    public static String getPackageName() {
        return BaseApplication.applicationContext.getPackageName();
    }
}

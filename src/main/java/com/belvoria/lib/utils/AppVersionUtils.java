/*
 * Checks the server for a newer app version. The installed version name of the fixed package
 * "com.belvoria" is sent with the version request. A success whose status is anything other than 1
 * is handed to AppUpdater, and a failure goes to AppUtil's error-code handler. The context given
 * to checkAndUpdateVersion is also kept in a public static field, and getVersionName and
 * getVersionCode both look up that same package.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belvoria.lib.AppUpdater;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.VersionResult;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class AppVersionUtils {
    public static Context context;

    public static void checkAndUpdateVersion(final Context context) {
        AppVersionUtils.context = context;
        // When the package lookup fails, getVersionName gives null and that null is what the
        // request carries.
        ApiRequests.getVersion(getVersionName(context), "", "100001").execute(new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleSuccess((VersionResult) baseResult);
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleFailure((VersionResult) baseResult);
            }

            public void handleSuccess(VersionResult vresult) {
                // Status 1 ends here with no action; every other status, including unknown ones,
                // builds an AppUpdater.
                switch (vresult.getData().getStatus()) {
                    case 1:
                        break;
                    default:
                        AppUpdater appUpdater = new AppUpdater(context);
                        appUpdater.handleVersion(vresult);
                        break;
                }
            }

            public void handleFailure(VersionResult vresult) {
                AppUtil.handleErrorCode(context, vresult.getCode(), vresult.getMessage());
            }
        });
    }

    /**
     * Looks up the fixed package name "com.belvoria", not the caller's package; returns null if it
     * is not installed.
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = null;
        try {
            versionName = manager.getPackageInfo("com.belvoria", 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns 0 when the package is missing or the lookup throws.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            versionCode = manager.getPackageInfo("com.belvoria", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}

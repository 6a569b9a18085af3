/*
 * Starts the app's background service, then opens the target screen after 3 seconds. Before that
 * it either lets the user pick a test (index 0) or formal (index 1) server in a dialog that cannot
 * be cancelled, or goes straight on. The preference key last_connect_server_type_key remembers the
 * server type, with a missing key read as 1. Whenever the server differs from the remembered one,
 * caches, preferences and user data are wiped first.
 */
package com.belvoria.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvoria.R;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.core.SdkCore;

public class ServerLauncher {

    private Activity activity;
    private Class targetClass, serviceClass;

    public ServerLauncher(Activity activity, Class targetClass, Class serviceClass) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.serviceClass = serviceClass;
    }

    public void start() {

        new SdkCore.AppState();
        if (SdkCore.AppState.needsServerSelection()) {
            showServerDialog();
        } else {
            // Without a dialog, any stored type other than 1 means the last session used another
            // server, so old data is wiped; the type is not written back here.
            if (SpUtil.getPreferences().getInt("last_connect_server_type_key", 1) != 1) {
                clearCachedData();
                UserUtils.clearUserData();
            }
            activity.startService(new Intent(activity, serviceClass));
            jumpHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    private void showServerDialog() {
        // Creates a alert dialog to select servers
        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.select_mode)).setItems(
                new String[] { activity.getResources().getString(R.string.test_server_ws),
                        activity.getResources().getString(R.string.formal_server_ws) },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfig.setServerType(which);
                        // Only whether each side equals 1 is compared, which, with items 0 and 1,
                        // is true exactly when the pick differs from the stored type; e.g. stored
                        // 1, pick 0 gives false != true, so data is cleared.
                        boolean serverChanged = (which == 1 ? true : false) !=
                                (SpUtil.getPreferences().getInt("last_connect_server_type_key",
                                        1) == 1 ? true : false);
                        if (serverChanged) {
                            clearCachedData();
                            UserUtils.clearUserData();
                        }

                        // Written after clearCachedData, which removes every preference, so the
                        // new choice survives the wipe; commit writes synchronously.
                        SpUtil.getPreferences().edit().putInt("last_connect_server_type_key",which).commit();

                        activity.startService(new Intent(activity, serviceClass));
                        jumpHandler.sendEmptyMessageDelayed(1, 3000);
                        dialog.dismiss();
                    }

                }).setCancelable(false).show();
    }

    /**
     * Fires 3000 ms after the service starts; if the activity is already finishing, the jump is
     * skipped so a closed screen does not launch the next one.
     */
    private Handler jumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        }
    };

    @SuppressLint("NewApi")
    private void clearCachedData() {
        // Empties both caches, then removes every shared preference, including the stored server
        // type.
        CacheUtils.getImageCache().clearBefore(0L);
        CacheUtils.getObjectCache().clearCaches();
        SpUtil.getPreferences().edit().clear().apply();
    }
}

/*
 * Shows short messages and a single loading dialog from anywhere, through static state set up once
 * by init.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.belvoria.lib.widget.dialog.LoadingPromptDialog;

public class PromptUtils {
    /**
     * One Toast is reused for every message, so a new message replaces the one on screen instead
     * of queuing behind it.
     */
    private static Toast toast;
    private static Context appContext;
    private static LoadingPromptDialog loadingDialog;

    /**
     * Calling showToast before init throws NullPointerException. The context is held in a static
     * field for the app's lifetime.
     */
    public static void init(Context context) {
        PromptUtils.appContext = context;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToast(int strId, int duration) {
        showToast(appContext.getString(strId), duration);
    }

    /**
     * Defaults to a dialog that can be cancelled by back and by touching outside.
     */
    public synchronized static void showLoading(final Context context, final String text) {
        showLoading(context, text, true, true);
    }

    public synchronized static void showLoading(final Context context, final String text,
                                                boolean cancelOnTouchOutside) {
        showLoading(context, text, cancelOnTouchOutside, true);
    }

    /**
     * At most one loading dialog exists: any previous one is dismissed before the new one is
     * shown. Errors while showing are only logged.
     */
    public synchronized static void showLoading(final Context context, final String text,
                                                boolean cancelOnTouchOutside, boolean cancelable) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!!");
        }

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            loadingDialog = new LoadingPromptDialog(context);
            loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setLoadingText(text);
            loadingDialog.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void hideLoading() {

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}

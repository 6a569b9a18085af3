package com.belvoria.share.action;

import android.app.Activity;

import com.belvoria.share.api.WechatApi;

/**
 * Sends a locally stored image to WeChat: to a chat, or to the moments when toTimeline is set.
 * Animated images go as emoji, others as pictures.
 */
public class ExpressionSaveAction {

    private final Activity activity;
    private final boolean toTimeline;

    public ExpressionSaveAction(Activity activity, boolean toTimeline) {
        this.activity = activity;
        this.toTimeline = toTimeline;
    }

    public void sendImage(String path) {
        new WechatApi(activity, toTimeline).readImagePath(path);
    }
}

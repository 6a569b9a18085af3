package com.belvoria.share.action;

import android.app.Activity;

import com.belvoria.share.sns.QqShare;

/**
 * Sends a locally stored image to a QQ chat.
 */
public class ExpressionShareAction {

    private final Activity activity;

    public ExpressionShareAction(Activity activity) {
        this.activity = activity;
    }

    public void shareImage(String path) {
        new QqShare(activity).shareImageToQQ(path);
    }
}

package com.belvoria.share.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;

/**
 * Saves a generated picture into the phone's album so it can be shared from there.
 */
public class BitmapShareAction {

    private final Activity activity;

    public BitmapShareAction(Activity activity) {
        this.activity = activity;
    }

    public void shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageUtils.saveToGallery(activity, bitmap);
        PromptUtils.showToast("已保存到相册", Toast.LENGTH_SHORT);
    }
}

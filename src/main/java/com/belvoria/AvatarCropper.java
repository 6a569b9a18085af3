package com.belvoria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system crop screen for a picked picture. The cropped bitmap comes back to the
 * activity's onActivityResult under the "data" extra: request code 3, or 4 for a photo added to
 * the album.
 */
public class AvatarCropper {

    public static final int REQUEST_CROP = 3;
    public static final int REQUEST_CROP_ADD = 4;

    public static void crop(Activity activity, Uri uri, int width, int height) {
        start(activity, uri, width, height, REQUEST_CROP);
    }

    public static void startCrop(Activity activity, Uri uri, int width, int height) {
        start(activity, uri, width, height, REQUEST_CROP);
    }

    public static void cropForReplace(Activity activity, Uri uri, int width, int height) {
        start(activity, uri, width, height, REQUEST_CROP);
    }

    public static void cropForAdd(Activity activity, Uri uri, int width, int height) {
        start(activity, uri, width, height, REQUEST_CROP_ADD);
    }

    private static void start(Activity activity, Uri uri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }
}

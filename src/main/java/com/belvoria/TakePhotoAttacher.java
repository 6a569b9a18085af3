/*
 * Offers the user a choice between taking a photo and picking one from the album, then hands the
 * result to the listener as a Bitmap. showDialog starts one of two activities for result under
 * this class's own request codes. The hosting activity must forward its onActivityResult calls
 * here, because only here are those results read. A camera result is taken from the "data" extra,
 * and an album result is decoded from the returned content Uri.
 */
package com.belvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets a screen get a picture from the camera or the album: showDialog asks which, and the
 * screen hands its activity results to onActivityResult, which passes the picture to the listener.
 */
public class TakePhotoAttacher {

    /**
     * These differ from AvatarCropper's codes 3 and 4, so a host that forwards every result here
     * has the cropper's results ignored.
     */
    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;

    private final Activity activity;
    private final OnEventListener listener;

    public interface OnEventListener {
        void onSuccess(Bitmap bitmap);
    }

    public TakePhotoAttacher(Activity activity, OnEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera, and any other index opens the album.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                            pick.setType("image/*");
                            activity.startActivityForResult(pick, REQUEST_ALBUM);
                        }
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result with no Intent, ends here without calling the listener.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Without an output Uri the camera returns only a thumbnail in the "data" extra. If
            // that extra is absent, the listener receives null.
            listener.onSuccess((Bitmap) data.getParcelableExtra("data"));
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                try {
                    // decodeStream returns null for content it cannot decode, and that null is
                    // still passed to the listener.
                    listener.onSuccess(BitmapFactory.decodeStream(in));
                } finally {
                    // openInputStream may return null, so the close is guarded.
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows a small popup at the window's top-right corner with two actions for one bitmap. Share
 * hands the bitmap to a new ShareDialog, and save passes it to ImageUtils.saveToGallery. The
 * bitmap comes from setShareInfo and is read only when a button is tapped, and each action closes
 * this popup afterwards.
 */
package com.belvoria.share.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvoria.R;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.widget.dialog.BaseDialog;

public class ShareContentDialog extends BaseDialog implements View.OnClickListener {

    private Bitmap mBitmap;
    private Activity mActivity;

    public ShareContentDialog(Activity context) {
        super(context, R.layout.view_share_content_dialog);
        // Kept because both actions need the Activity, one to build ShareDialog and the other for
        // the gallery save.
        mActivity = context;
        setDialogAttributes(context);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    private void setDialogAttributes(Activity context) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        // The edited size and gravity take effect only once the params are written back to the
        // window.
        dialogWindow.setAttributes(lp);
    }

    /**
     * Call this before either button is tapped, or the null field is what gets passed to
     * ShareDialog or ImageUtils.
     */
    public void setShareInfo(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // Built from the stored Activity, and this popup is dismissed only after the new
                // dialog has been shown.
                ShareDialog shareDialog = new ShareDialog(mActivity);
                shareDialog.setShareInfo(mBitmap);
                shareDialog.show();
                dismiss();
                break;
            case R.id.save:
                ImageUtils.saveToGallery(mActivity, mBitmap);
                dismiss();
                break;
        }
    }
}

/*
 * Builds, but does not show, a dialog holding a head image and a name. Callers fill it through
 * setHeadImage and setName and display it with show. The setters write straight into views held in
 * fields, so they take effect whether they run before or after show.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;

public class GameOverDialog {

    private final LinearLayout contentView;

    private ImageView headImage;

    private TextView nameText;

    private Dialog dialog;

    public GameOverDialog(Context context) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamestartgameover,null);
        headImage = (ImageView) contentView.findViewById(R.id.gamestartgameoverimage);
        nameText = (TextView) contentView.findViewById(R.id.tv_death_name);
        // Only created here; nothing appears until show() is called.
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * Content is attached after dialog.show() so it is not replaced by the dialog's own layout.
     * Both an outside touch and the back key cancel it.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * The image is loaded through GlideImageLoader.loadHeadImage, so it may appear after this call
     * returns.
     */
    public void setHeadImage(String headUrl) {
        GlideImageLoader.loadHeadImage(headImage,headUrl);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}

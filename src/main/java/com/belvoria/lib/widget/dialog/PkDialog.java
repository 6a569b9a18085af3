/*
 * Builds, but does not show, a dialog with a left image, a right image and a main text. Callers
 * set each part through the setters and then call show. The setters write into views kept in
 * fields, so they work before or after show, and dismissDialog closes it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;

public class PkDialog {

    private ImageView leftImage;

    private ImageView rightImage;

    private TextView mainText;

    private AlertDialog dialog;

    private LinearLayout contentView;

    public PkDialog(Context context) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dilog_gamestart_pk,null);
        leftImage = (ImageView) contentView.findViewById(R.id.gamestartgameoverleftimage);
        rightImage = (ImageView) contentView.findViewById(R.id.gamestartgameoverrigehtimage);
        mainText = (TextView) contentView.findViewById(R.id.maintext);
        // Created here but not shown; show() displays it.
        dialog = new AlertDialog.Builder(context).create();

    }


    /**
     * Content is attached after dialog.show() so the dialog's own layout cannot replace it.
     * Outside touches and the back key both cancel.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }


    /**
     * Each image is loaded through GlideImageLoader.loadHeadImage from the given URL.
     */
    public void setLeftImage(String leftImageUrl) {
        GlideImageLoader.loadHeadImage(leftImage,leftImageUrl);
    }

    public void setRightImage(String rightImageUrl) {
        GlideImageLoader.loadHeadImage(rightImage,rightImageUrl);
    }

    /**
     * Writes straight into the inflated text view, so the text can change while the dialog is
     * showing.
     */
    public void setMainText(String textContent) {
        mainText.setText(textContent);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

}

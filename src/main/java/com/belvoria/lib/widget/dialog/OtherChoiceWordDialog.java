/*
 * Shows, as soon as it is constructed, a dialog with the given name and a head image loaded from
 * iconUrl. Both views are filled before show(), so the text is already in place when the dialog
 * appears. Outside touches, the back key and dismissDialog all close it.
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

public class OtherChoiceWordDialog {

    private ImageView headImage;

    private TextView nameText;

    private final Dialog dialog;

    public OtherChoiceWordDialog(Context context, String iconUrl, String nameContent) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamedrawotherchoiceword,null);
        headImage = (ImageView) contentView.findViewById(R.id.headimage);
        nameText = (TextView) contentView.findViewById(R.id.nametext);
        nameText.setText(nameContent);
        // Loading goes through GlideImageLoader.loadHeadImage, so the picture may arrive after the
        // dialog is visible.
        GlideImageLoader.loadHeadImage(headImage,iconUrl);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }


    public void dismissDialog() {
        dialog.dismiss();
    }
}

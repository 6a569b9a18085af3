/*
 * Shows a rules dialog as soon as it is constructed and closes it when the confirm image is
 * tapped. No public dismiss method exists, so outside code cannot close it. The user can close it
 * only with the confirm image or the back key, since outside touches are disabled.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class GameRulesDialog {

    private final ImageView confirmButton;

    private final Dialog dialog;

    public GameRulesDialog(Context context) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamereadygamerules,null);
        confirmButton = (ImageView) contentView.findViewById(R.id.wodi_confirm);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Outside touches are ignored, but the back key still cancels.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Shows a rules layout in a dialog as soon as the object is constructed. No reference to the
 * dialog is kept, so it closes only through the confirm image, a tap outside, or back.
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

public class CattleRulesDialog {

    public CattleRulesDialog(Context ctx) {

        LinearLayout ruleslayout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.gamecattlegamerules,null);

        // Declared final so the anonymous click listener below can capture it and dismiss it.
        final Dialog dialog = new AlertDialog.Builder(ctx).create();

        ImageView confirmView = (ImageView) ruleslayout.findViewById(R.id.rule_cattle_confirm);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The content is set after show(), replacing the AlertDialog's default layout.
        dialog.getWindow().setContentView(ruleslayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
}

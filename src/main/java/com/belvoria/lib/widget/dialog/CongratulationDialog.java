/*
 * Shows a one-button dialog as soon as it is constructed. The constructor inflates the layout,
 * creates and shows an AlertDialog, puts the inflated view in its window, and wires the button to
 * dismissDialog. The class has no separate show method, so every instance is on screen once its
 * constructor returns.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class CongratulationDialog {

    private LinearLayout contentView;

    private final LinearLayout confirmButton;

    private Dialog dialog;

    public CongratulationDialog(Context context) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamegongxidialog,null);
        confirmButton = (LinearLayout) contentView.findViewById(R.id.lin_queding);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The content is set only after show(), so the dialog's own layout, which is installed
        // when it is first shown, cannot replace this view.
        dialog.getWindow().setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window work with the soft input
        // method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    public void dismissDialog() {
        dialog.dismiss();
    }
}

/*
 * Shows a confirmation dialog as soon as it is constructed, with a cancel control that dismisses
 * it and a confirm control that forwards to a ButtonOnclick set through setConfirmListener.
 * Confirming does not close the dialog, so it stays open until the listener calls dismissDialog.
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

public class GameSlaveReleaseDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    private final LinearLayout confirmButton;
    private final LinearLayout cancelButton;
    ButtonOnclick confirmListener;

    public GameSlaveReleaseDialog(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamereleasedialog, null);
        confirmButton = (LinearLayout) rootView.findViewById(R.id.lin_queding);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.lin_quxiao);
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes straight to confirmListener, so setConfirmListener must be called
                // before this control can be tapped.
                confirmListener.onClick(v);
            }
        });
    }

    public void showDialog() {
        dialog.show();
        // Set after show() so this layout replaces the content the AlertDialog creates when first
        // shown.
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog(){
        dialog.dismiss();
    }
    public void setConfirmListener(ButtonOnclick onclickListener) {
        confirmListener = onclickListener;
    }

    public interface ButtonOnclick {
        void onClick(View v);
    }
}

/*
 * Holds a waiting dialog that is built hidden and displayed by show. The outside-touch setting
 * made in the constructor lasts only until show runs, which turns outside-touch and back-key
 * cancel on.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class WaitDialog {

    private LinearLayout contentView;

    private AlertDialog dialog;

    public WaitDialog(Context context) {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_wait_layout,null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
        // Content is attached after dialog.show() so it is not replaced by the dialog's own
        // layout.
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}

/*
 * Shows a dialog from its own layout as soon as it is constructed, with a single cancel control
 * that dismisses it. Its click handling stays inside the class, and no result is passed back to
 * the caller.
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

public class GameQiangrenChenggongDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    private final LinearLayout cancelButton;

    public GameQiangrenChenggongDialog(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gameqiangrenchenggongdialog, null);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.lin_quxiao);
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public void showDialog() {
        dialog.show();
        // Content is set after show() so it replaces the AlertDialog's default content. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets an input method attach to this window.
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }


    public interface ButtonOnclick {
        void onClick(View v);
    }
}

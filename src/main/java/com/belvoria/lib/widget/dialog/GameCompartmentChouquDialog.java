/*
 * Shows a modal dialog with one action button and a close button, and shows itself as soon as it
 * is constructed. The action button forwards to a CheckButtonOnclick registered through
 * setCallback, while the close button dismisses the dialog directly.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class GameCompartmentChouquDialog implements View.OnClickListener {
    private Dialog dialog;
    private RelativeLayout rootView;
    private TextView chouquButton;
    private CheckButtonOnclick callback;

    public GameCompartmentChouquDialog(Context context) {
        this.rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_buy_room_dialog, null);
        chouquButton = (TextView) rootView.findViewById(R.id.button_chouqu);
        rootView.findViewById(R.id.room_cancle).setOnClickListener(this);
        chouquButton.setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).create();
        // Shown immediately; inside showDialog, setContentView runs after show() so this layout
        // replaces the AlertDialog's default content.
        showDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_chouqu) {
            // The action click does not dismiss. setCallback must have been called first, and the
            // dialog stays open unless the callback calls dismissDialog.
            callback.onCilck();
        } else if (id == R.id.room_cancle) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    public void setCallback(CheckButtonOnclick callback) {
        this.callback = callback;
    }

    public interface CheckButtonOnclick {
        void onCilck();
    }
}

/*
 * Shows a confirmation dialog with a cost message, a cancel control that dismisses it, and a
 * confirm control that forwards to a ButtonOnclick. The dialog appears during construction;
 * callers then set the message with setCostMessage and register the confirm listener. Confirming
 * does not close the dialog, so the dialog stays open until the listener calls dismissDialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class GameQiangrenDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    private final LinearLayout confirmButton;
    private final LinearLayout cancelButton;
    private TextView moneyText;
    ButtonOnclick confirmListener;

    public GameQiangrenDialog(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gameqiangrendialog, null);
        confirmButton = (LinearLayout) rootView.findViewById(R.id.lin_queding);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.lin_quxiao);
        moneyText = (TextView) rootView.findViewById(R.id.tv_qiangren_money);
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
                // setConfirmListener must be called before the confirm control can be tapped,
                // since the click goes straight to the listener.
                confirmListener.onClick(v);
            }
        });
    }

    public void setCostMessage(String coin) {
        // The coin value is placed as given into a fixed sentence; for example, "50" lands between
        // the fixed prefix and suffix text.
        moneyText.setText("是否花费"+coin+"金币抢Ta");
    }
    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setConfirmListener(ButtonOnclick onclickListener) {
        confirmListener = onclickListener;
    }

    public interface ButtonOnclick {
        void onClick(View v);
    }
}

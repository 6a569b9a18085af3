/*
 * Shows a dialog that cannot be closed by back or outside touch, with a title, body text, and
 * cancel and recharge buttons. Construction shows it and binds the views; callers then fill the
 * texts and register both listeners. Because it is not cancelable and the buttons only forward
 * their clicks, the dialog stays until a listener or other caller invokes dismissDialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvoria.lib.R;

/**
 * 游戏开始准备提示金币不足的提示框
 */

public class GameReadyGoldLack {
    private AlertDialog dialog;
    private TextView bodyTextView, titleTextView;
    private Button cancelButton, rechargeButton;
    private CancleOnClickListener cancelListener;
    private RechargeOnClickListener rechargeListener;

    public void setCancelListener(CancleOnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setRechargeListener(RechargeOnClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public GameReadyGoldLack(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_ready_goldlack, null));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, dismissDialog is the only way this dialog closes.
        dialog.setCancelable(false);
        // Views are looked up after this call because the content set here, not the view given to
        // setView, is what the window holds.
        dialog.getWindow().setContentView(R.layout.dialog_ready_goldlack);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bodyTextView = (TextView) dialog.findViewById(R.id.bodytext);
        titleTextView = (TextView) dialog.findViewById(R.id.titletext);
        cancelButton = (Button) dialog.findViewById(R.id.cancelbutton);
        rechargeButton = (Button) dialog.findViewById(R.id.torechtarge);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener must be registered before its button is tapped.
                cancelListener.onClick(v);
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeListener.onClick(v);
            }
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setBodyText(String text) {
        bodyTextView.setText(text);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public interface RechargeOnClickListener {
        void onClick(View v);
    }

    public interface CancleOnClickListener {
        void onClick(View v);
    }

}

/*
 * Shows an invitation dialog with a user name, a game type, and cancel and recharge buttons that
 * each forward their click to a listener the caller sets. The dialog is shown during construction,
 * and the text fields are filled afterwards through setUserName and setGameType. Neither button
 * closes the dialog on its own, so a listener must call dismissDialog.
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

public class GameInvitation {
    private AlertDialog dialog;
    private TextView usernameText, gameTypeText;
    private Button cancelButton, rechargeButton;
    private CancleOnClickListener cancelListener;
    private RechargeOnClickListener rechargeListener;

    public void setCancelListener(CancleOnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setRechargeListener(RechargeOnClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public GameInvitation(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_gameinvitation, null));
        dialog.show();
        // The window content is inflated again from the layout id after show(). Every findViewById
        // below searches that window content, so these lookups must stay after this call.
        dialog.getWindow().setContentView(R.layout.dialog_gameinvitation);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        usernameText = (TextView) dialog.findViewById(R.id.usename);
        gameTypeText = (TextView) dialog.findViewById(R.id.gametype);
        cancelButton = (Button) dialog.findViewById(R.id.cancelbutton);
        rechargeButton = (Button) dialog.findViewById(R.id.torechtarge);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so they may be set after construction but must
                // be set before the first tap.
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

    public void setUserName(String name) {
        usernameText.setText(name);
    }

    public void setGameType(String type) {
        gameTypeText.setText(type);
    }

    public interface RechargeOnClickListener {
        void onClick(View v);
    }

    public interface CancleOnClickListener {
        void onClick(View v);
    }

}

/*
 * Builds and shows, at construction, a dialog from the user_tag_dialog layout with a coin text, a
 * cancel button and a recharge button. Each button forwards its tap to its own callback interface,
 * set through the matching setter. Neither button dismisses the dialog itself, so the callback or
 * caller must call dismiss().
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

public class UserAddTagDialog {


    private AlertDialog dialog;
    private Button rechargeButton;
    private Button cancelButton;
    private TextView coinText;
    private CancleOnClickListener cancelListener;
    private RechargeOnClickListener  rechargeListener;

    public UserAddTagDialog( Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(inflater.inflate(R.layout.user_tag_dialog, null));
        dialog.show();
        // After show() the window content is replaced with a fresh inflation of the same layout,
        // so the views found below belong to this copy, not to the one passed to setView.
        dialog.getWindow().setContentView(R.layout.user_tag_dialog);
        // AlertDialog can set this flag when its content holds no text editor; clearing it lets
        // input fields in the layout raise the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        cancelButton = (Button) dialog.findViewById(R.id.cancelbutton);
        rechargeButton=(Button) dialog.findViewById(R.id.torechtarge);
        coinText = (TextView)dialog.findViewById(R.id.add_tag_money);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a check, so setCancelListener must have run before the user taps;
                // the same holds for the recharge listener below.
                cancelListener.onClick(view);
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeListener.onClick(view);
            }
        });

    }

    public void setCancelListener(CancleOnClickListener clickListener){
        cancelListener=clickListener;
    }

    public void setRechargeListener(RechargeOnClickListener rechargeClickListener){
        rechargeListener=rechargeClickListener;
    }

    public void setCoinText(String msg){
        coinText.setText(msg);
    }

    public interface CancleOnClickListener{
        void onClick(View view);
    }

    public interface RechargeOnClickListener{
        void onClick (View view);
    }

    public void dismiss(){
        dialog.dismiss();
    }
}

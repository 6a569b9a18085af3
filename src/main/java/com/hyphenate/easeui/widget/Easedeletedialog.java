/*
 * Shows a pop-up holding the dialog_delete_message layout as soon as it is constructed. Its two
 * buttons go to two separately registered listeners: one for the cancel button and one for the
 * other button. The caller sets both listeners after construction and calls finish() to dismiss
 * the pop-up.
 */
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class Easedeletedialog {

    private AlertDialog dialog;
    private TextView nameText,gametype;
    private LinearLayout mLinearLayout;
    private Button cancelButton,chekButton;
    private RechargeOnClickListener mRechargeOnClickListener;
    private CancleOnClickListener buttonListener;

    public Easedeletedialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_delete_message,null));
        dialog.show();
        // Once the dialog is shown, its window content is replaced by a fresh inflation of the
        // layout, and the lookups below find that copy.
        dialog.getWindow().setContentView(R.layout.dialog_delete_message);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许dialog中的输入框弹出软键盘;
        // Dialog lookups search the window content, so they must follow setContentView.
        cancelButton = (Button) dialog.findViewById(R.id.cancelbutton);

        chekButton = (Button) dialog.findViewById(R.id.torechtarge);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are read at tap time, so each setter must run before its button
                // is tapped.
                buttonListener.onClick(v);
            }
        });
        chekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRechargeOnClickListener.onClick(v);
            }
        });
    }
    public void setCancelButtonOnClick(CancleOnClickListener buttonOnClick) {
        this.buttonListener = buttonOnClick;
    }
    public void setRechargeonOnClick(RechargeOnClickListener rechargeOnClickListener){
        this.mRechargeOnClickListener=rechargeOnClickListener;
    }
    public void finish() {
        dialog.dismiss();
    }

    public interface CancleOnClickListener {
        void onClick(View v);
    }
    public interface RechargeOnClickListener{
        void onClick(View v);
    }
}

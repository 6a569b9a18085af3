/*
 * Shows a non-cancelable success notice whose single button dismisses it; no result or callback is
 * passed back to the caller.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class FlowersExchangeCoinsSuccessDialog {


    private final LinearLayout rootView;
    private final TextView sureButton;
    private AlertDialog dialog;
    private Context context;

    public FlowersExchangeCoinsSuccessDialog(final Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_flowers_exchange_coins_success, null);
        // Neither outside touches nor back presses close it, so the user can leave only through
        // the sure button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        dialog.getWindow().setContentView(rootView);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        sureButton = (TextView) rootView.findViewById(R.id.dialog_flowers_exchange_coins_success_sure);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();

            }
        });
    }

    /**
     * Public, so the caller can also close the dialog without the button.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface CheckButtonOnclick {
        public void onClick(View view);
    }

}

/*
 * Shows a non-cancelable dialog with a message title and a single button that closes it. The view
 * is set as the window content after show, and the title and button are then found in rootView and
 * wired up.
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

public class FlowersExchangeCoinsNewsDialog {


    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView sureButton;
    private AlertDialog dialog;
    private Context context;
    private String message;

    public FlowersExchangeCoinsNewsDialog(final Context context, String message) {
        this.context = context;
        this.message = message;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_flowers_exchange_coins_news, null);
        dialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor back presses close it, so the sure button or a call to
        // dismissDialog are the only ways out.
        dialog.setCancelable(false);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        dialog.getWindow().setContentView(rootView);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        titleView = (TextView) rootView.findViewById(R.id.dialog_flowers_exchange_coins_title);
        sureButton = (TextView) rootView.findViewById(R.id.dialog_flowers_exchange_coins_news_sure);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();

            }
        });
        // The message is set once and nothing updates it afterwards.
        titleView.setText(message);
    }

    /**
     * Public, so the caller can close the dialog without the button.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface CheckButtonOnclick {
        public void onClick(View view);
    }

}

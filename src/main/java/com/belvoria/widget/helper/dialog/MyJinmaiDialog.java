/*
 * Shows a full-width panel along the bottom of the screen, built from an inflated layout with a
 * close row and three action rows. Taps on the action rows go to one CheckButtonOnclick callback.
 * All setup runs in the constructor: it binds and wires the views, shows the dialog, puts the
 * inflated view in as window content, and then sizes and places the window. setButtonListener must
 * be called before any action row is tapped, because onClick calls the listener directly.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.R;

public class MyJinmaiDialog implements View.OnClickListener {

    private final LinearLayout dismissView;
    int showExtraButton;
    private AlertDialog dialog;
    private LinearLayout rootView;
    private Context context;
    private final LinearLayout baoyongView;
    private final LinearLayout fengbiView;
    private final LinearLayout switchView;


    public MyJinmaiDialog(Context context, int showExtraButton) {
        this.context = context;
        this.showExtraButton = showExtraButton;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_my_jinmai, null);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Taps outside leave the panel open, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dismissView = (LinearLayout) rootView.findViewById(R.id.my_body_dismiss);
        baoyongView = (LinearLayout) rootView.findViewById(R.id.baoyonghushangmai);
        fengbiView = (LinearLayout) rootView.findViewById(R.id.fengbicimaiwei);
        switchView = (LinearLayout) rootView.findViewById(R.id.qiehuanweizhi);
        dismissView.setOnClickListener(this);
        baoyongView.setOnClickListener(this);
        fengbiView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        // A value of 0 hides the fengbi row; any other value, negatives included, shows it.
        if (showExtraButton == 0) {
            fengbiView.setVisibility(View.GONE);
        } else {
            fengbiView.setVisibility(View.VISIBLE);
        }
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // The content is set after show() because AlertDialog installs its own layout while
        // showing, and that layout would replace content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        setupWindow(context);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }


    private void setupWindow(Context v) {
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    private CheckButtonOnclick listener;

    @Override
    public void onClick(View v) {
        // The close row dismisses the dialog. The other rows map baoyong to onCilck1, fengbi to
        // onCilck2 and qiehuan to onCilck4, and they leave the panel open for the callback to
        // close with dismissDialog.
        switch (v.getId()) {
            case R.id.my_body_dismiss:
                dialog.dismiss();
                break;
            case R.id.baoyonghushangmai:
                listener.onCilck1();
                break;
            case R.id.fengbicimaiwei:
                listener.onCilck2();
                break;
            case R.id.qiehuanweizhi:
                listener.onCilck4();
                break;
        }
    }

    public interface CheckButtonOnclick {
        void onCilck1();

        void onCilck2();

        void onCilck4();
    }

    /**
     * Replaces any earlier listener, so only the last one set gets taps.
     */
    public void setButtonListener(CheckButtonOnclick listener) {
        this.listener = listener;
    }

}

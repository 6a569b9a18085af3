/*
 * Shows a full-width panel at the bottom of the screen with a close row and a single fengbi row. A
 * tap on the fengbi row goes to CheckButtonOnclick.onCilckdakai. The constructor inflates and
 * wires the rows, shows the dialog, swaps in the inflated view and then sizes the window.
 * setButtonListener must be called before the fengbi row is tapped, since onClick calls the
 * listener without a check.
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

public class MyJinmaiDialog2 implements View.OnClickListener {

    private final LinearLayout dismissView;
    int showExtraButton;
    private AlertDialog dialog;
    private LinearLayout rootView;
    private Context context;
    private final LinearLayout fengbiView;
    public MyJinmaiDialog2(Context context, int showExtraButton) {
        this.context = context;
        // Here showExtraButton does not change which rows are visible; the fengbi row keeps the
        // visibility its layout gives it.
        this.showExtraButton = showExtraButton;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_my_jinmai2, null);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dismissView = (LinearLayout) rootView.findViewById(R.id.my_body_dismiss);
        fengbiView = (LinearLayout) rootView.findViewById(R.id.fengbicimaiwei);
        dismissView.setOnClickListener(this);
        fengbiView.setOnClickListener(this);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // Content is set after show() so that AlertDialog's own layout, installed while showing,
        // does not replace it.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        setupWindow(context);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }


    /**
     * MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity together pin the panel to the
     * bottom edge.
     */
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
        // Only the close row dismisses the dialog; a fengbi tap leaves it open for the callback to
        // handle.
        switch (v.getId()) {
            case R.id.my_body_dismiss:
                dialog.dismiss();
                break;
            case R.id.fengbicimaiwei:
                listener.onCilckdakai();
                break;
        }
    }

    public interface CheckButtonOnclick {
        void onCilckdakai();
    }

    public void setButtonListener(CheckButtonOnclick listener) {
        this.listener = listener;
    }

}

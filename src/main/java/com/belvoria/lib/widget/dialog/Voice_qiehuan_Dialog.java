/*
 * Shows a two-button confirmation dialog as soon as it is built. The constructor displays it,
 * installs the layout and binds the views. The caller then sets the message with setContent and
 * the button handler with setCheckButtonOnclick. Neither button closes the dialog itself; the
 * caller closes it through dismiss().
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class Voice_qiehuan_Dialog {

    private final AlertDialog dialog;

    private final LinearLayout rootView;

    private Context context;

    private TextView cancelView;

    private TextView commitView;

    private TextView contentView;

    private CheckButtonOnclick checkButtonOnclick;

    public Voice_qiehuan_Dialog(final Context ctx) {
        this.context = ctx;
        dialog = new AlertDialog.Builder(ctx).create();

        rootView = (LinearLayout) LayoutInflater.from(ctx).inflate(
                R.layout.qiehuan_dialog_layout, null);

        dialog.show();
        // Outside taps don't close it, but back still can, because setCancelable is left at the
        // Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(rootView);

        // Must follow setContentView, because findViewById in bindViews searches the installed
        // layout.
        bindViews();
    }

    private void bindViews() {
        contentView = (TextView) rootView.findViewById(R.id.qiehuan_content);
        commitView = (TextView) rootView.findViewById(R.id.commit_shouhu);
        cancelView = (TextView) rootView.findViewById(R.id.cancel_shouhu);

        // The handler must be set through setCheckButtonOnclick before either button is tapped;
        // both listeners call it without a null check.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButtonOnclick.onClickquxiao();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButtonOnclick.onClickqueren();
            }
        });
    }

    /**
     * Safe any time after construction, since bindViews has already looked up the view.
     */
    public void setContent(String value) {
        contentView.setText(value);
    }

    /**
     * One callback per button: onClickqueren fires for the commit view and onClickquxiao for the
     * cancel view.
     */
    public interface CheckButtonOnclick {
        void onClickqueren();

        void onClickquxiao();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCheckButtonOnclick(CheckButtonOnclick checkButtonOnclick) {
        this.checkButtonOnclick = checkButtonOnclick;
    }
}

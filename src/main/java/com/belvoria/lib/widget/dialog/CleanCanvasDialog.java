/*
 * Shows a two-button dialog as soon as it is constructed and forwards each button click to a
 * listener set by the caller. Neither button closes the dialog; the caller must call dismiss. Both
 * listeners need to be set before the buttons are tapped, since the click handlers call them
 * without a null check.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class CleanCanvasDialog {
        private Context context;
        private CheckOnClicke confirmListener;
        private CancleOnClicke cancelListener;
        private AlertDialog dialog;
        private Button confirmButton;
        private Button cancelButton;
        public CleanCanvasDialog(Context context) {

            this.context = context;
            dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.clean_canvas_dialog, null);
            cancelButton = (Button) rootView.findViewById(R.id.cancelbutton);
            confirmButton = (Button) rootView.findViewById(R.id.torechtarge);
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Content is set after show so that the custom layout replaces the default AlertDialog
            // content rather than being overwritten by it.
            dialog.getWindow().setContentView(rootView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onClick(v);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onClick(v);
                }
            });
        }
        public void setCancelListener(CancleOnClicke calcelListener) {
            this.cancelListener = calcelListener;

        }

        public void setConfirmListener(CheckOnClicke confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void dismiss() {
            dialog.dismiss();

        }

        /**
         * These nested interfaces are separate types from the same-named ones in CheckBaseDialog,
         * so an implementation of one does not satisfy this class's setters.
         */
        public interface CheckOnClicke {

            void onClick(View view);

        }

        public interface CancleOnClicke {
            void onClick(View view);

        }
    }

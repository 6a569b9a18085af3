/*
 * Shows a confirm/cancel dialog as soon as it is built: cancel only closes it, and confirm calls
 * the UserDeleteRoomListener and then closes it. The layout is inflated after show() and set on
 * the window last, replacing the AlertDialog's default content; touching outside does not dismiss
 * it.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;

public class DeleteRoomDialog {

    private LinearLayout layout;

    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    private AlertDialog dialog;
    private UserDeleteRoomListener listener;
    private Context context;

    /**
     * listener may be null; confirm then just closes the dialog.
     */
    public DeleteRoomDialog(Context context, UserDeleteRoomListener listener){
        this.context = context;
        this.listener = listener;

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_is_save, null);
        initViews();

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);
    }

    private void initViews() {

        contentText = (TextView) layout.findViewById(R.id.dialog_is_save);
        cancelButton = (TextView) layout.findViewById(R.id.dialog_cancle);
        confirmButton = (TextView) layout.findViewById(R.id.dialog_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });

        // With a listener, deleteConfirm runs while the dialog is still showing and the dialog is
        // dismissed after it returns.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.deleteConfirm();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }

                if(dialog != null){
                    dialog.dismiss();
                }

            }
        });
    }

    public interface UserDeleteRoomListener{
        void deleteConfirm();
    }
}

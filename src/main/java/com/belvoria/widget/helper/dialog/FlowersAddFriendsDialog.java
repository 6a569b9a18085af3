/*
 * Creating an instance builds and immediately shows a cancelable dialog with a custom two-button
 * layout; there is no separate show call. One button only closes the dialog, the other closes it
 * and then starts SelfVipActivity from the same context, and dismiss lets a caller close it from
 * outside.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.SelfVipActivity;

public class FlowersAddFriendsDialog {

    private Context context;

    private long targetUserId;

    private AlertDialog dialog;
    private final LinearLayout contentView;
    private final TextView dismissButton;
    private final TextView sureButton;

    public FlowersAddFriendsDialog(final Context context, long target_user_id) {
        this.context = context;
        this.targetUserId = target_user_id;
        dialog = new AlertDialog.Builder(context).create();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_send_flowers_add_friends, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        contentView.setBackgroundColor(0x00000000);

        // Content is set only after show, since showing an AlertDialog installs its own default
        // layout, which would replace content set before it.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // AlertDialog sets this flag when its own views take no text input; clearing it lets
        // fields in the custom layout bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dismissButton = (TextView) contentView.findViewById(R.id.dialog_game_ready_share_to_world_dismiss);
        sureButton = (TextView) contentView.findViewById(R.id.dialog_game_ready_share_to_world_sure);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first so the dialog is not left open on the screen that launches the
                // activity.
                dialog.dismiss();
                context.startActivity(new Intent(context, SelfVipActivity.class));
            }
        });
    }


    public void dismiss() {
        dialog.dismiss();
    }
}

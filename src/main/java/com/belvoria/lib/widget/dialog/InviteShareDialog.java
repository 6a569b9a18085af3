/*
 * Shows a two-button prompt that posts an invite for roomId to the world channel. The constructor
 * shows the dialog at once and wires one view to dismissDialog and the other to sendInvite.
 * sendInvite reads the stored access token, sends the request, and closes the dialog only when the
 * reply's message is exactly OK. A failure shows the server's message and leaves the dialog open,
 * so the user can try again.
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
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class InviteShareDialog {

    private Context context;
    private AlertDialog dialog;
    private final LinearLayout contentView;
    private final TextView dismissView;
    private final TextView sureView;
    /**
     * Room id sent with every invite from this dialog.
     */
    private long roomId;

    public InviteShareDialog(Context mContext, long roomId) {
        context = mContext;
        this.roomId = roomId;
        dialog = new AlertDialog.Builder(mContext).create();
        contentView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.dialog_game_ready_share_to_world, null);
        // Cancel-on-outside is set before show(); it applies once the dialog appears.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window work with the soft input
        // method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dismissView = (TextView) contentView.findViewById(R.id.dialog_game_ready_share_to_world_dismiss);
        sureView = (TextView) contentView.findViewById(R.id.dialog_game_ready_share_to_world_sure);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvite();
            }
        });
    }
    /**
     * 发送世界频道邀请
     */
    private void sendInvite() {
        // Reads the token saved under access_token_key; if none was saved it is null and is passed
        // on as-is.
        String token = SpUtil.getPreferences().getString("access_token_key",null);
        ApiRequests.inviteWorldChat(token,roomId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                // Results in both callbacks are cast to BlowFlshResult before being handled.
                onInviteFailure((BlowFlshResult)result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                onInviteSuccess((BlowFlshResult)result);
            }

            public void onInviteSuccess(BlowFlshResult result) {
                // Only a message equal to OK counts as success; any other message in the success
                // callback shows nothing and leaves the dialog open.
                if(result.getMessage().equals("OK")) {
                    PromptUtils.showToast("邀请成功", Toast.LENGTH_SHORT);
                    dismissDialog();
                }
            }

            public void onInviteFailure(BlowFlshResult result) {
                // The server's message is shown as a toast, and the dialog stays open for another
                // try.
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}

/*
 * Shows a cancellable prompt, built from HTML, whose message names a nickname in coloured text and
 * a flower amount. The dismiss button closes the dialog. The confirm button only forwards the tap
 * to the listener given to setListener, which must be set beforehand and handles any closing.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class SendFlowersNumsAddFriendDialog
{
    private Context context;
    private final LinearLayout rootView;
    private AlertDialog dialog;
    private CheckButtonOnclick listener;
    private final TextView messageText;
    private Spanned message;
    private String amount;
    private String nickname;
    private final TextView dismissButton;
    private final TextView sureButton;

    public SendFlowersNumsAddFriendDialog(Context context, String amount, String nickName)
    {
        this.context = context;
        this.amount = amount;
        this.nickname = nickName;
        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (LinearLayout) inflater.inflate(R.layout.dialog_send_flowers_nums_add_friends, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A colour value of 0 makes the root layout's own background fully transparent.
        rootView.setBackgroundColor(0);
        // The dialog is shown before its content is set, so the inflated layout replaces the
        // AlertDialog's default one.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        messageText = (TextView) rootView.findViewById(R.id.dialog_send_flowers_nums_add_textview);
        // 昵称先转义，避免其中的标签被当作 HTML 解析
        message = Html.fromHtml("你需要给 <font color='#FF5A44'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + "</font> " + amount + "朵鲜花");
        messageText.setText(message);
        dismissButton = (TextView) rootView.findViewById(R.id.dialog_game_ready_share_to_world_dismiss);
        sureButton = (TextView) rootView.findViewById(R.id.dialog_game_ready_share_to_world_sure);
        dismissButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissDialog();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick(v);
            }
        });
    }


    public interface CheckButtonOnclick
    {
        public void onClick(View view);
    }

    public void setListener(CheckButtonOnclick listener)
    {
        this.listener = listener;
    }

    public void dismissDialog()
    {
        dialog.dismiss();
    }
}

/*
 * Shows a dismissible pop-up holding the ease_chat_dialog layout as soon as it is constructed.
 * Taps on its add-friend view go to a listener the caller registers afterwards, and finish()
 * dismisses the pop-up.
 */
package com.hyphenate.easeui.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseChatFragmentDialog {

    private AlertDialog mDialog;
    private LinearLayout mLayout;
    private LinearLayout mm;
    private CheckButtonOnclick buttonListener;
    private TextView ease_ui_addfriend_go;

    public EaseChatFragmentDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();

        mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ease_chat_dialog, null);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许dialog中的输入框弹出软键盘;
        mDialog.setCanceledOnTouchOutside(true);// 点击对话框外部时关闭Dialog
        mDialog.setCancelable(true);//能否点击手机回退键
        ease_ui_addfriend_go = (TextView) mLayout.findViewById(R.id.ease_ui_addfriend_go);
        mm = (LinearLayout) mLayout.findViewById(R.id.sssssssssss);
        // The inflated root stays transparent so only the inner panel, painted white below, shows
        // as the dialog body.
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        mm.setBackgroundColor(Color.WHITE);
        // AlertDialog installs its own content when it is first shown, so the custom layout is set
        // on the window only after show().
        mDialog.show();
        mDialog.getWindow().setContentView(mLayout);
        ease_ui_addfriend_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setButtonOnClick must have been called
                // before the user taps.
                buttonListener.onClick(v);
            }
        });
    }

    public void setButtonOnClick(CheckButtonOnclick buttonOnClick) {
        this.buttonListener = buttonOnClick;
    }

    public void finish() {
        mDialog.dismiss();
    }

    public interface CheckButtonOnclick {
        void onClick(View v);
    }

}

/*
 * Shows, at construction, a confirm dialog from the shouhu_dialog_layout layout with a commit and
 * a cancel button. bindViews wires the buttons once the content is set. Cancel closes the dialog
 * on its own, while commit only calls onClickjiechu on the listener set through setButtonOnClick.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

/**
 * 解除守护成员的弹窗
 */

public class Userzone_jiechu_Dialog  {
    private LinearLayout contentView;
    private AlertDialog dialog;
    private LinearLayout commitButton;
    private LinearLayout cancelButton;
    private Context context;
    private CheckButtonOnclick buttonListener;

    public Userzone_jiechu_Dialog( Context context){
        this.context = context;
        //初始化弹窗
        dialog = new AlertDialog.Builder(context).create();
        contentView= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shouhu_dialog_layout, null);
        dialog.show();
        // Outside taps do not close it; cancelable is left untouched, so the back key still can.
        dialog.setCanceledOnTouchOutside(false );
        dialog.getWindow().setContentView(contentView);

        //获取控件
        bindViews();
    }

    /**
     * 获取控件
     */
    private void bindViews(){
        commitButton = (LinearLayout) contentView.findViewById(R.id.commit_shouhu);
        cancelButton=(LinearLayout) contentView.findViewById(R.id.cancel_shouhu);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses directly with no callback, so the listener never hears of a cancel.
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss; the listener must call dismiss() if the dialog should close,
                // and it must be set before the tap because it is called without a check.
                buttonListener.onClickjiechu();
            }
        });
    }

    public void dismiss(){
        dialog.dismiss();

    }

    public interface CheckButtonOnclick {
        void onClickjiechu();
    }
    public void setButtonOnClick(CheckButtonOnclick onclick) {
        buttonListener = onclick;
    }


}

/*
 * Shows a payment-method dialog with two options and routes a tap on either one to a single
 * caller-supplied listener. The listener interface has one method per option. Everything is set up
 * in the constructor, and dismiss() closes the dialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class buyTypeDialog {
    private final AlertDialog dialog;
    private LinearLayout alipayView;
    private LinearLayout wechatView;

    private RechargeOnClickListener rechargeListener;

    public buyTypeDialog(Context ctx) {

        LinearLayout wordlayout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.user_buy_dialog,null);

        dialog = new AlertDialog.Builder(ctx).create();
        dialog.setView(wordlayout);
        dialog.show();
        // setContentView with a resource id inflates the layout again and replaces the view passed
        // to setView. The lookups below therefore find the views of this second copy.
        dialog.getWindow().setContentView(R.layout.user_buy_dialog);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The lookups go through the dialog, so they must follow show() and setContentView above;
        // earlier, the views would not be in the window and the result would be null.
        alipayView = (LinearLayout) dialog.findViewById(R.id.zhifubaozhifu);
        wechatView = (LinearLayout) dialog.findViewById(R.id.weixinzhifu);

        // rechargeListener must be set through setRechargeListener before a tap, since both
        // handlers call it without a check.
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeListener.onClickzhifubao(v);
            }
        });

        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeListener.onClickweixin(v);
            }
        });
    }

    /**
     * onClickzhifubao receives taps on the zhifubaozhifu view and onClickweixin taps on the
     * weixinzhifu view.
     */
    public interface RechargeOnClickListener{
        void onClickzhifubao(View view);
        void onClickweixin(View view);
    }

    public void setRechargeListener(RechargeOnClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public void dismiss(){
        dialog.dismiss();
    }
}

/*
 * Shows a right-aligned, undimmed popup with three post-type entries, each forwarding its tap to
 * its own listener interface. Every dismissal, from dismissDialog or from a cancel, is reported
 * through the neihan listener's onClickDismiss. That listener must therefore be set before the
 * dialog can close. The other two listeners only need to be set before their entry is tapped. The
 * entries never close the popup themselves.
 */
package com.belvoria.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class SendStypedialog {

    private Dialog dialog;
    LinearLayout baozhaoButton;
    LinearLayout youxiButton;
    LinearLayout neihanButton;
    private SendStypedialog.BaozhaoClickInterface baozhaoListener;
    private SendStypedialog.YouxiClickInterface youxiListener;
    private SendStypedialog.NeihanClickInterface neihanListener;

    public SendStypedialog(Context context,boolean showImage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_send_post, null);
        
        // The add_dialog style is applied at construction. The window is then made undimmed and
        // moved to the right edge before it is shown.
        dialog = new Dialog(context, R.style.add_dialog);
        Window window = dialog.getWindow();
        //窗口背后不变暗
        dialog.getWindow().setDimAmount(0.0f);
        window.setGravity(Gravity.RIGHT);
        dialog.show();
        dialog.getWindow().setContentView(rootView);

        // An OnDismissListener fires for every dismissal, so onClickDismiss runs after
        // dismissDialog as well as after a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                neihanListener.onClickDismiss();
            }
        });

        baozhaoButton = (LinearLayout) rootView.findViewById(R.id.lin_baozhaojiaoyou);
        youxiButton = (LinearLayout) rootView.findViewById(R.id.lin_youxirensheng);
        neihanButton = (LinearLayout) rootView.findViewById(R.id.lin_neihanbagua);

        baozhaoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                baozhaoListener.onClick(view);

            }
        });
        youxiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                youxiListener.onClick(view);
            }
        });
        neihanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                neihanListener.onClick(view);
            }
        });
    }
    public interface BaozhaoClickInterface{
        public void onClick(View v);
    }
    public interface YouxiClickInterface{
        public void onClick(View v);
    }
    /**
     * Unlike the other two interfaces, this one also receives the dismiss notification.
     */
    public interface NeihanClickInterface{
        public void onClickDismiss();
        public void onClick(View v);
    }

    public void setBaozhaoListener(BaozhaoClickInterface baozhaoListener) {
        this.baozhaoListener = baozhaoListener;
    }

    public void setYouxiListener(YouxiClickInterface youxiListener) {
        this.youxiListener = youxiListener;
    }
    public void setNeihanListener(NeihanClickInterface neihanListener) {
        this.neihanListener = neihanListener;
    }

    /**
     * Triggers the dismiss listener, which in turn calls neihanListener.onClickDismiss.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }
}

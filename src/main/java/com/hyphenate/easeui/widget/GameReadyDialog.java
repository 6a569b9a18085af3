/*
 * Wraps an AlertDialog around the gamereadydialog layout, which is inflated once and kept in
 * mLayout, and shows it during construction. The cancel area dismisses the dialog itself, while
 * the confirm area forwards the tap to a listener set through setGameReadyOnClick. setName and
 * getName write and read the room text shown in the layout.
 */
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class GameReadyDialog {
    private Dialog dialog;
    private final LinearLayout linqueding;
    private final LinearLayout linquxiao;
    private LinearLayout mLayout;
    Context context;
    TextView roomid;


    public GameReadyDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context=context;
        mLayout = (LinearLayout) inflater.inflate(R.layout.gamereadydialog, null);
        linqueding = (LinearLayout) mLayout.findViewById(R.id.lin_queding);
        linquxiao = (LinearLayout) mLayout.findViewById(R.id.lin_quxiao);
        roomid = (TextView) mLayout.findViewById(R.id.roomid);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before the click handlers are attached; the handlers only need the
        // views, which already exist.
        show();
        linquxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setGameReadyOnClick must come before the
                // user confirms.
                buttonListener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own content the
        // first time it is shown.
        dialog.getWindow().setContentView(mLayout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void finish() {
        dialog.dismiss();
    }

    GameReadyOnclick buttonListener;

    public void setGameReadyOnClick(GameReadyOnclick gameReadyOnClick) {
        this.buttonListener = gameReadyOnClick;
    }

    public interface GameReadyOnclick {
        void onClick(View v);
    }

    public void setName(String str) {
        roomid.setText(str);
    }

    public String getName(){
        String msg=roomid.getText().toString();
        return msg;
    }
}

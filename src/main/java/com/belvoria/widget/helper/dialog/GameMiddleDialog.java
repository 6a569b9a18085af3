/*
 * Shows a non-cancelable confirm dialog as soon as it is built: confirm saves typeId under
 * "game_typeid" in shared preferences and passes changeValue to the listener, and cancel closes
 * the dialog and notifies the listener. Both buttons read the listener at click time.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

public class GameMiddleDialog {
    private LinearLayout layout;

    private AlertDialog dialog;

    private TextView cancelButton;
    private TextView confirmButton;

    private Context context;

    private OnGameMiddleListener listener;

    private String changeValue;
    private int typeId;

    /**
     * The dialog is visible before setOnGameMiddleListener can be called; a tap before then leaves
     * confirm doing nothing with the dialog still open, while cancel just closes it.
     */
    public GameMiddleDialog(Context context, String changeValue, int typeId){
        this.context = context;
        this.changeValue = changeValue;
        this.typeId = typeId;

        initViews();
    }

    private void initViews() {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_game_middle_tishi, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.getWindow().setContentView(layout);

        cancelButton = (TextView) layout.findViewById(R.id.game_middle_cancle);
        confirmButton = (TextView) layout.findViewById(R.id.game_middle_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null)
                    listener.onGameMiddleCancle();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    dialog.dismiss();
                    // commit() writes synchronously before onGameMiddleChange runs, so the
                    // listener can read the new type id from the preferences.
                    SpUtil.getPreferences().edit().putInt("game_typeid", typeId).commit();
                    listener.onGameMiddleChange(changeValue);
                }
            }
        });
    }

    public void setOnGameMiddleListener(OnGameMiddleListener listener){
        this.listener = listener;
    }

    public interface OnGameMiddleListener{
        void onGameMiddleChange(String changeValue);
        void onGameMiddleCancle();
    }
}

/*
 * Shows a small popup with a room id and closes it by itself after two seconds. The constructor
 * shows the AlertDialog first and only then installs the inflated content on its window. It then
 * starts a one-shot Timer whose task dismisses the dialog and cancels its own timer, which ends
 * the timer's background thread.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

import java.util.Timer;
import java.util.TimerTask;

public class BuySuccessDialog {

    private AlertDialog dialog;
    private RelativeLayout contentView;

    private TextView roomIdText;

    public BuySuccessDialog(Context context, long roomId) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_buy_success,null);
        findViews();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(contentView);
        // Appending an empty string gives the plain decimal form of the id, so 1024 is shown as
        // "1024".
        roomIdText.setText(roomId+"");

        scheduleDismiss();
    }

    private void scheduleDismiss(){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(dialog!=null){
                    dialog.dismiss();
                }
                timer.cancel();
            }
        },2000);
    }

    private void findViews() {
        roomIdText = (TextView) contentView.findViewById(R.id.dialog_room_id);
    }
}

/*
 * Shows a level dialog that turns a current and a total amount into a progress percentage, a
 * remaining-cost message and a "current / total" label. It has a cancel control that dismisses it
 * and a confirm control that forwards to a ButtonOnclick. All values are computed once in the
 * constructor, after the dialog is shown. Confirming does not close the dialog on its own.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvoria.lib.R;

public class GameSlaveLevelDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    private final LinearLayout confirmButton;
    private final LinearLayout cancelButton;
    ButtonOnclick confirmListener;
    ProgressBar levelProgress;
    TextView levelText,progressText;

    public GameSlaveLevelDialog(Context context,int current,int total) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gameslaveleveldialog, null);
        confirmButton = (LinearLayout) rootView.findViewById(R.id.lin_queding);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.lin_quxiao);
        levelProgress= (ProgressBar) rootView.findViewById(R.id.prg_level);
        levelText= (TextView) rootView.findViewById(R.id.tv_level);
        progressText= (TextView) rootView.findViewById(R.id.tv_jindu);
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        // Above the total the bar is full, the remaining cost is 0 and the label shows total /
        // total; for example, current 150 with total 120 gives 100 and "120  /  120".
        if (current>total){
            levelProgress.setProgress(100);
            levelText.setText("升级还需要花费"+0+"金币");
            progressText.setText(total+"  /  "+total);
        }else if (current==0){
            levelProgress.setProgress(0);
            levelText.setText("升级还需要花费"+total+"金币");
            progressText.setText(current+"  /  "+total);
        }else{
            // Integer percent rounded down; for example, current 30 with total 120 gives 3000/120
            // = 25 and a remaining cost of 90.
            levelProgress.setProgress(current*100/total);
            levelText.setText("升级还需要花费"+(total-current)+"金币");
            progressText.setText(current+"  /  "+total);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick(v);
            }
        });
    }

    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    public void dismissDialog(){
        dialog.dismiss();
    }
    public void setConfirmListener(ButtonOnclick onclickListener) {
        confirmListener = onclickListener;
    }

    public interface ButtonOnclick {
        void onClick(View v);
    }
}

/*
 * Builds and shows, at construction, a settings dialog from the gamereadysetting layout, with a
 * sound ToggleButton, a rules entry and an exit text. Each user change of the toggle's checked
 * state is reported to CheckSingButtonOnclick, and the exit text goes to CheckFinshButtonOnclick.
 * The rules entry opens a rules dialog chosen by the game type read from preferences when the
 * object is built. Both listeners are called without a check, so callers set them before the user
 * can interact, then fill in the room id and coin text.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.SpUtil;

public class Settingdialog {
    private final LinearLayout settingBg;
    private final TextView roomIdText;
    private final TextView coinText;
    /**
     * Read once at construction; the default 0 matches none of the three rules branches.
     */
    private int gameTypeId=SpUtil.getPreferences().getInt("game_typeid",0);
    private CheckSingButtonOnclick singListener;
    private CheckFinshButtonOnclick finishListener;
    private Dialog dialog;
    private ToggleButton soundToggle;

    public Settingdialog(final Context context, boolean isOpen) {

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamereadysetting, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);

        RelativeLayout gamerucle = (RelativeLayout) contentView.findViewById(R.id.gamereadygamerucle);
        settingBg = (LinearLayout)contentView.findViewById(R.id.gameready_setting_bg);
        roomIdText = (TextView) contentView.findViewById(R.id.room_id);
        coinText = (TextView) contentView.findViewById(R.id.user_coin_setting);
        soundToggle = (ToggleButton)contentView.findViewById(R.id.gamereadysound);
        // The starting state is set before the change listener is attached below, so showing the
        // dialog does not notify singListener.
        if (isOpen){
            soundToggle.setChecked(true);
        }else {
            soundToggle.setChecked(false);
        }
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state b is not passed on; the listener reads it from the view it
                // receives, for example with isChecked() on the CompoundButton.
                singListener.onClick(compoundButton);
            }
        });
        TextView readyTextView = (TextView) contentView.findViewById(R.id.gamereadyextit);
        gamerucle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 131 opens SettingRulesDialog, 130 opens GameRulesDialog and 132 opens
                // CattleRulesDialog; any other value leaves the tap without effect.
                if (gameTypeId==131){
                    new SettingRulesDialog(context);
                }
                else if (gameTypeId==130){
                    new GameRulesDialog(context);
                }
                else if (gameTypeId==132){
                    new CattleRulesDialog(context);
                }


            }
        });
        readyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishListener.onClick(view);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void setCoinText(String userCoin) {
        coinText.setText(userCoin);
    }


    public void setRoomId(String id) {
        // Appends the suffix, so "1024" becomes "1024房间".
        roomIdText.setText(id + "房间");
    }

    public void setSingListener(CheckSingButtonOnclick singListener) {
        this.singListener=singListener;
    }

    public void setFinishListener(CheckFinshButtonOnclick finishListener) {
        this.finishListener=finishListener;
    }


    public interface CheckSingButtonOnclick {

        void onClick(View view);
    }

    public interface CheckFinshButtonOnclick {
        void onClick(View view);

    }


    /**
     * The listener is already attached, so a call that changes the state also fires
     * singListener.onClick as a user tap would; passing the current state fires nothing.
     */
    public void setSoundChecked(boolean stata){
        soundToggle.setChecked(stata);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Builds and shows, at construction, an in-room settings dialog from the gamereadysettingroom
 * layout. The dialog has a sound switch, a guanzhu switch, a rules entry, an info entry and an
 * exit text. Taps on info, guanzhu and sound all go through this class's onClick to one
 * CheckSingButtonOnclick, and the exit text goes to CheckFinshButtonOnclick. The rules entry opens
 * a rules dialog picked by the game type read from preferences. Switch icons change only when the
 * caller calls setSoundState or setGuanzhuState, and both listeners are called without a check, so
 * they must be set before the user can tap.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.SpUtil;

public class SettingRoomdialog implements View.OnClickListener {

    private Dialog dialog;
    private final LinearLayout settingBg;
    private final TextView roomIdText;
    private final TextView userCoinText;
    /**
     * Read once from the "game_typeid" preference when the object is built, so later changes to
     * that preference do not reach an open dialog; the default 0 matches no rules dialog.
     */
    private int gameTypeId=SpUtil.getPreferences().getInt("game_typeid",0);
    private CheckSingButtonOnclick singButtonListener;
    private CheckFinshButtonOnclick finishButtonListener;
    private ImageView soundView;
    private ImageView guanzhuView;

    public SettingRoomdialog(final Context context, boolean isSound) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamereadysettingroom, null);
        dialog = new AlertDialog.Builder(context).create();
        // The AlertDialog installs its own content when first shown, so the window content is
        // replaced only after show(); swapping these two steps would let the default layout
        // overwrite the inflated one.
        dialog.show();
        dialog.getWindow().setContentView(contentView);

        RelativeLayout gamerucle = (RelativeLayout) contentView.findViewById(R.id.gamereadygamerucle);
        RelativeLayout gamerucleinfo = (RelativeLayout) contentView.findViewById(R.id.gamereadygamerucleinfo);
        guanzhuView = (ImageView) contentView.findViewById(R.id.setting_guanzhu_off);
        settingBg = (LinearLayout)contentView.findViewById(R.id.gameready_setting_bg);
        roomIdText = (TextView) contentView.findViewById(R.id.room_id);
        userCoinText = (TextView) contentView.findViewById(R.id.user_coin_setting);
        soundView = (ImageView) contentView.findViewById(R.id.gamereadysound);
        soundView.setOnClickListener(this);


        // Sets only the starting icon; a tap on the sound view reports to the listener but does
        // not flip the icon, which only setSoundState changes afterwards.
        if (isSound == true) {
            soundView.setImageResource(R.drawable.switch_wolf_on);
        } else {
            soundView.setImageResource(R.drawable.switch_wolf_off);
        }



        TextView readyTextView = (TextView) contentView.findViewById(R.id.gamereadyextit);
        gamerucle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, a stored type of 131 opens SettingRulesDialog, 130 opens
                // GameRulesDialog and 132 opens CattleRulesDialog; any other value, including the
                // default 0, makes the tap do nothing.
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
        gamerucleinfo.setOnClickListener(this);
        guanzhuView.setOnClickListener(this);
        readyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishButtonListener.onClick(view);
            }
        });

        // Back or an outside tap dismisses without calling either listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void setRoomId(String id) {
        // Appends the suffix to the given id, so "1024" is shown as "1024房间".
        roomIdText.setText(id + "房间");
    }

    @Override
    public void onClick(View view) {
        // The rules entry and exit text have their own listeners, so only the info, guanzhu and
        // sound views reach here; the ids differ, so at most one branch runs per tap.
        int id = view.getId();
        if (id == R.id.gamereadygamerucleinfo) {
            singButtonListener.onClickinfo(view);
        }
        if (id == R.id.setting_guanzhu_off) {
            singButtonListener.onCilckGuanzhu(view);
        }
        if (id == R.id.gamereadysound) {
            singButtonListener.onClickyinxiao(view);
        }
    }



    public void setGuanzhuState(int state) {
        // Only 1 shows the on icon; 0 or any other value shows off.
        if (state == 1) {
            guanzhuView.setImageResource(R.drawable.switch_wolf_on);
        } else {
            guanzhuView.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void setSoundState(boolean stata) {
        if (stata == true) {
            soundView.setImageResource(R.drawable.switch_wolf_on);
        } else {
            soundView.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void setSingButtonListener(CheckSingButtonOnclick singButtonListener) {
        this.singButtonListener=singButtonListener;
    }

    public void setFinishButtonListener(CheckFinshButtonOnclick finishButtonListener) {
        this.finishButtonListener=finishButtonListener;
    }

    public interface CheckSingButtonOnclick {
        void onClickinfo(View view);
        void onCilckGuanzhu(View view);
        void onClickyinxiao(View view);
    }

    public interface CheckFinshButtonOnclick {
        void onClick(View view);

    }

    public void dismiss() {
        dialog.dismiss();
    }


}

/*
 * Shows a settings panel with two sound-effect switches, a back button and a role area, and
 * reports each action to a CheckButtonOnclick callback. The constructor shows the dialog first,
 * then loads both switch states from SharedPreferences and draws them. Each switch click flips its
 * flag, redraws the switch, stores the value and notifies the callback. setCallback must run
 * before any click, because every handler calls the callback without a null check.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class CelebritySettingDialog implements View.OnClickListener {
    //类的实例
    private CheckButtonOnclick callback;
    //类Dialog的界面控件
     private LinearLayout rootLayout;
    private Dialog dialog;

    private LinearLayout roleLayout;
     ImageView tsToggle,bgToggle;
    private LinearLayout roomIdLayout;
    String name;
    private SharedPreferences prefs;
    /**
     * Both default to on when no saved value exists; they mirror the CbTsMusicEffect and
     * CbBgMusicEffect keys.
     */
    Boolean tsEffectOn=true,bgEffectOn=true;
    private ImageView backButton;
    //Dialog的构造函数

    public CelebritySettingDialog(Context context, String name) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.gamecelebritysettingdialog, null);
        roleLayout = (LinearLayout) rootLayout.findViewById(R.id.kill_game_guize);
        roomIdLayout = (LinearLayout)rootLayout. findViewById(R.id.lin_roomid);
        bgToggle = (ImageView)rootLayout. findViewById(R.id.tb_message_kill);
        tsToggle = (ImageView)rootLayout. findViewById(R.id.tb_message_kill_tishi);
        backButton = (ImageView)rootLayout. findViewById(R.id.dialog_back);
        dialog = new AlertDialog.Builder(context).create();
        this.name = name;
        show();
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.roleLayout.setOnClickListener(this);
        // Values persist across dialog instances through this private preference file, so
        // reopening the panel restores the last choice.
        prefs = context.getSharedPreferences("game_mediaplayer_cb",context.MODE_PRIVATE);
        tsEffectOn = prefs.getBoolean("CbTsMusicEffect",true);
        bgEffectOn = prefs.getBoolean("CbBgMusicEffect",true);
        updateTsToggle(tsEffectOn);
        updateBgToggle(bgEffectOn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                callback.onClickBack();

            }

        });
        bgToggle.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                bgEffectOn = !bgEffectOn;
                updateBgToggle(bgEffectOn);
                // commit writes synchronously, so the stored value is updated before the callback
                // runs.
                prefs.edit().putBoolean("CbBgMusicEffect",bgEffectOn).commit();
                callback.onClickBg(bgEffectOn);

            }

        });
        tsToggle.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                tsEffectOn = !tsEffectOn;
                updateTsToggle(tsEffectOn);
                // Unlike the background switch, the callback here runs before the value is stored.
                callback.onClickTs(tsEffectOn);
                prefs.edit().putBoolean("CbTsMusicEffect",tsEffectOn).commit();

            }

        });
    }

    /**
     * Only redraws the switch; it neither stores the value nor changes tsEffectOn.
     */
    public void updateTsToggle(boolean value) {

        if (value) {

            tsToggle.setImageResource(R.drawable.switch_wolf_on);

        } else {

            tsToggle.setImageResource(R.drawable.switch_wolf_off);

        }

    }
    public void updateBgToggle(boolean value) {
        if(value){
            bgToggle.setImageResource(R.drawable.switch_wolf_on);

        }else{

            bgToggle.setImageResource(R.drawable.switch_wolf_off);
        }

    }
    public interface CheckButtonOnclick{
        void onClickBack();
        void onClickBg(Boolean value);
        void onClickTs(Boolean value);
        void onRoleClick();

    }
    public void setCallback(CheckButtonOnclick callback){
        this.callback=callback;
    }
    /**
     * Each call re-attaches the layout after dialog.show, as AlertDialog needs, and clears the
     * input-method flag again, so it can reopen the panel after dismiss.
     */
    public void show(){
        dialog.show();
        dialog.getWindow().setContentView(rootLayout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the role area uses this listener; the back button and the switches have their own.
        if(v.getId()==R.id.kill_game_guize){
            callback.onRoleClick();
        }
    }
}

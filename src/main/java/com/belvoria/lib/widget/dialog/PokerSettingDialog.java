/*
 * Shows a card-game settings dialog with member, info and quit entries, a room id and money
 * display, and a follow switch whose state is kept in a private preferences file. The constructor
 * reads the saved switch state and paints it before the dialog is shown. Every tap then goes
 * through onClick, which forwards the entries to the listener. For the switch, onClick flips,
 * repaints, reports and saves the state. setRoomId and setMoney only fill in text after
 * construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class PokerSettingDialog implements View.OnClickListener
{
    /**
     * Despite its name, this field holds the follow switch state; it is loaded from and saved to
     * the GameNiuNiuTsMusicEffect key.
     */
    Boolean tsMusicEnabled = true;
    private LinearLayout memberLayout;
    private LinearLayout infoLayout;
    private RelativeLayout quitLayout;
    private ImageView followSwitch;
    private TextView roomIdText;
    private LinearLayout rootView;
    private TextView moneyText;
    private Dialog dialog;
    private PokerSettingDialog.CheckButtonOnclick listener;
    private SharedPreferences prefs;

    public PokerSettingDialog(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (LinearLayout) inflater.inflate(R.layout.pokersrtting_layout, null);
        memberLayout = (LinearLayout) rootView.findViewById(R.id.setting_lin_chengyuan);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.setting_lin_xinxi);
        quitLayout = (RelativeLayout) rootView.findViewById(R.id.setting_rel_quit);
        followSwitch = (ImageView) rootView.findViewById(R.id.setting_guanzhu_off);
        roomIdText = (TextView) rootView.findViewById(R.id.setting_room_id);
        moneyText = (TextView) rootView.findViewById(R.id.setting_money_count);
        prefs = context.getSharedPreferences("game_mediaplayer_niuniu", Context.MODE_PRIVATE);
        // A missing key defaults to true, so the follow switch first shows as on.
        tsMusicEnabled = prefs.getBoolean("GameNiuNiuTsMusicEffect", true);
        updateFollowSwitch(tsMusicEnabled);
        memberLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        quitLayout.setOnClickListener(this);
        followSwitch.setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void showDialog()
    {
        dialog.show();
        // The content is set after show() so that it replaces the layout the AlertDialog installs
        // when it is first shown.
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog()
    {
        dialog.dismiss();
    }

    /**
     * 用户操作
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.setting_lin_chengyuan) // 成员
        {
            listener.onCilckchengyuan();
        }
        else if (id == R.id.setting_lin_xinxi) // 信息
        {
            listener.onCilckxinxi();
        }
        else if (id == R.id.setting_rel_quit) // 退出游戏
        {
            // Quit only notifies the listener; closing the dialog is left to the caller.
            listener.onclickquit();
        }
        else if (id == R.id.setting_guanzhu_off) // 关注开关
        {
            // Example: if true was saved, a tap sets false, shows the off image, passes false to
            // the listener and then commits false, so the next dialog starts with the switch off.
            tsMusicEnabled = !tsMusicEnabled;
            updateFollowSwitch(tsMusicEnabled);
            listener.onCilckGuanzhu(tsMusicEnabled);
            prefs.edit().putBoolean("GameNiuNiuTsMusicEffect", tsMusicEnabled).commit();
        }
    }

    /**
     * Only repaints the switch; pass the same value as the stored field so that the image and the
     * state stay matched.
     */
    public void updateFollowSwitch(boolean check)
    {
        if (check)
        {
            followSwitch.setImageResource(R.drawable.switch_wolf_on);
        }
        else
        {
            followSwitch.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void setRoomId(String s)
    {
        roomIdText.setText(s);
    }

    public void setMoney(String s)
    {
        moneyText.setText(s);
    }

    public interface CheckButtonOnclick
    {
        public void onCilckchengyuan();

        public void onCilckxinxi();

        public void onCilckGuanzhu(Boolean check);

        public void onclickquit();
    }

    /**
     * 外部添加监听器
     *
     * @param listener
     */
    public void setListener(CheckButtonOnclick listener)
    {
        this.listener = listener;
    }
}

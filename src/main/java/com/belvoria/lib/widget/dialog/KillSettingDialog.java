/*
 * Shows a game settings dialog in one of two layout variants, with two persisted sound toggles, a
 * rules entry and an optional room id row. The constructor inflates the layout, shows the dialog,
 * then loads both toggle states from a private preferences file and paints the switch images to
 * match. A toggle tap flips its field, repaints the switch, saves the value with commit and
 * reports the new value to the listener. Rule, info and follow taps are only forwarded through
 * onClick; callers set the follow switch image through updateFollowSwitch.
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
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GameResourceUtils;

public class KillSettingDialog implements View.OnClickListener
{
    Boolean tsMusicEnabled = true;
    Boolean bgMusicEnabled = true;

    ImageView bgMusicSwitch;
    ImageView tsMusicSwitch;
    private ImageView followSwitch;
    String roomType;

    private Dialog dialog;
    private TextView roomIdText;
    private LinearLayout rootView;
    private LinearLayout infoLayout;
    private final LinearLayout settingLayout;
    private TextView iconText;
    private LinearLayout roomIdLayout;
    private LinearLayout ruleLayout;
    private SharedPreferences prefs;
    /**
     * Chooses the layout variant. When it is false, the follow switch and info row are never
     * looked up and stay null.
     */
    boolean showFollowButton;
    private KillSettingDialog.CheckButtonOnclick listener;

    public KillSettingDialog(Context context, String roomType, boolean showFollowButton)
    {
        this.showFollowButton = showFollowButton;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the second layout has the info row and the follow switch, and only this branch
        // wires them to onClick.
        if (showFollowButton)
        {
            rootView = (LinearLayout) inflater.inflate(R.layout.gamekillsettingdialog2, null);
            infoLayout = (LinearLayout) rootView.findViewById(R.id.kill_game_xinxi);
            followSwitch = (ImageView) rootView.findViewById(R.id.setting_guanzhu_off);
            followSwitch.setOnClickListener(this);
            infoLayout.setOnClickListener(this);
        }
        else
        {
            rootView = (LinearLayout) inflater.inflate(R.layout.gamekillsettingdialog, null);
        }
        iconText = (TextView) rootView.findViewById(R.id.kill_tv_icon);
        roomIdText = (TextView) rootView.findViewById(R.id.kill_tv_roomid);
        ruleLayout = (LinearLayout) rootView.findViewById(R.id.kill_game_guize);
        roomIdLayout = (LinearLayout) rootView.findViewById(R.id.lin_roomid);
        bgMusicSwitch = (ImageView) rootView.findViewById(R.id.tb_message_kill);
        tsMusicSwitch = (ImageView) rootView.findViewById(R.id.tb_message_kill_tishi);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.kill_setting_ll);
        applySettingBackground();
        dialog = new AlertDialog.Builder(context).create();
        // The room type is stored before the dialog is shown. It must be non-null, because it is
        // compared with equals below.
        this.roomType = roomType;
        showDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ruleLayout.setOnClickListener(this);
        // Missing keys default to true, so on first run both switches show the on image.
        prefs = context.getSharedPreferences("game_mediaplayer_kill", Context.MODE_PRIVATE);
        tsMusicEnabled = prefs.getBoolean("GameKillTsMusicEffect", true);
        bgMusicEnabled = prefs.getBoolean("GameKillBgMusicEffect", true);
        updateTsSwitch(tsMusicEnabled);
        updateBgSwitch(bgMusicEnabled);
        // A room type of exactly "n" hides the room id row; any other value shows it.
        if (roomType.equals("n"))
        {
            roomIdLayout.setVisibility(View.GONE);
        }
        else
        {
            roomIdLayout.setVisibility(View.VISIBLE);
        }
        bgMusicSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: with background sound on, a tap sets the flag to false, shows the off
                // image, saves false, then passes false to the listener. The listener must already
                // be set.
                bgMusicEnabled = !bgMusicEnabled;
                updateBgSwitch(bgMusicEnabled);
                prefs.edit().putBoolean("GameKillBgMusicEffect", bgMusicEnabled).commit();
                listener.onClickBg(bgMusicEnabled);
            }
        });
        tsMusicSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Works like the background toggle, except that the listener hears the new value
                // before it is saved.
                tsMusicEnabled = !tsMusicEnabled;
                updateTsSwitch(tsMusicEnabled);
                listener.onClickTs(tsMusicEnabled);
                prefs.edit().putBoolean("GameKillTsMusicEffect", tsMusicEnabled).commit();
            }
        });
    }

    /**
     * Only repaints the switch. It neither changes the stored flag nor saves it, so callers must
     * keep the field and the image in step.
     */
    public void updateTsSwitch(boolean check)
    {
        if (check)
        {
            tsMusicSwitch.setImageResource(R.drawable.switch_wolf_on);
        }
        else
        {
            tsMusicSwitch.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void updateBgSwitch(boolean check)
    {
        if (check)
        {
            bgMusicSwitch.setImageResource(R.drawable.switch_wolf_on);
        }
        else
        {
            bgMusicSwitch.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void setRoomId(String id)
    {
        roomIdText.setText(id);
    }

    public void setIcon(String icon)
    {
        iconText.setText(icon);
    }

    /**
     * Skins the settings panel background through GameResourceUtils. It runs on the detached
     * layout, before the dialog exists.
     */
    private void applySettingBackground()
    {
        GameResourceUtils.setLrsImageBackground(settingLayout, "LRS_setting_bg", 150);
    }

    public void showDialog()
    {
        dialog.show();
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
        // The sound switches have their own listeners, so only the rule, info and follow views
        // reach this method. The info and follow ids can only come from the second layout.
        if (id == R.id.kill_game_guize) // 关于规则
        {
            listener.onRoleClick();
        }
        else if (id == R.id.kill_game_xinxi) // 信息
        {
            listener.onRoleXinxi();
        }
        else if (id == R.id.setting_guanzhu_off) // 关注
        {
            listener.onCilckGuanzhu();
        }
    }

    public interface CheckButtonOnclick
    {
        public void onClickTs(Boolean check);

        public void onClickBg(Boolean check);

        public void onRoleClick();

        public void onRoleXinxi();

        public void onCilckGuanzhu();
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

    /**
     * 更改关注开关
     *
     * @param i
     */
    public void updateFollowSwitch(int i)
    {
        // Guarded because the follow switch exists only in the second layout; without it the call
        // does nothing. Example: 1 shows the on image, while 0 or any other number shows the off
        // image.
        if (showFollowButton)
        {
            if (i == 1)
            {
                followSwitch.setImageResource(R.drawable.switch_wolf_on);
            }
            else
            {
                followSwitch.setImageResource(R.drawable.switch_wolf_off);
            }
        }

    }
}

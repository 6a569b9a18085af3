/*
 * Builds and shows, at construction, a voice-room settings dialog from the voicesrtting_layout
 * layout. It has member, info, quit and guanzhu views plus room id and money texts. The content
 * view is inflated and wired once, and show() reattaches it to the dialog window, so the same
 * object can be shown again after dismiss() with its texts and icon kept. All four clickable views
 * route through this class's onClick to a single CheckButtonOnclick, which is called without a
 * check and so must be set before the user taps.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class VoiceSettingDialog implements View.OnClickListener {
    private LinearLayout memberLayout;
    private LinearLayout infoLayout;
    private RelativeLayout quitLayout;
    private ImageView guanzhuView;
    private TextView roomIdText;
    private TextView moneyCountText;
    private Dialog dialog;
    private LinearLayout contentView;
    private CheckButtonOnclick buttonListener;

    public VoiceSettingDialog(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.voicesrtting_layout, null);

        memberLayout = (LinearLayout) contentView.findViewById(R.id.setting_lin_chengyuan);
        infoLayout = (LinearLayout) contentView.findViewById(R.id.setting_lin_xinxi);
        quitLayout = (RelativeLayout) contentView.findViewById(R.id.setting_rel_quit);
        guanzhuView = (ImageView) contentView.findViewById(R.id.setting_guanzhu_off);
        roomIdText = (TextView) contentView.findViewById(R.id.setting_room_id);
        moneyCountText = (TextView) contentView.findViewById(R.id.setting_money_count);

        memberLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        quitLayout.setOnClickListener(this);
        guanzhuView.setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).create();
        // Goes through show() rather than dialog.show(), so the content is set and the keyboard
        // flag cleared in the same order as on any later show.
        this.show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }



    /**
     * 显示弹窗
     */
    public void show(){
        // The AlertDialog installs its default content when first shown, so the content view is
        // set after show(); the flag is cleared on each show so text input in the layout can bring
        // up the soft keyboard.
        dialog.show();
        dialog.getWindow().setContentView (contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 销毁消息框
     */
    public void dismiss(){
        dialog.dismiss();
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each view id maps to one callback: member view to onCilckchengyuan, info to
        // onCilckxinxi, quit to onclickquit, guanzhu to onCilckGuanzhu; any other id is ignored.
        if (id == R.id.setting_lin_chengyuan) {
            buttonListener.onCilckchengyuan();
        }
        else if (id == R.id.setting_lin_xinxi) {
            buttonListener.onCilckxinxi();
        }
        else if (id == R.id.setting_rel_quit) {
            buttonListener.onclickquit();
        }
        else if (id == R.id.setting_guanzhu_off) {
            buttonListener.onCilckGuanzhu();
        }
    }

    public void setMicState(int state) {
        // Drives the guanzhu view's icon: 1 shows on, any other value shows off; a tap on that
        // view reports to the listener but leaves the icon unchanged.
        if (state == 1) {
            guanzhuView.setImageResource(R.drawable.switch_wolf_on);
        } else {
            guanzhuView.setImageResource(R.drawable.switch_wolf_off);
        }
    }

    public void setRoomId(String roomId) {
        // Shown exactly as given, with no suffix added.
        roomIdText.setText(roomId);
    }

    public void setMoneyCount(String moneyCount) {
        moneyCountText.setText(moneyCount);
    }

    public void setButtonListener(CheckButtonOnclick onclick) {
        buttonListener = onclick;
    }

    public interface CheckButtonOnclick{
        void onCilckxinxi();
        void onCilckchengyuan();
        void onclickquit();
        void onCilckGuanzhu();
    }
}

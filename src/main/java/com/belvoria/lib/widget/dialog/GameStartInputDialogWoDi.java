/*
 * Shows a non-cancellable input dialog from the dialog_gamestart_inputdialog_wodi layout the
 * moment it is constructed. The sound switch from game_mediaplayer and game_typeid from SpUtil are
 * read once, at construction. The only button is confirm. It calls the callback from
 * setCheckButtonOnclick and then may play a sound effect. Back, outside touches and a cancel
 * button are all unavailable, so the dialog stays up until a caller, such as the confirm callback,
 * calls dismissAndShowKeyboard after reading getInputText.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.SoundEffectPlayer;
import com.belvoria.lib.utils.SpUtil;

public class GameStartInputDialogWoDi {
    private CheckButtonOnclick checkButtonOnclick;
    private LinearLayout confirmButton;
    private EditText inputText;
    private TextView messageText;
    private AlertDialog dialog;
    private Context context;
    private LinearLayout contentView;

    private boolean gameEnabled;
    private SharedPreferences preferences;

    public GameStartInputDialogWoDi(final Context context, int gameType) {
        this.context = context;

        // 获取声音播放状态
        preferences = context.getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        gameEnabled = preferences.getBoolean("game", true);
        final int gameTypeId = SpUtil.getPreferences().getInt("game_typeid", 0);


        dialog = new AlertDialog.Builder(context).create();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_gamestart_inputdialog_wodi, null);
        dialog.setCanceledOnTouchOutside(false);
        // The layout has no cancel button either, so back and outside touches are the only other
        // ways out, and both are turned off here.
        dialog.setCancelable(false);
        // Shown before setContentView so the inflated layout replaces the content AlertDialog
        // builds on show.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Clearing this flag lets the soft keyboard serve the EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputText = (EditText) contentView.findViewById(R.id.gamestartinput);
        messageText = (TextView) contentView.findViewById(R.id.undercoverdialog);
        confirmButton = (LinearLayout) contentView.findViewById(R.id.huacai_confirm);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the first tap. The dialog stays open after the callback
                // returns unless the callback closes it.
                checkButtonOnclick.onClick(v);
                // Plays effect 6 only when the stored type is 130, the sound switch is on and one
                // of the two named screens is in the foreground.
                if (gameTypeId == 130 && gameEnabled) {
                    if (AppForegroundUtils.isAppInForeground(context, "GameStart") ||
                            AppForegroundUtils.isAppInForeground(context, "GameDrawStart")) {
                        SoundEffectPlayer.playSoundEffect(context, 6);
                    }
                }
            }
        });
    }

    public void setCheckButtonOnclick(CheckButtonOnclick checkButtonOnclick) {
        this.checkButtonOnclick = checkButtonOnclick;
    }

    public String getInputText() {
        return inputText.getText().toString();
    }

    /**
     * This is the only close path in this class. It dismisses the dialog and then requests the
     * soft keyboard for inputText.
     */
    public void dismissAndShowKeyboard() {
        dialog.dismiss();
        InputMethodManager inputMethodManager =
                (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputText, 0);
    }

    public void setMessage(String text) {
        messageText.setText(text);
    }

    public interface CheckButtonOnclick {
        void onClick(View view);
    }
}

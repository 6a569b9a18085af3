/*
 * Shows a non-cancellable input dialog as soon as it is constructed, and after confirm may play a
 * sound depending on saved settings. The constructor reads two settings once: a sound switch from
 * the game_mediaplayer preferences and game_typeid from SpUtil. It then inflates the layout, shows
 * the dialog and wires the two buttons. Confirm first calls the callback set with
 * setCheckButtonOnclick, which can read getInputText, update setMessage or close the dialog
 * through dismiss or dismissAndShowKeyboard. After that callback returns, the listener decides
 * whether to play the effect.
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

/**
 * Input dialog that is shown as soon as it is constructed. It cannot be cancelled with back or an
 * outside touch, so only the cancel button, dismiss or dismissAndShowKeyboard closes it.
 */
public class GameStartInputDialog {
    private CheckButtonOnclick checkButtonOnclick;
    private TextView confirmButton;
    private EditText inputText;
    private TextView messageText;
    private AlertDialog dialog;
    private Context context;
    private TextView cancelButton;
    private LinearLayout contentView;

    private boolean gameEnabled;
    private SharedPreferences preferences;

    public GameStartInputDialog(final Context context, final int gameType) {
        this.context = context;

        // 获取声音播放状态
        preferences = context.getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        // Defaults to true, so sound is on when the key was never written. The value is read only
        // here, so a later change does not affect a dialog that is already open.
        gameEnabled = preferences.getBoolean("game", true);
        // Captured in a final local so the confirm listener can use it. It is 0 when unset, which
        // never matches the value checked in the listener.
        final int gameTypeId = SpUtil.getPreferences().getInt("game_typeid", 0);


        dialog = new AlertDialog.Builder(context).create();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_gamestart_inputdialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputText = (EditText) contentView.findViewById(R.id.gamestartinput);
        messageText = (TextView) contentView.findViewById(R.id.undercoverdialog);
        confirmButton = (TextView) contentView.findViewById(R.id.huacai_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.huacai_cancle);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        // Together with the cleared FLAG_ALT_FOCUSABLE_IM, this lets the field take keyboard input
        // as soon as the dialog opens.
        inputText.requestFocus();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the sound check, so it runs even when no sound plays.
                // It must be set before the first tap.
                checkButtonOnclick.onClick(v);
                // Sound needs both conditions: the stored type must equal 130 and the switch must
                // be on. For example, type 130 with the switch off plays nothing.
                if (gameTypeId == 130 && gameEnabled) {
                    // The effect plays only while AppForegroundUtils reports one of the two named
                    // screens in the foreground.
                    if (AppForegroundUtils.isAppInForeground(context, "GameStart") ||
                            AppForegroundUtils.isAppInForeground(context, "GameDrawStart")) {
                        SoundEffectPlayer.playSoundEffect(context, 6);
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the callback.
                dialog.dismiss();
            }
        });
    }

    public void setCheckButtonOnclick(CheckButtonOnclick checkButtonOnclick) {
        this.checkButtonOnclick = checkButtonOnclick;
    }

    public String getInputText() {
        return inputText.getText().toString();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Closes the dialog, then asks the input method manager to show the keyboard for inputText
     * with no flags.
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

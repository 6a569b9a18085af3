/*
 * Shows a dialog with a nickname text field, a cancel control that dismisses it, and a confirm
 * control that forwards to a ButtonOnclick. The dialog appears during construction with the field
 * made focusable. The confirm listener reads the entered text through getNickname and decides when
 * to close. dismissDialog closes the window and then asks the input method to show the keyboard
 * for the field.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class GameSlaseNicknameDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    private EditText nicknameEdit;
    private final LinearLayout confirmButton;
    private final LinearLayout cancelButton;
    ButtonOnclick confirmListener;

    public GameSlaseNicknameDialog(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gamenicknamedialog, null);
        nicknameEdit = (EditText) rootView.findViewById(R.id.et_cinicheng);
        confirmButton = (LinearLayout) rootView.findViewById(R.id.lin_queding);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.lin_quxiao);
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        nicknameEdit.setFocusable(true);
        // Focus by touch lets the user tap into the field; with FLAG_ALT_FOCUSABLE_IM cleared in
        // showDialog, the soft keyboard can appear in this dialog.
        nicknameEdit.setFocusableInTouchMode(true);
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

    public String getNickname() {
        // Returns the current text as typed, which may be empty; nothing here trims or validates
        // it.
        return nicknameEdit.getText().toString();
    }

    public void dismissDialog() {
        dialog.dismiss();
        InputMethodManager imm = (InputMethodManager) (nicknameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(nicknameEdit, 0);
    }

    public void setConfirmListener(ButtonOnclick onclickListener) {
        confirmListener = onclickListener;
    }

    public interface ButtonOnclick {
        void onClick(View v);
    }
}

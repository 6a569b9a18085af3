/*
 * Shows a non-cancellable dialog with two labelled text inputs as soon as it is constructed.
 * setAllBodyText, setOnlyOneText and setDialogName set the labels and title. getAllBodyInput and
 * getOnlyOneInput read the two inputs back. The confirm and exit buttons only pass clicks to the
 * listeners set with setConfirmListener and setDismissListener. The class has no plain dismiss, so
 * dismissAndShowKeyboard is the one method that closes the dialog, and a listener has to call it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.SpUtil;

public class GiveAnswerDialog {

    private AlertDialog dialog;
    private final LinearLayout contentView;
    private Context context;
    private final LinearLayout confirmButton;
    private final LinearLayout dismissButton;
    private final EditText allBodyInput;
    private final EditText onlyOneInput;
    private final TextView allBodyText;
    private final TextView onlyOneText;
    private final TextView dialogName;
    private CheckButtonOnclick confirmListener;
    private CheckButtonOnclick dismissListener;
    private int gameType;

    public GiveAnswerDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_give_answer, null);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Makes the root transparent so only the layout's own drawables show, without a solid fill
        // behind them.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // Shown before setContentView so the inflated layout replaces the content AlertDialog
        // creates on show.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Lets the soft keyboard open for the two EditTexts.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dismissButton = (LinearLayout) contentView.findViewById(R.id.dialog_give_answer_dismiss);
        confirmButton = (LinearLayout) contentView.findViewById(R.id.dialog_give_answer_button);

        allBodyText = (TextView) contentView.findViewById(R.id.dialog_give_answer_allbody_text);
        onlyOneText = (TextView) contentView.findViewById(R.id.dialog_give_answer_onlyone_text);
        dialogName = (TextView) contentView.findViewById(R.id.dialog_name);
        allBodyInput = (EditText) contentView.findViewById(R.id.give_answer_allbody_input);
        onlyOneInput = (EditText) contentView.findViewById(R.id.give_answer_onlyone_input);

        allBodyInput.setFocusable(true);
        allBodyInput.setFocusableInTouchMode(true);
        // Both inputs request focus in turn. The later request, on onlyOneInput, wins, so that
        // field holds focus when the dialog opens.
        allBodyInput.requestFocus();
        onlyOneInput.setFocusable(true);
        onlyOneInput.setFocusableInTouchMode(true);
        onlyOneInput.requestFocus();

        // Read once from SpUtil when the dialog is built, and 0 when the key is absent.
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);

        // 退出按钮
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button does not close the dialog itself. setDismissListener must be
                // called first, and the listener decides what happens.
                dismissListener.onClick(v);
            }
        });

        // 确认按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set with setConfirmListener before the first tap. The dialog stays open
                // after the listener returns.
                confirmListener.onClick(v);
            }
        });
    }

    public String getAllBodyInput() {
        return allBodyInput.getText().toString();
    }

    public String getOnlyOneInput() {
        return onlyOneInput.getText().toString();
    }

    public void dismissAndShowKeyboard() {
        dialog.dismiss();
        InputMethodManager inputMethodManager =
                (InputMethodManager) allBodyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for allBodyInput with no flags, right after the dialog is
        // dismissed.
        inputMethodManager.showSoftInput(allBodyInput, 0);
    }

    public void setAllBodyText(String text){
        allBodyText.setText(text);
    }

    public void setDialogName(String dialogNameStr){
        dialogName.setText(dialogNameStr);
    }

    public void setOnlyOneText(String text){
        onlyOneText.setText(text);
    }

    public void setDismissListener(CheckButtonOnclick dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmListener(CheckButtonOnclick checkListener) {
        this.confirmListener = checkListener;
    }

    public interface CheckButtonOnclick {
        void onClick(View view);
    }
}

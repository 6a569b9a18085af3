/*
 * Builds and shows a dialog with a text field and three buttons from the gamepairenwudialog
 * layout. The constructor inflates the layout, wires the buttons and calls show(), so the dialog
 * is on screen as soon as it exists. The cancel button closes it directly. The confirm and random
 * buttons only pass the click to the callbacks set through the two setters. Those callbacks read
 * or replace the text with getInputText and setInputText, and they call dismiss themselves when
 * the dialog should close.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class GameSlaveRenwuDialog {
    PairenwuOnclick pairenwuOnclick;
    SuijiPairenwuOnclick suijiPairenwuOnclick;
    Context context;
    private Dialog dialog;
    private final LinearLayout confirmButton;
    private final LinearLayout cancelButton;
    private EditText inputText;
    private LinearLayout randomButton;
    private LinearLayout contentView;


    public GameSlaveRenwuDialog(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.context = context;
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.gamepairenwudialog, null);
        randomButton = (LinearLayout) contentView.findViewById(R.id.lin_tandom);
        inputText = (EditText) contentView.findViewById(R.id.et_pairenwu);
        confirmButton = (LinearLayout) contentView.findViewById(R.id.lin_queding);
        cancelButton = (LinearLayout) contentView.findViewById(R.id.lin_quxiao);

        dialog = new AlertDialog.Builder(context).create();
        // show() runs before the click listeners are attached. The views already exist from
        // inflation, so listeners added afterwards still work on the visible dialog.
        show();

        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPairenwuOnclick must be called before the user can tap confirm, because the
                // click goes straight to this field. The dialog stays open unless the callback
                // dismisses it.
                pairenwuOnclick.onClick(v);
            }
        });
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule holds for setSuijiPairenwuOnclick. This handler does not change
                // the text itself.
                suijiPairenwuOnclick.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
        // The content view is set after dialog.show() because AlertDialog builds its own content
        // when first shown. Setting it afterwards replaces that content with the inflated layout.
        dialog.getWindow().setContentView(contentView);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no editable view, which
        // keeps the soft keyboard away. Clearing the flag lets the EditText in the custom layout
        // bring up the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setPairenwuOnclick(PairenwuOnclick pairenwuOnclick) {
        this.pairenwuOnclick = pairenwuOnclick;
    }

    public void setSuijiPairenwuOnclick(SuijiPairenwuOnclick suijiPairenwuOnclick) {
        this.suijiPairenwuOnclick = suijiPairenwuOnclick;
    }

    public interface PairenwuOnclick {
        void onClick(View view);
    }

    public interface SuijiPairenwuOnclick {
        void onClick(View v);
    }

    public void setInputText(String text) {
        inputText.setText(text);
    }

    public String getInputText() {
        return inputText.getText().toString();
    }
}

/*
 * Builds and shows an AlertDialog whose text box holds the current signature, cursor at its end;
 * confirming posts the trimmed text through EventDispatcher, and cancelling posts nothing.
 */
package com.belvoria.widget.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;

/**
 * Shows itself to edit the personal signature; the new text is sent as DATA_CHANGE with what 3.
 */
public class SignatureDialog {

    public SignatureDialog(Activity activity, String content) {
        final EditText input = new EditText(activity);
        input.setText(content);
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity).setTitle("个性签名").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message msg = new Message();
                        msg.what = 3;
                        // No length or empty check is made: an all-space entry goes out as an
                        // empty string, and nothing is sent to the server here, so the listener
                        // must save it.
                        msg.obj = input.getText().toString().trim();
                        EventDispatcher.getInstance().notifyDataChanged(IssueKey.DATA_CHANGE, msg);
                    }
                }).show();
    }
}

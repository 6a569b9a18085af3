/*
 * Builds and shows an AlertDialog with a text box holding the current nickname, cursor at its end.
 * Confirming trims the input, turns down an empty name with a toast, and otherwise sends
 * updateName with the given token. Only a success with code 0 fires DATA_CHANGE; the message
 * carries no name, so listeners must fetch it again.
 */
package com.belvoria.widget.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

/**
 * Shows itself to change the nickname, which costs renameCoin coins. After the server takes the
 * new name, DATA_CHANGE with what 2 makes the profile reload.
 */
public class NicknameDialog {

    public NicknameDialog(Activity activity, String nickname, int renameCoin, final String token) {
        final EditText input = new EditText(activity);
        input.setText(nickname);
        input.setSelection(input.getText().length());
        // The coin notice appears only when renameCoin is above 0; with 0 or less the dialog has
        // no message line.
        new AlertDialog.Builder(activity).setTitle("修改昵称")
                .setMessage(renameCoin > 0 ? "修改昵称需要" + renameCoin + "金币" : null)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // The builder's buttons close the dialog before this runs, so an empty or
                        // all-space name only shows a toast and the user has to open the dialog
                        // again.
                        if (name.length() == 0) {
                            PromptUtils.showToast("昵称不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        ApiRequests.updateName(token, name).execute(new RequestCallback<BaseResult>() {
                            @Override
                            public void onRequestFailure(BaseResult result) {
                                // Failed requests and non-zero codes both reach the user only as
                                // the server's message text.
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                if (result.getCode() != 0) {
                                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                                    return;
                                }
                                // obj stays null; the what value alone tells DATA_CHANGE listeners
                                // this is the nickname case.
                                Message msg = new Message();
                                msg.what = 2;
                                EventDispatcher.getInstance().notifyDataChanged(IssueKey.DATA_CHANGE, msg);
                            }
                        });
                    }
                }).show();
    }
}

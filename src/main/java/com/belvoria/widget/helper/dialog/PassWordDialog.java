/*
 * Asks for a password in a dialog and checks it with the server for one target id, using the
 * stored access token. The constructor shows the dialog first, then binds the inflated views and
 * installs them as window content. The confirm button trims the input, stops on an empty value,
 * and otherwise calls submitPassword. A passing check calls PassWordCallBack.success and closes
 * the dialog; a failing one keeps it open, shows a toast and clears the field for another try.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class PassWordDialog {
    private  Context context;
    private  AlertDialog dialog;
    private  LinearLayout rootView;
    private  EditText passwordField;
    private  TextView cancelButton;
    private  TextView confirmButton;
    private  long targetId;
    private  PassWordCallBack callback;
    private  int passwordType;
    /**
     * targetId is sent with every check made by this instance; callback may be null, in which case
     * a passing check only closes the dialog.
     */
    public PassWordDialog(Context context, int passwordType, long targetId, PassWordCallBack callback) {
        this.context = context;
        this.passwordType = passwordType;
        this.targetId = targetId;
        this.callback = callback;
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
        bindViews();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(rootView);
        // Clearing FLAG_ALT_FOCUSABLE_IM after the content is set lets the password EditText open
        // the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void bindViews() {
        passwordField = rootView.findViewById(R.id.pwd_et);
        cancelButton = rootView.findViewById(R.id.pwd_cancle);
        confirmButton = rootView.findViewById(R.id.pwd_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and never reaches
                // the server.
                String password = passwordField.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    PromptUtils.showToast("密码不能为空", Toast.LENGTH_LONG);
                } else {
                    submitPassword(password);
                }
            }
        });
    }

    /**
     * The token is read from preferences on each call, and a missing key sends null. Each call
     * enqueues its own request, so repeated confirm taps can run several checks at once.
     */
    public void submitPassword(String password) {
        ApiRequests.checkRoomPassword(SpUtil.getPreferences().getString("access_token_key", null), targetId, password)
                .enqueue(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        if (callback != null) {
                            callback.success();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        PromptUtils.showToast("密码错误,重新输入", Toast.LENGTH_LONG);
                        // The dialog stays open with an empty field, so the user can type again at
                        // once.
                        passwordField.setText("");
                    }
            });
    }

    /**
     * Safe to call more than once; it only dismisses, and the dialog can still be shown again by
     * other code.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public interface PassWordCallBack {
        void success();
        void error();
    }
}

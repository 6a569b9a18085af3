/*
 * Sets a new password for the phone number and verification code passed in as the phone and code
 * extras. The two text fields are an entry and its repeat: onClick checks that they match, that a
 * token is stored, and that each passes UserUtils.isValidStrongPassword, then sends the reset. A
 * reply with code 0 clears the stored user data, finishes every activity on the ActivityStack and
 * opens the login screen. The eye icons switch each field between hidden and plain text.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class ModificationPasswordActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText mOldPassWord, mNewPassWord;
    private ImageView act_mod_user_safe_icon_psd_eye, act_mod_user_safe_icon_psd_eye_visible_too;

    private TextView mModifcationOk;
    private Context context;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mActionTitle.setText(R.string.modification_password);
        setContentView(R.layout.activity_modification_password);
        // Either extra may be null; then the confirm click passes every check but sends nothing.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        mOldPassWord = (EditText) findViewById(R.id.old_pass_word);
        mNewPassWord = (EditText) findViewById(R.id.new_pass_word);
        mModifcationOk = (TextView) findViewById(R.id.modification_ok);


        act_mod_user_safe_icon_psd_eye = (ImageView) findViewById(R.id.act_mod_user_safe_icon_psd_eye_visible);
        act_mod_user_safe_icon_psd_eye.setOnClickListener(this);
        act_mod_user_safe_icon_psd_eye_visible_too = (ImageView) findViewById(R.id.act_mod_user_safe_icon_psd_eye_visible_too);
        act_mod_user_safe_icon_psd_eye_visible_too.setOnClickListener(this);
        mModifcationOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_mod_user_safe_icon_psd_eye_visible:
                // Switches the text between shown in clear and hidden.
                togglePasswordVisible(mOldPassWord);
                break;
            case R.id.act_mod_user_safe_icon_psd_eye_visible_too:
                togglePasswordVisible(mNewPassWord);
                break;
            case R.id.modification_ok:
                String token = SpUtil.getPreferences().getString("access_token_key", null);
                String oldPassword = mOldPassWord.getText().toString();
                String newPassword = mNewPassWord.getText().toString();

                // Despite the field names, both fields must hold the same text. A mismatch is
                // reported before any other check.
                if (oldPassword.equals(newPassword) != true) {
                    PromptUtils.showToast("两次输入的密码不一致", Toast.LENGTH_LONG);
                    return;
                }
                // Only the presence of a token is checked; the reset request is sent with the
                // phone, new password and code, not the token.
                if (token == null) {
                    PromptUtils.showToast("请重新登录", Toast.LENGTH_LONG);
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Each entry is validated separately so the toast can say which one failed.
                if (UserUtils.isValidStrongPassword(this, oldPassword) == false) {
                    PromptUtils.showToast("初次输入密码长度不足8位", Toast.LENGTH_LONG);
                    return;
                }
                if (UserUtils.isValidStrongPassword(this, newPassword) == false) {
                    PromptUtils.showToast("再次输入密码长度不足8位", Toast.LENGTH_LONG);
                    return;
                }
                // Equality is already ensured above, so this only guards against a missing phone
                // or code.
                if (oldPassword.equals(newPassword) && phone != null && code != null) {
                    replacePaswprdPhone(phone, newPassword, code);
                }
                break;
        }
    }

    /**
     * The plain-visible password type goes back to hidden, and any other input type becomes
     * visible. Two taps on the same field therefore always end on the hidden password type.
     */
    private void togglePasswordVisible(EditText field) {
        int visible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        field.setInputType(field.getInputType() == visible
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : visible);
    }

    private void replacePaswprdPhone(String phone, String newPassword, String code) {
        ApiRequests.resetPasswordByPhoneAlt(phone, newPassword, code).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // Only code 0 counts as success; any other code in a success reply leaves the
                // screen unchanged.
                if (result.getCode() == 0) {
                    PromptUtils.showToast("修改密码成功,请重新登录", Toast.LENGTH_LONG);
                    // Clears the stored user data and closes the activity stack before opening
                    // login, since the new password needs a fresh sign-in.
                    UserUtils.clearUserData();
                    ActivityStack.getInstance().finishAll();
                    Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                // Error reporting is handed to AppUtil with the server's code and message.
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }
}

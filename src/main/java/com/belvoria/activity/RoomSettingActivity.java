/*
 * Lets the owner switch a room between public and password mode and type a password, and returns
 * the choice to the caller when the screen is left. The starting mode comes from the launching
 * Intent. Both toggle images flip the same mIsPub flag, and setToggle redraws them, showing the
 * password field only in password mode. onBackPressed, which the back icon also calls, packs the
 * result and finishes.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.lib.utils.StatusBarUtil;

public class RoomSettingActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView mPwd_iv;
    private ImageView mQuick_iv;
    private RelativeLayout mSetting_rl;
    private EditText mSetting_et;
    /**
     * Set from the launching Intent in onCreate before any use; it defaults to true when the extra
     * is missing.
     */
    private Boolean mIsPub;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_room_setting);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        mIsPub = intent.getBooleanExtra("", true);
        initView();
        setToggle();

    }

    /**
     * 设置房间密码——开关
     */
    private void setToggle() {
        // Exactly one image shows the on state at a time, and the password row is visible only
        // when the room is not public.
        if (mIsPub) {
            mQuick_iv.setImageResource(R.drawable.room_setting_on);
            mPwd_iv.setImageResource(R.drawable.room_setting_off);
            mSetting_rl.setVisibility(View.GONE);
        } else {
            mQuick_iv.setImageResource(R.drawable.room_setting_off);
            mPwd_iv.setImageResource(R.drawable.room_setting_on);
            mSetting_rl.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        ImageView backView = (ImageView) findViewById(R.id.setting_back);
        mQuick_iv = (ImageView) findViewById(R.id.setting_quick_iv);
        mPwd_iv = (ImageView) findViewById(R.id.setting_pwd_iv);
        mSetting_rl = (RelativeLayout) findViewById(R.id.setting_Rl);
        mSetting_et = (EditText) findViewById(R.id.setting_et);
        backView.setOnClickListener(this);
        mQuick_iv.setOnClickListener(this);
        mPwd_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                onBackPressed();
                break;
            case R.id.setting_quick_iv:
                // Both images toggle the mode, so tapping the image that is already on also
                // switches the mode.
                settingPWD();
                break;
            case R.id.setting_pwd_iv:
                settingPWD();
                break;
            default:
                break;
        }
    }

    private void settingPWD() {
        mIsPub = !mIsPub;
        setToggle();
    }

    @Override
    public void onBackPressed() {
        // Result code 100 is set in both branches; RoomInfoActivity matches on its request code,
        // not on this value.
        mIntent = new Intent();
        if (mIsPub) {
            mIntent.putExtra("", true);
            setResult(100, mIntent);
        } else {
            // The typed password is read and trimmed only in password mode.
            String info = mSetting_et.getText().toString().trim();
            if (TextUtils.isEmpty(info)) {
                info = "";
            }
            mIntent.putExtra("", false);
            mIntent.putExtra("", info);
            setResult(100, mIntent);
        }

        finish();
    }
}

/*
 * Password-recovery screen that inflates its layout, sets its title and binds the phone and code
 * input fields; the get-code and next buttons send their clicks to this activity's onClick.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * 找回密码
 */
public class ForgetActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
private EditText mForgetPhone,mForgetAuth;
    private TextView mGetForgetAuth,mForgetNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("找回密码");
        setContentView(R.layout.activity_forget_password);
        mForgetPhone = (EditText) findViewById(R.id.forget_phone);
        mForgetAuth = (EditText) findViewById(R.id.forget_authcode_put);
        mGetForgetAuth = (TextView) findViewById(R.id.forget_authcode);
        mForgetNext = (TextView) findViewById(R.id.forget_ok);
        // Both buttons share this activity as their listener, so onClick has to tell them apart by
        // view id.
        mGetForgetAuth.setOnClickListener(this);
        mForgetNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}

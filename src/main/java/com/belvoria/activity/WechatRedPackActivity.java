/*
 * Collects a red-packet greeting and posts it under WECHAT_REDPACK_MSG, then closes; an empty
 * field sends a default greeting instead.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvoria.R;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * 微信红包
 */

public class WechatRedPackActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("微信红包");
        setContentView(R.layout.activity_wechat_redpack);
        mEdit = (EditText) findViewById(R.id.wechat_redpack_msg);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string is replaced, so text made only of spaces is sent as typed.
        String redPackMsg = mEdit.getText().toString();
        if(redPackMsg.equals("")){
            redPackMsg = "恭喜发财 , 大吉大利 !";
        }
        EventDispatcher.getInstance().post(IssueKey.WECHAT_REDPACK_MSG,redPackMsg);
        finish();
    }
}

/*
 * Takes the text of a voice message and posts it under WECHAT_VIC_MSG, then closes; an empty field
 * shows a prompt and keeps the screen open.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * 发送语音消息
 */

public class WechatVicActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionTitle.setText("发送语音消息");
        setContentView(R.layout.activity_wechat_vic);

        editText = (EditText) findViewById(R.id.wechat_vic);
        findViewById(R.id.send).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Only the exact empty string is refused, so text made only of spaces is still sent.
        if(editText.getText().toString().equals("")){
            PromptUtils.showToast("发送不能为空",Toast.LENGTH_LONG);
        }else{
            EventDispatcher.getInstance().post(IssueKey.WECHAT_VIC_MSG,editText.getText().toString());
            finish();
        }


    }
}

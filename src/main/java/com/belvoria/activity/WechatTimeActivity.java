/*
 * Lets the user set a message time, prefilled with the current HH:mm. On confirm it posts the time
 * with the message position under WECHAT_MSG_TIME and closes.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设置聊天内时间
 */

public class WechatTimeActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText editText;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionTitle.setText("设置消息时间");
        setContentView(R.layout.activity_wechat_time);

        // Position of the message being edited, or 0 when the extra is absent.
        pos = getIntent().getIntExtra("class_posion", 0);

        editText = (EditText) findViewById(R.id.wechat_time);
        findViewById(R.id.confirm).setOnClickListener(this);
        editText.setText(getTime());
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty field is refused; any other text is sent without being parsed as a
        // time.
        if(editText.getText().toString().equals("")){
            PromptUtils.showToast("请输入时间",Toast.LENGTH_LONG);
        }else{
            // The payload order is position, then time; for example ["3", "14:05"].
            List<String> wechatTimes = new ArrayList<>();
            wechatTimes.add(String.valueOf(pos));
            wechatTimes.add(editText.getText().toString());
            EventDispatcher.getInstance().post(IssueKey.WECHAT_MSG_TIME,wechatTimes);
            finish();
        }
    }

    private String getTime() {
        // Uses the device's default time zone and a 24-hour clock, so half past two in the
        // afternoon gives "14:30".
        SimpleDateFormat sDateFormat   =   new   SimpleDateFormat("HH:mm");
        String date   =   sDateFormat.format(new   Date(System.currentTimeMillis()));
        return date;
    }
}

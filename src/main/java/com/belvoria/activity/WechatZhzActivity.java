/*
 * Fills in a transfer card from the intent, showing the recipient's picture and nickname. On
 * confirm it checks the amount and builds a description, then posts both under
 * WECHAT_ZHUAN_ZHANG_INFO and closes. The default description depends on whether the transfer is
 * sent by the user.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信转账
 */

public class WechatZhzActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    private ImageView mUserHead;
    private TextView mNickName;
    private TextView mConfirm;
    private EditText mZhzJine;
    private EditText mZhzShm;
    private String nickName;
    private boolean isMeSendZhz;
    private String zhzJinE;
    private String zhzShuoM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("微信转账");
        setContentView(R.layout.activity_wechat_zhz);
        nickName = getIntent().getStringExtra("class_name");
        String picUrl = getIntent().getStringExtra("pic_url");
        // Defaults to true when absent, which selects the wording that names the recipient.
        isMeSendZhz = getIntent().getBooleanExtra("is_me_send_zhz",true);

        mUserHead = (ImageView) findViewById(R.id.user_head);
        mNickName = (TextView) findViewById(R.id.nick_name);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mZhzJine = (EditText) findViewById(R.id.wechat_zhz_money);
        mZhzShm = (EditText) findViewById(R.id.wechat_zhz_shm);
        mConfirm.setOnClickListener(this);

        ImageViewHelper.setImageWithResPlaceholder(mUserHead,picUrl,0,0,R.mipmap.default_11);
        mNickName.setText(nickName);
    }

    @Override
    public void onClick(View v) {
        String jine = mZhzJine.getText().toString();
        if(jine.equals("")){
            PromptUtils.showToast("请输入转账金额",Toast.LENGTH_LONG);
        }else{
            // Non-numeric input such as "." gets the same prompt as an empty amount.
            double mJineDou;
            try {
                // Double.valueOf trims surrounding whitespace and accepts forms such as "12.5" or
                // "1e3", so " 12.5 " becomes 12.5 before formatting.
                mJineDou = Double.valueOf(jine);
            } catch (NumberFormatException e) {
                PromptUtils.showToast("请输入转账金额",Toast.LENGTH_LONG);
                return;
            }
            // The value sent is the helper's formatted result, not the text as typed.
            zhzJinE = AppUtil.formatDecimal(mJineDou);
            String shuoMing = mZhzShm.getText().toString();
            if(shuoMing.equals("")){
                // With an empty description, a transfer sent by the user reads "转帐给" followed by
                // the nickname, and one from the other side reads "转账给你".
                if(isMeSendZhz){
                    shuoMing = "转帐给" + nickName;
                }else{
                    shuoMing = "转账给你";
                }
            }
            zhzShuoM = shuoMing;

            // The payload order is the formatted amount, then the description.
            List<String> mZhuangZhag_info = new ArrayList<>();
            mZhuangZhag_info.add(zhzJinE);
            mZhuangZhag_info.add(zhzShuoM);
            EventDispatcher.getInstance().post(IssueKey.WECHAT_ZHUAN_ZHANG_INFO,mZhuangZhag_info);
            finish();
        }
    }
}

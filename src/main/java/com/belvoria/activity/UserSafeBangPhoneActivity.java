/*
 * Binds a new phone number to the logged-in account in two panels on one screen. The first panel
 * takes the number, and its Next button checks it and swaps to the second panel, which shows a
 * masked copy. Dragging the seek bar to its end starts a chain of requests, each started from the
 * previous callback: an availability check, a dynamic key fetch, decryption and re-hashing, then
 * an SMS send. Entering the received code and pressing the second Next posts the number, the code
 * and the stored access token, and the screen closes when the result code is 0.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.blowfish.BlowFlshCipher;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.DecoderException;

public class UserSafeBangPhoneActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText act_user_safe_icon_bang_phone_edit_text;
    private TextView act_user_safe_bang_phone_next;
    private TextView act_replace_psd_next;
    private LinearLayout act_user_safe_bang_phone_first;
    private LinearLayout act_user_safe_bang_phone_second;
    private TextView act_replace_psd_text_test;
    //手机号
    private TextView act_bang_phone_text_phone;
    private EditText act_replace_psd_edit_phone;
    /**
     * Read once in onCreate from preferences and null when the key is absent; only bindPhoneSms
     * uses it.
     */
    private String mToken;

    private LinearLayout act_replace_psd_send_sms;

    /**
     * Works as a slide-to-send control: only a drag that ends at the maximum starts the SMS chain.
     */
    private SeekBar act_replace_psd_seek_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_bang_phone);
        mActionTitle.setText("");
        act_user_safe_icon_bang_phone_edit_text = (EditText) findViewById(R.id.act_user_safe_icon_bang_phone_edit_text);
        act_user_safe_bang_phone_next = (TextView) findViewById(R.id.act_user_safe_bang_phone_next);
        act_user_safe_bang_phone_first = (LinearLayout) findViewById(R.id.act_user_safe_bang_phone_first);
        act_user_safe_bang_phone_second = (LinearLayout) findViewById(R.id.act_user_safe_bang_phone_second);
        // The screen always opens on the number-entry panel; onClick swaps the panels later.
        act_user_safe_bang_phone_first.setVisibility(View.VISIBLE);
        act_user_safe_bang_phone_second.setVisibility(View.GONE);
        act_replace_psd_text_test = (TextView) findViewById(R.id.act_replace_psd_text_test);
        act_replace_psd_send_sms = (LinearLayout) findViewById(R.id.act_replace_psd_send_sms);
        act_bang_phone_text_phone = (TextView) findViewById(R.id.act_bang_phone_text_phone);
        act_replace_psd_edit_phone = (EditText) findViewById(R.id.act_replace_psd_edit_phone);
        act_replace_psd_next = (TextView) findViewById(R.id.act_replace_psd_next);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        act_replace_psd_seek_bar = (SeekBar) findViewById(R.id.act_replace_psd_seek_bar);
        act_replace_psd_seek_bar.setThumbOffset(0);
        act_replace_psd_seek_bar.setOnSeekBarChangeListener(seekbarChangeListener);
        initview();
    }

    /**
     * 初始化按钮
     */
    private void initview() {
        act_user_safe_bang_phone_next.setOnClickListener(this);
        act_replace_psd_next.setOnClickListener(this);
    }

    // seekBar状态监听
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A release short of the maximum snaps the bar back to 0, so a partial slide never
            // sends anything.
            if (seekBar.getProgress() == seekBar.getMax()) {

                // Takes the number from the first panel's field, so it is sent as it was typed
                // there.
                checkedUserName("auth", act_user_safe_icon_bang_phone_edit_text.getText().toString());
            } else {
                act_replace_psd_seek_bar.setProgress(0);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Posts the progress as a percentage to the handler, e.g. progress 30 of max 60 gives
            // 30/60*100 = 50.0, shown as "50.0/100".
            Message m = new Message();
            Bundle b = new Bundle();
            b.putFloat("key", (float) seekBar.getProgress() / (float) seekBar.getMax() * 100);
            m.setData(b);
            m.what = 0;
            handler.sendMessage(m);
        }
    };
    /**
     * 处理seekBar进度消息
     */
    private Handler handler = new Handler() {
        // Only what 0 is posted by the listener above; both branches write the same "percent/100"
        // text.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                act_replace_psd_text_test.setText(bundle.getFloat("key") + "/100");
            } else if (msg.what == 100) {
                Bundle bundle = msg.getData();
                act_replace_psd_text_test.setText(bundle.getFloat("key") + "/100");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.act_user_safe_bang_phone_next:
                // Checks run in order: empty text first, then UserUtils' length rule, and the
                // panels switch only when both pass.
                if (act_user_safe_icon_bang_phone_edit_text.getText().toString().equals("")) {
                    PromptUtils.showToast("手机号不能为空", Toast.LENGTH_LONG);
                } else if (UserUtils.isValidPhoneLength(this, act_user_safe_icon_bang_phone_edit_text.getText().toString()) == false) {
                    PromptUtils.showToast("手机号长度不足11位", Toast.LENGTH_LONG);
                } else {
                    act_user_safe_bang_phone_first.setVisibility(View.GONE);
                    act_user_safe_bang_phone_second.setVisibility(View.VISIBLE);
                    mActionTitle.setText("");
                    String s = act_user_safe_icon_bang_phone_edit_text.getText().toString();
                    // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes
                    // "138****5678"; the text must be at least 11 characters for substring(7, 11).
                    act_bang_phone_text_phone.setText(s.substring(0, 3) + "****" + s.substring(7, 11));
                }
                break;

            case R.id.act_replace_psd_next:
                if (act_replace_psd_edit_phone.getText().toString().equals("")) {
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                } else {
                    // Pairs the number from the first panel with the code typed in the second
                    // panel.
                    bindPhoneSms(act_user_safe_icon_bang_phone_edit_text.getText().toString(), act_replace_psd_edit_phone.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts token, number and code; a success reply with a non-zero code changes nothing, and only
     * code 0 closes the screen.
     */
    private void bindPhoneSms(String phone, String code) {
        ApiRequests.bindPhone(mToken, phone, code).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult resp) {
                if (resp.getCode() == 0) {
                    if (resp.getMessage().equals("")) {
                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                    }
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onRequestFailure(BaseResult resp) {
                // Shows the server's message as it comes back.
                PromptUtils.showToast(resp.getMessage(), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * Only authType "auth" goes on to fetch a key; a non-zero check result means the number is
     * taken and stops the chain.
     */
    private void checkedUserName(final String authType, final String phone) {
        // 核对手机号是否可绑定
        ApiRequests.checkUsername(phone).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult rs) {
                int result = rs.getCode();
                if (result == 0) {
                    if (authType == "auth") {
                        // phone must be all digits for Long.valueOf, and leading zeros are lost in
                        // the number.
                        long phon = Long.valueOf(phone);
                        long timestamp = Long.valueOf(System.currentTimeMillis());
                        // Hashes the number and the current millisecond time joined as text, e.g.
                        // 13812345678 and 5000 give MD5 of "138123456785000".
                        String codeMd5 = SecurityUtils.MD5.get32MD5String(phon + "" + timestamp);
                        sendMd5MessageRegs(Long.valueOf(phone), codeMd5, timestamp);
                    }
                } else {
                    PromptUtils.showToast("该号码已被绑定", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult resp) {
                PromptUtils.showToast(resp.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    private void sendMd5MessageRegs(final long phon, final String codeMd5, final long timestamp) {
        // Uses a raw RequestCallback, so both replies are cast to BlowFlshResult before handling.
        ApiRequests.getDynamicKey(phon, codeMd5, timestamp).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult rs) {
                handleBlowFlshResult((BlowFlshResult) rs);
            }

            @Override
            public void onRequestFailure(BaseResult resp) {
                handleBlowFlshFailure((BlowFlshResult) resp);
            }

            public void handleBlowFlshResult(BlowFlshResult result) {
                try {
                    //解密
                    String text = BlowFlshCipher.decrypt("",
                            ((BlowFlshResult) result).getData(), "");
                    // The decrypted text must split into at least two comma parts, the second a
                    // long; e.g. "abc,42" hashes "abc4213812345678" and sends 42 as the timestamp.
                    String[] md5 = text.split(",");
                    String codeMd5 = SecurityUtils.MD5.get32MD5String(md5[0] + md5[1] + phon);
                    sendBlowFlshAct(phon, codeMd5, Long.valueOf(md5[1]));

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (DecoderException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so a failed key fetch shows nothing and leaves the seek bar at its end.
            public void handleBlowFlshFailure(BlowFlshResult result) {

            }
        });

    }

    /**
     * On success the SMS panel becomes visible; on failure the bar returns to 0 so the user can
     * slide again.
     */
    private void sendBlowFlshAct(long phon, String codemd5, long timestamp) {
        ApiRequests.sendSmsVerify(phon, codemd5, timestamp).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult rs) {
                PromptUtils.showToast("", Toast.LENGTH_LONG);
                act_replace_psd_send_sms.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestFailure(BaseResult resp) {
                PromptUtils.showToast("", Toast.LENGTH_LONG);
                act_replace_psd_seek_bar.setProgress(0);
            }
        });
    }

}

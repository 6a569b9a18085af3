/*
 * Runs phone-number sign-up. The code button and the register button both first ask the server
 * whether the number is free. When it is, the code button requests an SMS code and starts a
 * 60-second countdown on itself, and the register button sends the number, password and code. A
 * successful registration saves the access token, chat token and chat id, refreshes user info, and
 * one second later opens the main screen and closes this screen. A second path hashes phone plus
 * time, fetches an encrypted key, and sends an MD5 of the key's parts to request the SMS.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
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

public class RegisterActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {


	/**
	 * Tapping this requests a code; AuthCodeTimer disables it and shows the seconds left until it
	 * finishes.
	 */
	private TextView mGetAuthCode;
	private EditText mRegisterPhone;//  手机号
	private EditText mAuthCode;//  验证码
	private EditText mPassWord;//  密码
	private TextView mProtocolTxt;
	/**
	 * Register goes no further unless this box is ticked.
	 */
	private CheckBox mProtocolCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText("");
		setContentView(R.layout.activity_register);
		// Lookups follow setContentView, since before it findViewById finds none of these views.
		mRegisterPhone= (EditText) findViewById(R.id.register_phone);
		mAuthCode=(EditText)findViewById(R.id.register_authcode_put);
		mPassWord=(EditText)findViewById(R.id.register_password);
		findViewById(R.id.register_button).setOnClickListener(this);
		mGetAuthCode=(TextView)findViewById(R.id.register_authcode);
		mProtocolTxt = (TextView)findViewById(R.id.protocol_txt);
		mProtocolCheck = (CheckBox)findViewById(R.id.protocol_checked);
		mGetAuthCode.setOnClickListener(this);
		mProtocolTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.register_authcode://获取验证码
            // Only a phone that UserUtils accepts reaches the availability check, and that check
            // decides whether a code is actually sent.
            if(UserUtils.isValidPhone(mRegisterPhone.getText().toString(), this, true)){//验证码
                checkedUserName("auth", mRegisterPhone.getText().toString());
            }
				break;
			case R.id.register_button://注册
				// The agreement is checked before the phone, and the early return stops
				// registration outright.
				if(!mProtocolCheck.isChecked()){
					PromptUtils.showToast("请同意软件使用协议", Toast.LENGTH_LONG);
					return;
				}
            if(UserUtils.isValidPhone(mRegisterPhone.getText().toString(), this,true) && mAuthCode.getText().toString()!=null){
                checkedUserName("register", mRegisterPhone.getText().toString());
            }
				break;
			case R.id.protocol_txt:
        Intent toProtocol = new Intent(RegisterActivity.this,ProtocolActivity.class);
        startActivity(toProtocol);
				break;
		}
	}
	//请求验证码
	private void getSmsAuthcode(String  azcPhone){
		// The toast shown here depends on the outcome, but the countdown started by the caller
		// runs either way.
		ApiRequests.sendSms(azcPhone)
			.execute(new RequestCallback<BaseResult>() {
				@Override
				public void onRequestSuccess(BaseResult result) {
						PromptUtils.showToast("", Toast.LENGTH_LONG);
				}
				@Override
				public void onRequestFailure(BaseResult result) {
					PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
				}
			});
	}
    //注册请求
    private void register(String  azcPhone){
        // The loading prompt stays up until the failure callback or gotoHome hides it.
        PromptUtils.showLoading(this,"加载中···");
        ApiRequests.registerPhone(azcPhone,mPassWord.getText().toString(),mAuthCode.getText().toString())
			.execute(new RequestCallback<TokenResult>() {
				@Override
				public void onRequestSuccess(TokenResult result) {
					// Only code 0 counts as registered; any other code ends this callback with
					// nothing further done.
					if(result.getCode()==0){
						String token = result.getData().getToken();
						RemoteApi.refreshUserInfo(RegisterActivity.this,token);
						// Each value is committed on its own, so the three keys are written
						// synchronously one after another.
						SpUtil.getPreferences().edit().putString("access_token_key", token).commit();//token key
						SpUtil.getPreferences().edit().putString("chat_token", result.getData().getChatToken()).commit();//聊天 token
						SpUtil.getPreferences().edit().putString("chat_id", result.getData().getChatId()).commit();//聊天 id


						// Home opens after a 1000 ms delay, with the loading prompt still showing
						// until then.
						new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoHome();//跳转首页
                            }
                        },1000);
					}
				}
				@Override
				public void onRequestFailure(TokenResult result) {
                    PromptUtils.hideLoading();
					PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
				}
			});
    }
    // 检测用户名是否已注册
    private void checkedUserName(final String action,final String azcPhone){
        ApiRequests
            .checkUsername(azcPhone)
            .execute(new RequestCallback<BaseResult>() {

                @Override
                public void onRequestSuccess(BaseResult result) {
                    // Code 0 means the number is free; every other code is reported as already
                    // registered.
                    if (result.getCode()==0) {//可以进行下一步
                        if(action=="auth"){
                            getSmsAuthcode(mRegisterPhone.getText().toString());//发送短信验证码
                            // 60000 ms in 1000 ms ticks: with 59400 ms left the button shows
                            // 59400/1000 = 59.
                            AuthCodeTimer timeCount = new AuthCodeTimer(60000,1000);//60s
                            timeCount.start();
                        }
                        // Both checks run in turn; a given action matches at most one of them.
                        if(action=="register"){
                            register(azcPhone);
                        }
                    } else {//已注册
                        PromptUtils.showToast("该号码已被注册", Toast.LENGTH_LONG);
                    }
                }
                @Override
                public void onRequestFailure(BaseResult result) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            });
    }
    // 检测用户名是否已注册
	private void checkedUserNameTwo(final String action,final String azcPhone){
		ApiRequests
			.checkUsername(azcPhone)
			.execute(new RequestCallback<BaseResult>() {

				@Override
				public void onRequestSuccess(BaseResult result) {
					if (result.getCode()==0) {//可以进行下一步
						if(action=="auth"){
			        		// Long.valueOf throws NumberFormatException on a phone with
			        		// non-digits, and parsing drops any leading zeros before
			        		// concatenation. For example, phone 13800000000 and time 12345 hash
			        		// the string "1380000000012345".
			        		long phone = Long.valueOf(azcPhone);
			        		long time = Long.valueOf(System.currentTimeMillis());
			        		String md5Value = SecurityUtils.MD5.get32MD5String(phone+""+time);
			        		// The same time value that went into the hash is sent alongside it.
			        		sendMd5MessageRegs(Long.valueOf(azcPhone), md5Value, time);
						}
						if(action=="register"){
							register(azcPhone);
						}
					} else {//已注册
						PromptUtils.showToast("该号码已被注册", Toast.LENGTH_LONG);
					}
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
				}
			});
	}
	// 注册时获取md5
    private void sendMd5MessageRegs(final long azxPhone ,String md5Value ,long time){
    	ApiRequests.
    		getDynamicKey(azxPhone, md5Value, time)
    			.execute(new RequestCallback<BlowFlshResult>() {

    				@Override
    				public void onRequestSuccess(BlowFlshResult result) {
    					
    					try {
							// The decrypted text is split on commas. Part 0 and part 1 are used,
							// and part 1 must parse as a long. Fewer than two parts throws
							// ArrayIndexOutOfBoundsException, which none of the catches below
							// cover.
							String dynamicKey = BlowFlshCipher.decrypt("", result.getData(), "");
							
							String[] resutl = dynamicKey.split(",");
							// For example, parts "a" and "42" with phone 13800000000 hash the
							// string "a4213800000000".
							String mmdResult = SecurityUtils.MD5.get32MD5String(resutl[0]+resutl[1]+azxPhone);
							sendBlowFlshAct(azxPhone,mmdResult,Long.valueOf(resutl[1]));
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
    				
    				// A failed key request does nothing, so no SMS request follows and no message
    				// appears.
    				@Override
    				public void onRequestFailure(BlowFlshResult result) {
    					
    				}
    			});
    }

    // 用解密后的动态密钥校验并发送短信
    private void sendBlowFlshAct(long azcPhone ,String md5Value ,long blowfishBase ){
		// The server receives the phone, the recomputed hash and the numeric part of the decrypted
		// key.
		ApiRequests.sendSmsVerify(azcPhone, md5Value, blowfishBase)
			.execute(new RequestCallback<BaseResult>() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					PromptUtils.showToast("",Toast.LENGTH_LONG);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					PromptUtils.showToast("", Toast.LENGTH_LONG);

				}
			});
    }
	/**
	 * It is an inner class so its callbacks can reach mGetAuthCode on the enclosing activity.
	 */
	class AuthCodeTimer extends CountDownTimer{

		public AuthCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			// Finishing makes the code button clickable again, so a new code can be requested.
			mGetAuthCode.setText("");
			mGetAuthCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickable is cleared again on every tick, which keeps the button disabled for the
			// whole countdown.
			mGetAuthCode.setClickable(false);
			mGetAuthCode.setText(millisUntilFinished/1000+"");
		}

	}
	// 注册完成后跳转首页
	private void gotoHome(){
		// The main screen is started before this activity finishes; the loading prompt is hidden
		// afterwards.
		startActivity(new Intent(this, MainActivity.class));
        PromptUtils.hideLoading();
        // Registering from the welcome screen never opened the login screen.
        if (LoginActivity.instance != null) {
            // Closing the recorded login screen means back from the main screen does not return to
            // it.
            LoginActivity.instance.finish();
        }
        finish();
	}
}

/*
 * Lets a user whose phone number arrives in the "phone" Intent extra set a new password with an
 * SMS code. The number is shown masked, and sliding the seek bar to its end runs a key fetch,
 * decryption, re-hash and SMS send, where the username check is answered locally instead of by a
 * request. After the code arrives, one button passes phone and code on to
 * ModificationPasswordActivity. The other checks two password entries and submits them here. A
 * successful reset clears stored user data, finishes the tracked activities and opens the login
 * screen.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.utils.AppUtil;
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

/**
 * 
 * 功能描述：原手机号验证页 <br/>
 */
public class UserSafeReplacePasswordActivity extends
		BaseSlideClosableActivityV2 implements View.OnClickListener {

	private LinearLayout act_replace_psd_send_sms;
	/**
	 * Supplied by the "phone" extra and used for masking, the SMS chain and the reset request.
	 */
	private String phone;
	private TextView act_replace_psd_text_phone;
	private EditText act_replace_psd_edit_phone;
	private TextView act_replace_psd_next;
	private TextView act_replace_psd_text_test;
	private SeekBar act_replace_psd_seek_bar;
	/**
	 * The modification_ok button, which submits the reset from this screen.
	 */
	private TextView mModifcationOk;
	/**
	 * Despite its name, onClick reads this field as the first entry of the new password, and
	 * mNewPassWord as the confirmation.
	 */
	private EditText mOldPassWord;
	private EditText mNewPassWord;
	/**
	 * Set to this in onCreate and used for intents and for AppUtil's error handling.
	 */
	private Context context;
	private RelativeLayout rl_newpwdtransformation;
	private RelativeLayout rl_surenewpwdtransformation;
	/**
	 * Start false, meaning hidden; each toggle flips its own flag in step with the input type it
	 * sets.
	 */
	private boolean newTransformation;
	private boolean sureNewTransFormation;
	private static final int PASSWORD_MIWEN = InputType.TYPE_TEXT_VARIATION_PASSWORD
			| InputType.TYPE_CLASS_TEXT;// 密文
	private static final int PASSWORD_MINGWEN = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;// 明文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mActionTitle.setText("");
		setContentView(R.layout.activity_replace_password);
		// When the extra is absent, finish() is requested.
		phone = getIntent().getStringExtra("phone");
		if(phone == null){
			finish();
		}
		act_replace_psd_text_test=(TextView) findViewById(R.id.act_replace_psd_text_test);
		act_replace_psd_seek_bar=(SeekBar) findViewById(R.id.act_replace_psd_seek_bar);
		act_replace_psd_seek_bar.setThumbOffset(0);
		
		act_replace_psd_edit_phone=(EditText) findViewById(R.id.act_replace_psd_edit_phone);
		act_replace_psd_next=(TextView) findViewById(R.id.act_replace_psd_next);
		act_replace_psd_text_phone=(TextView) findViewById(R.id.act_replace_psd_text_phone);
		// TextUtils.isEmpty also covers null, so a missing number leaves the label blank; masking
		// needs at least 11 characters, e.g. "13812345678" shows "138****5678".
		if (!TextUtils.isEmpty(phone) && phone.length() != 0) {
			act_replace_psd_text_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
		}
		act_replace_psd_seek_bar.setOnSeekBarChangeListener(seekbarChangeListener);
		act_replace_psd_send_sms=(LinearLayout) findViewById(R.id.act_replace_psd_send_sms);
		
		mOldPassWord = (EditText) findViewById(R.id.old_pass_word);
		mNewPassWord = (EditText) findViewById(R.id.new_pass_word);
		mModifcationOk = (TextView) findViewById(R.id.modification_ok);
		rl_newpwdtransformation = (RelativeLayout) findViewById(R.id.rl_newpwdtransformation);
		rl_surenewpwdtransformation = (RelativeLayout) findViewById(R.id.rl_surenewpwdtransformation);
		// Each toggle below changes only its own field.
		rl_newpwdtransformation.setOnClickListener(new NewPasswordToggle());
		rl_surenewpwdtransformation.setOnClickListener(new SureNewPasswordToggle());
		initview();
	}
	/**
	 * 密码切换
	 * 
	 */
	class NewPasswordToggle implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The first tap makes the text visible and the next one hides it again; the flag
			// records which type is current.
			if (!newTransformation) {
				mOldPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				newTransformation = true;
			} else {
				mOldPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				newTransformation = false;
			}
		}
	}

	/**
	 * 确认新密码密码切换
	 * 
	 */
	class SureNewPasswordToggle implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same toggle as above, applied to the confirmation field.
			if (!sureNewTransFormation) {
				mNewPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				sureNewTransFormation = true;
			} else {
				mNewPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				sureNewTransFormation = false;
			}
		}
	}
	/**
	 * 初始化按钮
	 */
	private void initview() {
		act_replace_psd_next.setOnClickListener(this);
		mModifcationOk.setOnClickListener(this);
	}
	// seekBar状态监听
		private SeekBar.OnSeekBarChangeListener seekbarChangeListener=new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				if(seekBar.getProgress()==seekBar.getMax()){
					// The label is blank only when no number came in, so this stops the slide and
					// resets the bar before any request.
					if(act_replace_psd_text_phone.getText().toString().length()==0){
						PromptUtils.showToast("手机号不能为空", Toast.LENGTH_LONG);
						act_replace_psd_seek_bar.setProgress(0);
					}else{
						// Passes the phone field, not the masked label text.
						checkedUserName("auth", phone);
					}
				}else{
					act_replace_psd_seek_bar.setProgress(0);
				}
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {

				Message m=new Message(); 
				Bundle b=new Bundle(); 
				// E.g. progress 25 of max 100 gives 25.0, shown as "25.0/100".
				b.putFloat("key",((float)seekBar.getProgress()/(float)seekBar.getMax())*100);  
				m.setData(b); 
				m.what=0;
				handler.sendMessage(m); 
			}
		};
		/*
		 * 消息处理
		*/
		private Handler handler=new Handler(){
			public void handleMessage(Message msg){
				if(msg.what==0){
					Bundle bundle=msg.getData();//获取Message传递过来的数据
					act_replace_psd_text_test.setText(bundle.getFloat("key")+"/100");
				}
				else if(msg.what==100){
					Bundle bundle=msg.getData();
					act_replace_psd_text_test.setText(bundle.getFloat("key")+"/100");
				}
			}
		};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_replace_psd_next: // 提交验证码
			if(act_replace_psd_edit_phone.getText().toString().equals("")){
				PromptUtils.showToast("", Toast.LENGTH_LONG);
			}else{
				if(phone == null||act_replace_psd_edit_phone.getText().toString().equals("")){
				}else{
					// Hands the number and the typed code to the next screen; this screen stays
					// open under it.
					Intent ii=new Intent(context, ModificationPasswordActivity.class);
					ii.putExtra("phone", phone);
					ii.putExtra("code", act_replace_psd_edit_phone.getText().toString());
					startActivity(ii);
				}
			}
			break;
		case R.id.modification_ok:// 提交更改
			// The token is only checked for null here; the reset request itself takes phone,
			// password and code.
			String token = SpUtil.getPreferences().getString(
					"access_token_key", null);
			String newPassWord = mOldPassWord.getText().toString();
			String sureNewPassWord = mNewPassWord.getText().toString();
			if(act_replace_psd_edit_phone.getText().toString().equals("")){
				PromptUtils.showToast("", Toast.LENGTH_LONG);
			}else{
				
				// Checks run in order: code present, entries equal, token present, then UserUtils'
				// strength rule on each entry; the first failure shows its message and stops.
				if (!newPassWord.equals(sureNewPassWord)) {
					PromptUtils.showToast("两次输入的密码不一致",Toast.LENGTH_LONG);
				} else if (token == null) {
					PromptUtils.showToast("",Toast.LENGTH_LONG);
					startActivity(new Intent(context, LoginActivity.class));
				} else if (!UserUtils.isValidStrongPassword(this,newPassWord)) {
					PromptUtils.showToast("初次输入密码长度不足8位",Toast.LENGTH_LONG);
				} else if (!UserUtils.isValidStrongPassword(this,sureNewPassWord)) {
					PromptUtils.showToast("再次输入密码长度不足8位",Toast.LENGTH_LONG);
				} else {
					// Every earlier check has passed by this point.
					if (newPassWord.equals(sureNewPassWord) && phone != null && act_replace_psd_edit_phone.getText().toString() != null ) {
						replacePaswprdPhone(phone, newPassWord, act_replace_psd_edit_phone.getText().toString());
					}
				}
			}
			break;
		default:
			break;
		}

	}
	/**
	 * The callback below is invoked directly instead of being sent with a request, so the chain
	 * goes on only if a fresh BaseResult reports code 0.
	 */
	private void checkedUserName(final String authType,final String phone) {
		// 核对手机号是否已注册. The phone here is the user's own, registered one, which the check
		// would refuse as taken, so it goes on without the check.
		RequestCallback<BaseResult> checked = new RequestCallback<BaseResult>() {
						@Override
						public void onRequestSuccess(BaseResult rs) {
							int reslut = rs.getCode();
							if (reslut == 0) {
								if (authType == "auth") {
									// phone must be all digits for Long.valueOf; e.g. 13812345678
									// at time 5000 hashes "138123456785000".
									long phon = Long.valueOf(phone);
									long timestamp = Long.valueOf(System.currentTimeMillis());
									String codeMd5 = SecurityUtils.MD5
											.get32MD5String(phon + ""
													+ timestamp);
									sendMd5MessageRegs(Long.valueOf(phone), codeMd5, timestamp);
								}
							} else {
								PromptUtils.showToast("该号码已被注册", Toast.LENGTH_LONG);
							}
						}

						@Override
						public void onRequestFailure(BaseResult resp) {
							PromptUtils.showToast(resp.getMessage(), Toast.LENGTH_LONG);
						}
					};
		checked.onRequestSuccess(new BaseResult());
	}
	
	private void sendMd5MessageRegs(final long phon, final String codeMd5, final long timestamp) {
		// The raw callback casts both replies to BlowFlshResult.
		ApiRequests.getDynamicKey(phon, codeMd5, timestamp)
					.execute(new RequestCallback() {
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
									String text = BlowFlshCipher.decrypt(
											"",
											((BlowFlshResult) result).getData(),
											"");
								// Needs at least two comma parts with a numeric second part; e.g.
								// "abc,42" hashes "abc4213812345678" and sends 42 as the
								// timestamp.
								String[] md5 = text.split(",");
								String codeMd5 = SecurityUtils.MD5.get32MD5String(md5[0]
										+ md5[1] + phon);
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

						// Empty, so a failed key fetch gives no feedback.
						public void handleBlowFlshFailure(BlowFlshResult result) {

						}
					});

	}
	/**
	 * On success the SMS panel appears; on failure the bar goes back to 0 for another try.
	 */
	private void sendBlowFlshAct(long phone, String codemd5, long timestamp) {
		ApiRequests.sendSmsVerify(phone, codemd5, timestamp).execute(new RequestCallback<BaseResult>(){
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
	
	/**
	 * 通过手机号与验证码设置新密码
	 *
	 * @param phone
	 * @param newPassWord
	 * @param code
	 */

	private void replacePaswprdPhone(String phone, String newPassWord,
			String code) {
		ApiRequests
				.resetPasswordByPhoneAlt(phone, newPassWord, code)
				.execute(new RequestCallback<BaseResult>() {
					@Override
					public void onRequestSuccess(BaseResult resp) {
						// A success reply with a non-zero code does nothing.
						if (resp.getCode() == 0) {
							PromptUtils.showToast("", Toast.LENGTH_LONG);
							//清除用户信息
							UserUtils.clearUserData();
							ActivityStack.getInstance().finishAll();
							// 返回登录页
							Intent i = new Intent(getBaseContext(), LoginActivity.class);
							// If a LoginActivity is already in the task, the activities above it
							// are removed instead of stacking a second one.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}

					@Override
					public void onRequestFailure(BaseResult resp) {
						// Passes the reply's code and message to AppUtil, using the context saved
						// in onCreate.
						AppUtil.handleErrorCode(UserSafeReplacePasswordActivity.this.context,
								resp.getCode(), resp.getMessage());
					}
				});
	}
	
}

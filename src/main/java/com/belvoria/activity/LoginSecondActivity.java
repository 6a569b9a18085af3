/*
 * Runs one screen with three panes that swap by visibility: phone and password login, phone
 * registration, and password reset, plus callbacks for third-party sign-in. Login and registration
 * both end the same way: they store the server's access token, chat token and chat id in
 * preferences, refresh user info, bind the push client and, after a short delay, replace this
 * screen with the next activity. An SMS code is requested only after the user drags a seek bar to
 * its end. That starts a chain: a phone-number check (skipped in the reset pane), an MD5 of phone
 * and time sent to get a dynamic key, decryption of that key, a second MD5, then the SMS request
 * and a 60-second countdown. Fields such as code, cid and mAuthUrl carry state between these
 * asynchronous callbacks, so their values depend on which reply arrived last.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belvoria.R;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.blowfish.BlowFlshCipher;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.lib.ActivityStack;
import com.belvoria.push.PushBinder;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.DecoderException;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 登录、注册与找回密码界面
 */
public class LoginSecondActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, OnDataChangeObserver {
    private Context context;
    private String userName;
    private InputMethodManager manager;
    private EditText mUserName;
    private EditText mPassWord;
    private String passWord;
    private TextView mForgetPassWord;
    private TextView mLoginButton;
    private TextView mRegisterButton;
    private EditText mAuthKey;
    private ImageView mAuthImg;
    private TextView mProtocolTxt;
    private ImageView mDelete;
    /**
     * Image captcha address, null until a login reply carries code 10007.
     */
    private String mAuthUrl;
    private CheckBox mProtocolCheck;
    private String accessToken;
    /**
     * Set only by helloEventBus from an event whose code is 2; gotoHome and gotoHomeRegister pass
     * it to the push binding, so it stays null if no such event came first.
     */
    private String cid;
    private String chatToken;
    private String chatId;
    /**
     * Id of the most recently clicked view, written at the start of every onClick call.
     */
    private int loginId;
    /**
     * Result code of the last username-login reply. saveUserPwd stores the user name only while it
     * is 0, and as an int field it starts at 0, so a registration before any login still saves.
     */
    private int code;
    private LinearLayout login_xml;
    private LinearLayout register_xml;
    //注册页面
    private TextView register_xml_to_login;
    private TextView register_activity_go;
    private TextView forget_get_msg_too;   //忘记密码获取验证码按钮
    private TextView register_get_msg_too;  //注册页面，获取验证码按钮
    private EditText register_user_name;
    private EditText register_pass_word;
    private RelativeLayout register_get_msg_rel;  //注册时获取验证码后，状态变化时的透明度变化控件
    private EditText register_get_msg_word;  //注册界面验证码
    private RelativeLayout register_seek_bar_relative;// 拖动滚动条的控件主体，覆盖状态的控件
    private EditText mForget_user_phone_number;   //找回密码中的手机号
    private TextView textviewtwo;
    private SeekBar seekBar;
    /**
     * Kept so a repeated SMS request can cancel the running 60-second countdown before starting a
     * new one; without that, two timers would write the same hint.
     */
    private RegisterCountDownTimer mMyCountDownTimer;
    private ForgetCountDownTimer mMyCountForgetDownTimer;
    private RelativeLayout forget_get_msg_rel;   //忘记密码，获取验证码后透明度改变之后的控件
    private RelativeLayout forget_get_msg_seek_bar_rel;   //忘记密码，拖动滚动条的控件主体，覆盖状态的控件
    private SeekBar mForget_seek_bar;
    //重设密码界面的控件
    private LinearLayout mForget_user_password_xml;  //重设密码界面控件根控件
    private EditText mForget_get_msg_word;                    //重设密码界面中的验证码
    private EditText mForget_new_pass_word;                 //重设密码界面中的新密码控件
    private TextView mForget_xml_to_resert;               //重设密码中的设置按钮
    private TextView mForget_activity_goback;            //重设密码中的返回按钮

    /**
     * Weibo authorization callback, created with the activity; its onComplete hands the token and
     * uid to loginQiTa.
     */
    private WeiboLoginListener mLoginListener = new WeiboLoginListener();
    private SsoHandler mSsoHandler;
    private LinearLayout mDownLL;
    /**
     * Static, so one instance is shared by every LoginSecondActivity and outlives each of them.
     */
    public static Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // requestWindowFeature must run before setContentView or the platform throws; the
        // fullscreen flag hides the status bar for the whole screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_two);
        // Previous user data is dropped before any field is filled, each time this screen is
        // created.
        UserUtils.clearUserData();
        ActivityStack.getInstance().addActivity(this);
        // clear runs before put, so the openlogin marker is the only entry this call leaves in
        // that store.
        SharedPreferencesUtils.clear(this);
        SharedPreferencesUtils.put(this, "openlogin", "openlogin");
        mDownLL = (LinearLayout) findViewById(R.id.login_up_ll);
        mDownLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the click first stops a second tap from starting LoginActivity twice
                // while this screen finishes.
                mDownLL.setClickable(false);
                Intent aIntent = new Intent(LoginSecondActivity.this, LoginActivity.class);
                startActivity(aIntent);
                finish();
                // Called after finish so the back animations replace the default exit transition.
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            }
        });
        register_seek_bar_relative = (RelativeLayout) findViewById(R.id.register_seek_bar_relative);
        mUserName = (EditText) findViewById(R.id.login_user_name);
        mPassWord = (EditText) findViewById(R.id.login_pass_word);
        mAuthKey = (EditText) findViewById(R.id.auth_key);
        // The activity itself is the TextWatcher for the password field; its callbacks change
        // nothing.
        mPassWord.addTextChangedListener(this);
        mForgetPassWord = (TextView) findViewById(R.id.forget_pass_word);
        mLoginButton = (TextView) findViewById(R.id.login);
        mRegisterButton = (TextView) findViewById(R.id.register);
        mAuthImg = (ImageView) findViewById(R.id.auth_img);
        mProtocolTxt = (TextView) findViewById(R.id.protocol_txt);
        mProtocolCheck = (CheckBox) findViewById(R.id.protocol_checked);
        mDelete = (ImageView) findViewById(R.id.login_pass_delete);

        register_xml = (LinearLayout) findViewById(R.id.register_xml);
        login_xml = (LinearLayout) findViewById(R.id.login_xml);
        register_xml_to_login = (TextView) findViewById(R.id.register_xml_to_login);

        // Login starts visible and registration hidden; the reset pane is brought up only by
        // forgetUserPassWord.
        login_xml.setVisibility(View.VISIBLE);
        register_xml.setVisibility(View.GONE);


        //注册控件初始化
        register_user_name = (EditText) findViewById(R.id.register_user_name);
        register_pass_word = (EditText) findViewById(R.id.register_pass_word);
        register_get_msg_rel = (RelativeLayout) findViewById(R.id.register_get_msg_rel);
        register_get_msg_word = (EditText) findViewById(R.id.register_get_msg_word);
        register_get_msg_too = (TextView) findViewById(R.id.register_get_msg_too);
        textviewtwo = (TextView) findViewById(R.id.textviewtwo);
        seekBar = (SeekBar) findViewById(R.id.register_seek_bar);
        seekBar.setThumbOffset(0);              //拖动块距离边界的偏移量
        seekBar.setOnSeekBarChangeListener(seekbarChangeListener);   //滚动条的触摸监听

        register_activity_go = (TextView) findViewById(R.id.register_activity_go);

        //忘记密码控件初始化
        mForget_user_password_xml = (LinearLayout) findViewById(R.id.forget_user_password_xml);   //根控件
        mForget_user_phone_number = (EditText) findViewById(R.id.forget_user_phone_number);    //手机号码
        forget_get_msg_rel = (RelativeLayout) findViewById(R.id.forget_get_msg_rel);           //获取验证码按钮的透明控件
        forget_get_msg_seek_bar_rel = (RelativeLayout) findViewById(R.id.forget_get_msg_seek_bar_rel);   //获取验证码按钮的滚动条
        forget_get_msg_too = (TextView) findViewById(R.id.forget_get_msg_too);                 //获取验证码按钮
        mForget_get_msg_word = (EditText) findViewById(R.id.forget_get_msg_word);           //获取验证码插入验证码框
        mForget_seek_bar = (SeekBar) findViewById(R.id.forget_seek_bar);                      //滚动条
        mForget_seek_bar.setThumbOffset(0);              //拖动块距离边界的偏移量
        mForget_seek_bar.setOnSeekBarChangeListener(forgetSeekBarChangeListener);   //滚动条的触摸监听
        mForget_new_pass_word = (EditText) findViewById(R.id.forget_new_pass_word);   //重置新密码
        mForget_xml_to_resert = (TextView) findViewById(R.id.forget_xml_to_resert);     //  重设按钮
        mForget_activity_goback = (TextView) findViewById(R.id.forget_activity_goback);   //  忘记密码返回按钮


        mForget_xml_to_resert.setOnClickListener(this);   //重设密码中的设置按钮
        mForget_activity_goback.setOnClickListener(this);   //重设密码中的返回按钮
        mDelete.setOnClickListener(this);
        mProtocolTxt.setOnClickListener(this);
        mForgetPassWord.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        mAuthImg.setOnClickListener(this);
        register_xml_to_login.setOnClickListener(this);
        register_activity_go.setOnClickListener(this);
        register_get_msg_too.setOnClickListener(this);
        forget_get_msg_too.setOnClickListener(this);
        // Prefills the login fields before observing LOGIN_OK; onResume repeats this each time the
        // screen returns.
        getSaveUserInfo();
        // Lets onDataChanged close this screen when a login finishes elsewhere; onDestroy
        // unregisters it.
        EventDispatcher.getInstance().addObserver(IssueKey.LOGIN_OK, this);
    }

    /**
     * Copies the saved login_username and login_pwd into the login fields, using empty text when a
     * key is absent. saveUserPwd removes login_pwd, so after a login here the password field
     * normally comes back empty.
     */
    private void getSaveUserInfo() {
        String name = SpUtil.getPreferences().getString("login_username", "");
        String pwd = SpUtil.getPreferences().getString("login_pwd", "");
        mUserName.setText(name);
        mPassWord.setText(pwd);
    }


    @Override
    public void onClick(View v) {
        loginId = v.getId();
        switch (v.getId()) {
            case R.id.protocol_txt:
                Intent intent = new Intent(this, GameWebActivity.class);
                // Opens the agreement page in GameWebActivity with an empty class_name extra.
                intent.putExtra("class_url", "http://m.portal.example/docs/agreement.html");
                intent.putExtra("class_name", "");
                startActivity(intent);
                break;
            case R.id.register_get_msg_too:
                // Tapping the get-code button hides the countdown row and shows the drag bar again
                // at progress 0, so the user must drag to the end again to request a code.
                register_get_msg_rel.setVisibility(View.GONE);
                register_seek_bar_relative.setVisibility(View.VISIBLE);
                seekBar.setProgress(0);
                break;
            case R.id.register_xml_to_login:
                register_xml.setVisibility(View.GONE);
                login_xml.setVisibility(View.VISIBLE);
                break;
            case R.id.register_activity_go:
                // Only a valid phone moves on. checkedUserName then asks the server whether the
                // number is free and, on code 0, checks the three fields before calling register.
                if (UserUtils.isValidPhone(register_user_name.getText().toString(), this, true) && (register_get_msg_word.getText().toString()) != null) {
                    checkedUserName("register", register_user_name.getText().toString(), "reg");
                }
                break;
            case R.id.auth_img:
                // Shows a loading prompt, then reloads the captcha image one second later;
                // requestAuthCode hides the prompt.
                PromptUtils.showLoading(this, "加载中···");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAuthCode();
                    }
                },1000);
                break;
            case R.id.login_pass_delete:
                mPassWord.setText("");
                break;
            case R.id.forget_pass_word:
                forgetUserPassWord();
                break;
            case R.id.login:
                // Login needs the agreement box checked; the return leaves the fields unread and
                // sends nothing.
                if (!mProtocolCheck.isChecked()) {
                    PromptUtils.showToast("请同意软件使用协议", Toast.LENGTH_LONG);
                    return;
                }
                userName = mUserName.getText().toString();
                passWord = mPassWord.getText().toString();
                String authKey = mAuthKey.getText().toString();

                // A request is sent only when both validators pass; the auth key text is passed as
                // typed, even when empty.
                if (UserUtils.isValidPhone(userName, this, true) && UserUtils.isValidPassword(this, passWord)) {
                    Login(userName, passWord, authKey);
                }
                break;
            case R.id.register:
                login_xml.setVisibility(View.GONE);
                register_xml.setVisibility(View.VISIBLE);
                break;
            case R.id.forget_get_msg_too:        //忘记密码，获取验证码手机号码请求验证滚动条
                // Same swap as the registration get-code button, applied to the reset pane's
                // controls.
                forget_get_msg_rel.setVisibility(View.GONE);
                forget_get_msg_seek_bar_rel.setVisibility(View.VISIBLE);
                mForget_seek_bar.setProgress(0);
                break;
            case R.id.forget_xml_to_resert:
                forgetResetPassWord();
                break;
            case R.id.forget_activity_goback:
                forgetGoBack();
                break;
        }
    }

    /**
     * Returns from the reset pane to login and makes the code field visible again; values typed in
     * the reset pane are kept.
     */
    private void forgetGoBack() {
        mForget_get_msg_word.setVisibility(View.VISIBLE);
        login_xml.setVisibility(View.VISIBLE);
        mForget_user_password_xml.setVisibility(View.GONE);
    }

    /**
     * Goes through checkedUserName with state "", so the server name check is skipped and the
     * shared callback decides from the three reset fields whether forgetPassWordToS is called.
     */
    private void forgetResetPassWord() {
        if (mForget_get_msg_word.getText().toString() != null) {
            checkedUserName("forgetPassWord", mForget_user_phone_number.getText().toString(), "");
        }
    }

    /**
     * Only swaps panes; the registration pane's visibility is left unchanged.
     */
    private void forgetUserPassWord() {
        login_xml.setVisibility(View.GONE);
        mForget_user_password_xml.setVisibility(View.VISIBLE);
    }

    /**
     * 按下时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every ACTION_DOWN before any child sees the event, so a tap anywhere, even on
        // another field, first hides the keyboard; the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN that reached onTouchEvent, used as the swipe
     * start point.
     */
    int mDownX;
    int mDownY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no child view consumed arrive here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int tempX = (int) ev.getRawX();
                int tempY = (int) ev.getRawY();
                int offsetX = tempX - mDownX;
                int offsetY = tempY - mDownY;
                // A move counts as a downward swipe when it is more vertical than horizontal and
                // more than 20 dp down. Example: down at (100, 200), move to (110, 290) gives
                // offsetX 10 and offsetY 90, so if 20 dp is under 90 px LoginActivity opens; an
                // upward move gives a negative offsetY and nothing happens.
                if (Math.abs(offsetY) > Math.abs(offsetX) && offsetY > ScreenUtils.dp2px(20)) {
                    if (offsetY > 0) {
                        Intent aIntent = new Intent(LoginSecondActivity.this, LoginActivity.class);
                        startActivity(aIntent);
                        finish();
                        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                        return true;
                    }

                }

                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // Loads mAuthUrl into the captcha view, showing agin_get until it loads, then removes the
        // prompt the click put up.
        ImageViewHelper.setImageWithResPlaceholder(mAuthImg, mAuthUrl, 0, 0, R.drawable.agin_get);
        PromptUtils.hideLoading();
    }

    /**
     * 登陆账号
     */
    private void Login(String userName, String pwd, String key) {
        // The prompt is hidden by handleFailure, or on success by gotoHome after the 2000 ms
        // delay.
        PromptUtils.showLoading(this, "登录中···");
        ApiRequests.loginByUsername(userName, pwd, null, key).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestSuccess(TokenResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(TokenResult result) {
                handleFailure(result);
            }

            public void handleFailure(TokenResult result) {
                PromptUtils.hideLoading();
                // Hands the code and message to the shared error handler; no field of this screen
                // changes.
                AppUtil.handleErrorCode(LoginSecondActivity.this, result.getCode(), result.getMessage());
            }

            public void handleSuccess(TokenResult trd) {
                // Kept in the field so saveUserPwd, which runs later from gotoHome, can read it.
                code = trd.getCode();
                if (code == 0) {
                    accessToken = trd.getData().getToken();
                    chatToken = trd.getData().getChatToken();
                    chatId = trd.getData().getChatId();
                    // User info refresh, token saving and push binding all start at once; only the
                    // move to MainActivity waits 2000 ms.
                    RemoteApi.refreshUserInfo(LoginSecondActivity.this, accessToken);
                    /**
                     * 利用sharedpreferences保存用户信息
                     */
                    SpUtil.getPreferences().edit().putString("access_token_key", accessToken).commit();
                    // Each key gets its own editor and commit, and commit writes synchronously
                    // before returning.
                    SpUtil.getPreferences().edit().putString("chat_token", chatToken).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", chatId).commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoHome();
                        }
                    }, 2000);
                    // This binding passes the push client id first and the access token second;
                    // gotoHome binds again later with cid and the client id.
                    PushBinder.bindPushClient(PushManager.getInstance().getClientid(getApplicationContext()), accessToken, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                        }

                        @Override
                        public void onFailure(int code, Object obj) {
                        }
                    });
                } else if (trd.getCode() == 10007) {
                    // Code 10007 asks for an image captcha: the row is shown and an image URL
                    // built from the API host is loaded. The next login then sends mAuthKey's text
                    // with it.
                    findViewById(R.id.auth_code).setVisibility(View.VISIBLE);
                    mAuthUrl = AppConfig.getApiHost() + "/api/authcode" + "?authKey=" + "AUTH_KEY_PLACEHOLDER";
                    ImageViewHelper.setImageWithResPlaceholder(mAuthImg, mAuthUrl, 0, 0, R.drawable.agin_get);
                } else if (trd.getCode() == 10005) {
                    PromptUtils.showToast("用户名或密码错误", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Closes the loading prompt, saves the user name and binds push with cid, then replaces this
     * screen with MainActivity; finish keeps Back from returning here.
     */
    private void gotoHome() {
        PromptUtils.hideLoading();
        saveUserPwd(1);
        PushBinder.bindPushClient(cid, PushManager.getInstance().getClientid(getApplication()), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int i, Object o) {

            }
        });
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 保存用户名；密码不存（偏好文件里是明文），旧版存下的也删掉
     */
    private void saveUserPwd(int i) {
        // Nothing is saved unless code is 0. i picks the source field: 1 for the login pane, 2 for
        // registration. In both cases any stored login_pwd is removed.
        if (code == 0) {
            if (i == 1) {
                SpUtil.getPreferences().edit().putString("login_username", mUserName.getText().toString()).commit();
                SpUtil.getPreferences().edit().remove("login_pwd").commit();
            } else if (i == 2) {
                SpUtil.getPreferences().edit().putString("login_username", register_user_name.getText().toString()).commit();
                SpUtil.getPreferences().edit().remove("login_pwd").commit();

            }
        }
    }

    /**
     * Same ending as gotoHome, but it saves the registration phone and opens
     * RegisterGuidePageActivity instead.
     */
    private void gotoHomeRegister() {
        saveUserPwd(2);
        PromptUtils.hideLoading();
        PushBinder.bindPushClient(cid, PushManager.getInstance().getClientid(getApplication()), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int i, Object o) {

            }
        });
        Intent intent = new Intent(this, RegisterGuidePageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 用其它方式登录
     */
    private void loginQiTa(String sourceId, String openId, int medium) {

        // Sends the provider token and id with a medium number (4 from the Weibo listener, 2 from
        // loginListener). On code 0 it stores tokens like the password login but waits 1000 ms
        // before gotoHome. code is not set here, so saveUserPwd sees whatever an earlier login
        // left.
        ApiRequests.loginThird(sourceId, openId, medium).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestSuccess(TokenResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(TokenResult result) {
                handleFailure(result);
            }

            public void handleFailure(TokenResult result) {
            }

            public void handleSuccess(TokenResult trd) {
                if (trd.getCode() == 0) {
                    String token = trd.getData().getToken();
                    RemoteApi.refreshUserInfo(LoginSecondActivity.this, token);
                    SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
                    SpUtil.getPreferences().edit().putString("chat_token", trd.getData().getChatToken()).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", trd.getData().getChatId()).commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoHome();
                        }
                    }, 1000);
                    PushBinder.bindPushClient(PushManager.getInstance().getClientid(getApplicationContext()), token, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                        }

                        @Override
                        public void onFailure(int code, Object obj) {
                        }
                    });
                }

            }
        });

    }


    @Override
    public void onDataChanged(IssueKey key, Object data) {
        // Finishes on LOGIN_OK only; other keys are ignored.
        if (IssueKey.LOGIN_OK.equals(key)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this observer from EventDispatcher before the activity is torn down.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {

        }
    }

    @Subscribe
    public void helloEventBus(EventBusData eventBusData) {
        // Only events with code 2 set cid; their data string is stored as is.
        if (eventBusData.getCode() == 2) {
            cid = eventBusData.getData();
        }
    }

    /**
     * Each progress change posts the position as a percentage to handler with what 0.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            Message message = new Message();
            Bundle data = new Bundle();
            // Casting to float before dividing keeps the fraction. Example: progress 37 of max 100
            // gives 37.0, shown as "37.0/100"; integer division would give 0 for any value below
            // max.
            data.putFloat("key", (float) seekBar.getProgress() / seekBar.getMax() * 100);
            message.setData(data);
            message.what = 0;
            handler.sendMessage(message);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A code is requested only when the thumb is released at the very end. Any earlier
            // release snaps back to 0, and an empty phone also resets after a toast.
            if (seekBar.getProgress() == seekBar.getMax()) {
                if (register_user_name.getText().toString().length() == 0) {
                    PromptUtils.showToast("手机号不能为空", Toast.LENGTH_LONG);
                    seekBar.setProgress(0);
                } else {
                    // Starts the SMS chain with state "reg", so the server check of the number
                    // runs first.
                    checkedUserName("auth", register_user_name.getText().toString(), "reg");
                }
            } else {
                seekBar.setProgress(0);
            }
        }

    };

    /**
     * Extends CustomSeekChangeListener, whose methods are empty, so the super calls add nothing.
     */
    SeekBar.OnSeekBarChangeListener forgetSeekBarChangeListener = new CustomSeekChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            super.onProgressChanged(seekBar, i, b);
            Message message = new Message();
            Bundle data = new Bundle();
            data.putFloat("key", (float) seekBar.getProgress() / seekBar.getMax() * 100);
            message.setData(data);
            // what 100 marks the reset bar, but handler writes the same textviewtwo view for both
            // bars.
            message.what = 100;
            handler.sendMessage(message);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            super.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() == seekBar.getMax()) {
                if (mForget_user_phone_number.getText().toString().length() == 0) {
                    PromptUtils.showToast("手机号不能为空", Toast.LENGTH_LONG);
                    seekBar.setProgress(0);
                } else if (UserUtils.isValidPhone(mForget_user_phone_number.getText().toString(), LoginSecondActivity.this, true)) {
                    checkedUserName("auth", mForget_user_phone_number.getText().toString(), "");
                } else {
                    seekBar.setProgress(0);
                }
            } else {
                seekBar.setProgress(0);
            }
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                textviewtwo.setText(msg.getData().getFloat("key") + "/100");
            } else if (msg.what == 100) {
                textviewtwo.setText(msg.getData().getFloat("key") + "/100");
            }
        }
    };


    /**
     * 检验手机号是否已经被使用. The forgot-password pane (state "") is for a phone that is registered,
     * so it goes on without the check.
     */
    private void checkedUserName(final String str, final String phone, final String state) {
        // One callback serves three tags. str picks the action: auth requests an SMS code, while
        // register and forgetPassWord check fields and submit. state is passed on to
        // sendMd5MessageRegs.
        RequestCallback<BaseResult> checked = new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // A non-zero code from checkUsername is reported as the number already being
                // registered.
                if (result.getCode() == 0) {
                    if (str == "auth") {
                        // Signs the request with an MD5 of the phone digits followed by the
                        // current milliseconds. Example: phone 13800000000 at time 1234 hashes
                        // "138000000001234". Long.valueOf requires the phone to be all digits.
                        long systemTimes = Long.valueOf(phone);
                        long tiems = Long.valueOf(System.currentTimeMillis());
                        String actionValues = systemTimes + "" + tiems;
                        String md = SecurityUtils.MD5.get32MD5String(actionValues);
                        LoginSecondActivity.this.sendMd5MessageRegs(Long.valueOf(phone), md, tiems, state);
                    }
                    if (str == "register") {
                        // All three fields must be non-empty; otherwise the first empty one,
                        // checked in the order password, code, phone, gets a toast.
                        if (register_pass_word.getText().toString().length() > 0 && register_get_msg_word.getText().toString().length() > 0 && register_user_name.getText().toString().length() > 0) {
                            register(phone);
                        } else if (register_pass_word.getText().toString().length() == 0) {
                            PromptUtils.showToast("", Toast.LENGTH_LONG);
                        } else if (register_get_msg_word.getText().toString().length() == 0) {
                            PromptUtils.showToast("", Toast.LENGTH_LONG);
                        } else if (register_user_name.getText().toString().length() == 0) {
                            PromptUtils.showToast("请输入手机号", Toast.LENGTH_LONG);
                        }
                    }else if(str == "forgetPassWord"){
                        // The pass test checks code, new password and phone; the toasts check new
                        // password first, then code, then phone.
                        if(mForget_get_msg_word.getText().toString().length()>0 && mForget_new_pass_word.getText().toString().length() > 0 && mForget_user_phone_number.getText().toString().length() > 0){
                            forgetPassWordToS(phone);
                        }else if(mForget_new_pass_word.getText().toString().length() == 0){
                            PromptUtils.showToast("", Toast.LENGTH_LONG);
                        }else if(mForget_get_msg_word.getText().toString().length() == 0){
                            PromptUtils.showToast("", Toast.LENGTH_LONG);
                        }else if(mForget_user_phone_number.getText().toString().length() == 0){
                            PromptUtils.showToast("请输入手机号", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    PromptUtils.showToast("该号码已被注册", Toast.LENGTH_LONG);
                }
                // Logs the tag followed by the result under an empty log tag.
                Log.i("", str + result.toString());
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                // A failed request only shows the server message; the seek bar keeps its position.
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        };
        // For state "" (the reset pane), checkUsername is never sent: a fresh BaseResult is fed to
        // the callback directly, on the current thread.
        if ("".equals(state)) {
            checked.onRequestSuccess(new BaseResult());
        } else {
            ApiRequests.checkUsername(phone).execute(checked);
        }
    }

    /**
     * 找回密码服务端验证
     */
    private void forgetPassWordToS(final String phone){
        // Sends the phone, new password and SMS code from the reset pane.
        ApiRequests.resetPasswordByPhone(phone, mForget_new_pass_word.getText().toString(), mForget_get_msg_word.getText().toString()).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestSuccess(TokenResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(TokenResult result) {
                handleFailure(result);
            }

            public void handleFailure(TokenResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }

            public void handleSuccess(TokenResult trd) {
                Log.e("dataResult === ", "" +trd.toString());
                Log.e("dataResult === ", "" +trd.getData());
                Log.e("dataResult === ", "" +trd.getMessage());
                // On code 0 the reset pane closes and returns to its first state: drag bar shown,
                // countdown row hidden, progress 0 and all three fields cleared.
                if(trd.getCode()==0){
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    mForget_user_password_xml.setVisibility(View.GONE);
                    login_xml.setVisibility(View.VISIBLE);
                    forget_get_msg_seek_bar_rel.setVisibility(View.VISIBLE);
                    forget_get_msg_rel.setVisibility(View.GONE);
                    mForget_seek_bar.setProgress(0);
                    mForget_new_pass_word.setText("");
                    mForget_get_msg_word.setText("");
                    mForget_user_phone_number.setText("");
                }else{
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                }

            }
        });
    }

    /**
     * Second step of the SMS chain: sends the phone, the MD5 and its time to obtain an encrypted
     * dynamic key.
     */
    private void sendMd5MessageRegs(final long phone, String md, long times, final String state) {
        ApiRequests.getDynamicKey(phone, md, times).execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestSuccess(BlowFlshResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(BlowFlshResult result) {
                handleFailure(result);
            }

            public void handleFailure(BlowFlshResult result) {

            }

            public void handleSuccess(BlowFlshResult result) {
                try {
                    // The decrypted value must hold at least two comma-separated parts, and the
                    // second is the time sent next. Example: "ab,1234" with phone 13800000000
                    // hashes "ab123413800000000" and sends 1234.
                    String value = BlowFlshCipher.decrypt("", result.getData(), "");
                    String[] number = value.split(",");
                    String value1 = SecurityUtils.MD5.get32MD5String(number[0] + number[1] + phone);
                    LoginSecondActivity.this.sendBlowFlshAct(phone, value1, Long.valueOf(number[1]), state);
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
        });
    }

    private void sendBlowFlshAct(long phone, String navCode, long systemTime, final String type) {
        // Last step: asks the server to send the SMS; type decides which pane switches to its
        // countdown.
        ApiRequests.sendSmsVerify(phone, navCode, systemTime).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                PromptUtils.showToast("", Toast.LENGTH_LONG);
                // "reg" means the registration pane and "" the reset pane, matching the state
                // strings passed from the seek bars.
                if (type == "reg") {
                    register_seek_bar_relative.setVisibility(View.GONE);
                    register_get_msg_rel.setVisibility(View.VISIBLE);
                    // Cancelling the old timer before starting a new 60 s one keeps a single
                    // countdown writing the hint.
                    if (mMyCountDownTimer != null) {
                        mMyCountDownTimer.cancel();
                        mMyCountDownTimer = new RegisterCountDownTimer(60000, 1000);
                        mMyCountDownTimer.start();
                    } else {
                        mMyCountDownTimer = new RegisterCountDownTimer(60000, 1000);
                        mMyCountDownTimer.start();
                    }
                }else if(type == ""){
                    forget_get_msg_seek_bar_rel.setVisibility(View.GONE);
                    forget_get_msg_rel.setVisibility(View.VISIBLE);
                    if (mMyCountForgetDownTimer != null) {
                        mMyCountForgetDownTimer.cancel();
                        mMyCountForgetDownTimer = new ForgetCountDownTimer(60000, 1000);
                        mMyCountForgetDownTimer.start();
                    } else {
                        mMyCountForgetDownTimer = new ForgetCountDownTimer(60000, 1000);
                        mMyCountForgetDownTimer.start();
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast("", Toast.LENGTH_LONG);
                // Resets the registration bar on failure, whichever pane sent the request.
                seekBar.setProgress(0);
            }
        });
    }

    /**
     * Counts down 60 s in 1 s steps in the registration code hint. onTick shows whole seconds
     * left, so 59000 ms shows "59", and onFinish clears the hint.
     */
    class RegisterCountDownTimer extends CountDownTimer{
        public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            register_get_msg_word.setHint("" + millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            register_get_msg_word.setHint("");
        }
    }

    /**
     * Same countdown for the reset pane's code field.
     */
    class ForgetCountDownTimer extends CountDownTimer{
        public ForgetCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mForget_get_msg_word.setHint("" + millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mForget_get_msg_word.setHint("");
        }
    }

    /**
     * 注册后的请求
     */
    private void register(final String phone) {
        // The prompt is hidden by handleFailure, or on success by gotoHomeRegister after the 1000
        // ms delay.
        PromptUtils.showLoading(this, "加载中···");
        ApiRequests.registerPhone(phone, register_pass_word.getText().toString(), register_get_msg_word.getText().toString()).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestSuccess(TokenResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(TokenResult result) {
                handleFailure(result);
            }

            public void handleFailure(TokenResult result) {
                PromptUtils.hideLoading();
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }

            public void handleSuccess(TokenResult trd) {
                // On code 0 tokens are stored as in the login paths. code is not set here, so
                // saveUserPwd(2) acts on the code an earlier login left, or 0 if there was none.
                if (trd.getCode() == 0) {
                    String token = trd.getData().getToken();
                    RemoteApi.refreshUserInfo(LoginSecondActivity.this, token);
                    SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
                    SpUtil.getPreferences().edit().putString("chat_token", trd.getData().getChatToken()).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", trd.getData().getChatId()).commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoHomeRegister();
                        }
                    }, 1000);
                }
                Log.i("", trd.toString());
            }
        });


    }


    //新浪登陆监听
    private class WeiboLoginListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // Only a parsed token with a valid session goes on; it is also kept under weibo_token
            // before loginQiTa runs with medium 4.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                String token = accessToken.getToken();
                SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
                String uid = accessToken.getUid();
                loginQiTa(token, uid, 4);
            }

        }

        @Override
        public void onCancel() {
            PromptUtils.showToast("", Toast.LENGTH_LONG);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            PromptUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject. getString throws when a key is missing, and the
            // empty catch then drops the login. expires_in is read but its value discarded, so a
            // reply without it also stops here.
            JSONObject mJSONObject = (JSONObject) response;//转化为JSON对象
            try {
                String accessToken = mJSONObject.getString("access_token");
                mJSONObject.getString("expires_in");
                String imid = mJSONObject.getString("openid");
                loginQiTa(accessToken, imid, 2);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Refills the login fields from preferences on every return to the screen, overwriting
     * whatever was typed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSaveUserInfo();
    }


    /**
     * Base listener with empty methods; forgetSeekBarChangeListener overrides the callbacks it
     * uses.
     */
    class CustomSeekChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}

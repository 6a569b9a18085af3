/*
 * Runs the login screen, which offers WeChat, QQ and Weibo sign-in, a link to the protocol page,
 * and a tap or upward swipe that leads to LoginSecondActivity. A tap stores the view id in loginId
 * and starts that SDK's authorization. QQ and Weibo return through onActivityResult, which loginId
 * routes to the matching SDK listener. Their tokens then reach loginQQ or loginQiTa, which call
 * the backend with type 2 or 4. On code 0 those methods store the backend and chat credentials,
 * bind push, and open MainActivity after one second. The static instance, the static mTencent and
 * the cid received over EventBus are shared state, and a LOGIN_OK event from EventDispatcher
 * closes the screen.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belvoria.R;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.ActivityStack;
import com.belvoria.push.PushBinder;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener ,OnDataChangeObserver {

    /**
     * Set in onCreate to the most recently created screen and handed to WXEntryActivity so the
     * WeChat reply can reach it.
     */
    public static LoginActivity instance;
    private CheckBox mProtocolCheck; //协议checkbox
    private LinearLayout mDownLL;
    private EditText mUserName;
    private EditText mPassWord;
    private EditText mAuthKey;
    private TextView mLoginButton;
    private TextView mRegisterButton;
    private TextView mForgetPassWord;
    private ImageView mDelete;
    private ImageView mAuthImg;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE measures the drag from them.
     */
    private int mDownX;
    private int mDownY;
    private String mAuthUrl; //认证图片地址
    private TextView mProtocolTxt;//协议
    private ImageView mWechatLogin;//微信登录

    private ImageView mTencentLogin; //腾讯登录
    private ImageView mWeiboLogin;//微博登录
    /**
     * Filled only by helloEventBus on a code 2 message and read by gotoHome; it stays null until
     * such a message arrives.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Every creation of this screen starts from cleared user data before any login is
        // attempted.
        UserUtils.clearUserData();
        instance = this;
        // Registered before any push message can arrive, and unregistered in onDestroy so the bus
        // does not keep calling a destroyed screen.
        EventBus.getDefault().register(this);//注册个推给的回调
        ActivityStack.getInstance().addActivity(this);
        initView();
        initClickListener();
        // Lets a login finished on another screen close this one through onDataChanged.
        EventDispatcher.getInstance().addObserver(IssueKey.LOGIN_OK,this);
    }

    private void initClickListener() {
        mProtocolTxt.setOnClickListener(this);
        mDownLL.setOnClickListener(this);
        mWechatLogin.setOnClickListener(this);
        mTencentLogin.setOnClickListener(this);
        mWeiboLogin.setOnClickListener(this);
    }

    private void initView() {
        mDownLL = (LinearLayout) findViewById(R.id.login_down_ll);
        mProtocolTxt = (TextView) findViewById(R.id.protocol_txt);
        mWechatLogin = (ImageView) findViewById(R.id.login_wechat);
        mWeiboLogin = (ImageView) findViewById(R.id.login_weibo);
        mTencentLogin = (ImageView) findViewById(R.id.login_tencent);
    }

    @Override
    public void onClick(View v) {
        // Recorded before the switch because onActivityResult uses it, not the request code, to
        // pick which SDK receives the result.
        loginId = v.getId();
        switch (v.getId()) {
            case R.id.login_wechat:
                IWXAPI api = WXAPIFactory.createWXAPI(this, UserUtils.wechatAppId, true);
                api.registerApp(UserUtils.wechatAppId);
                // Without the WeChat app no request is sent; the break ends this case after the
                // toast.
                if (!api.isWXAppInstalled()) {
                    PromptUtils.showToast("检测到您未安装微信，请安装微信后重试", Toast.LENGTH_LONG);
                    break;
                }
                // The installed app must support at least the SDK's minimum API level, or the user
                // gets the second toast instead of an auth request.
                if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                    api.registerApp(UserUtils.wechatAppId);
                    SendAuth.Req msg = new SendAuth.Req();
                    msg.scope = "snsapi_userinfo";
                    msg.state = "ZhuangDianBi";
                    // WXEntryActivity receives the WeChat reply, so it has to know this screen
                    // before sendReq.
                    WXEntryActivity.setInstance(instance, 0);
                    api.sendReq(msg);
                } else {
                    PromptUtils.showToast("微信状态异常，请检查微信是够可以正常启动或更新版本", Toast.LENGTH_LONG);
                }
                break;
            case R.id.login_tencent:
                // A new instance is created on every QQ tap and kept in the static field, which
                // the user-info request and the login both use.
                mTencent = Tencent.createInstance(UserUtils.qqAppId, this);
                UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                info.getUserInfo(userInfoListener);
                // The result comes back through onActivityResult, which passes it to loginListener
                // via Tencent.onActivityResultData.
                mTencent.login(this, "all", loginListener);
                break;
            case R.id.login_weibo:
                AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                        "http://redirect.example",
                        "email,direct_messages_read,direct_messages_write,"
                                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "follow_app_official_microblog," + "invitation_write");
                // Kept in a field because onActivityResult later calls authorizeCallBack on this
                // same handler when loginId is the Weibo button.
                mSsoHandler = new SsoHandler(this, authInfo);
                if (mSsoHandler != null) {
                    mSsoHandler.authorize(mLoginListener);
                }
                break;
            case R.id.protocol_txt:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;

            case R.id.login_down_ll:
                // Disabled first so a second tap cannot start another LoginSecondActivity before
                // finish takes effect.
                mDownLL.setClickable(false);
                startActivity(new Intent(this, LoginSecondActivity.class));
                finish();
                // Called after startActivity and finish so the custom enter and exit animations
                // replace the default transition.
                overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
                break;

            default:
                break;
        }

    }

    /**
     * 后台请求qq登录接口
     */
    private void loginQQ(final String access_token, final String openID) {
        // Type 2 marks a QQ login to the backend. A nonzero code or a failed request is toasted
        // and hides the loading dialog shown before this call.
        ApiRequests.loginThird(access_token, openID, 2).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestFailure(TokenResult result) {
                PromptUtils.showToast("登录失败", Toast.LENGTH_LONG);
                PromptUtils.hideLoading();
            }

            @Override
            public void onRequestSuccess(TokenResult result) {
                // Only code 0 stores credentials and moves on; any other code leaves this screen
                // as it is.
                if (result.getCode() == 0) {
                    // This is the backend's token, not the QQ token, and it is kept in the
                    // accessToken field.
                    accessToken = result.getData().getToken();
                    RemoteApi.refreshUserInfo(LoginActivity.this, accessToken);
                    // Each value is written with its own editor and a synchronous commit, so all
                    // three are on disk before the delayed gotoHome runs.
                    SpUtil.getPreferences().edit().putString("access_token_key", accessToken).commit();
                    SpUtil.getPreferences().edit().putString("chat_token", result.getData().getChatToken()).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", result.getData().getChatId()).commit();
                    // After 1000 ms gotoHome hides the loading dialog and opens MainActivity; the
                    // push binding below starts without waiting for that delay.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gotoHome();
                        }
                    }, 1000);
                    // Binds this device's push client id to the backend token; both outcomes are
                    // only logged.
                    PushBinder.bind(PushManager.getInstance().getClientid(LoginActivity.this.getApplicationContext()), accessToken, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.e("TAG", "success: loginQQ=====0000");
                        }

                        @Override
                        public void onFailure(int code, Object data) {
                            Log.e("TAG", "success:loginQQ =====1111");
                        }
                    });
                }
            }
        });
    }
    //腾讯
    public static Tencent mTencent;
    /**
     * The Tencent login result, delivered from onActivityResult; cancel and error do nothing, and
     * a response missing any of the read keys throws inside the try and is dropped.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                // The loading dialog is shown here because loginQQ does not show one itself,
                // though its failure path and gotoHome hide it.
                PromptUtils.showLoading(LoginActivity.this, "登录中···");
                loginQQ(accessToken, openID);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError arg0) {//授权失败
        }

    };

    //QQ用户信息
    IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null response ends the handler before the cast.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            try {
                // The ret, nickname and gender values are read only to be logged.
                int res = jsonResponse.getInt("ret");
                System.out.println("json=" + jsonResponse);
                String nickname = jsonResponse.getString("nickname");
                String gender = jsonResponse.getString("gender");
                Log.e("AF========", nickname + "......" + "ret" + res);
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError arg0) {
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no child view consumed reach this method, so the swipe works on empty
        // areas of the screen.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();

                int disX = upX - mDownX;
                int disY = upY - mDownY;

                // Only a mostly vertical drag counts; for example, a move of disX = 10 and disY =
                // -100 passes this check.
                if (Math.abs(disY) > Math.abs(disX)) {
                    // The drag must go upward past the pixel value of dp2px(-20). If that value is
                    // -40, then disY = -100 opens the next screen and disY = -30 does not.
                    if (disY < ScreenUtils.dp2px(-20) && disY < 0 && !isFinishing()) {
                        Intent intent = new Intent(this, LoginSecondActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
                        // The screen is finishing now, so the further moves of the same drag
                        // start no second one.
                        return true;
                    }
                }
                break;

        }

        // Any other touch, including a drag that is too short, goes on to the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 跳转主页
     */
    private void gotoHome() {
        // Closes the loading dialog opened before the backend call.
        PromptUtils.hideLoading();
        // Binds the push ids with callbacks that ignore the outcome.
        PushBinder.bind(cid, PushManager.getInstance().getClientid(getApplication()), new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, Object data) {
            }
        });
        // Finishing after the start keeps the back key from returning to the login screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private SsoHandler mSsoHandler;
    /**
     * One callback instance serves every Weibo authorization started from this screen.
     */
    private WeiboAuthCallback mLoginListener = new WeiboAuthCallback();
    private int loginId;
    private String accessToken;

    /**
     * Receives the Weibo SSO outcome; cancel and exception show a toast, and only a valid token
     * leads to a backend login.
     */
    private class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onCancel() {
            PromptUtils.showToast("取消授权", Toast.LENGTH_LONG);
        }

        @Override
        public void onComplete(Bundle values) {

            // A token that is null or has no valid session is skipped without any message.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                String token = accessToken.getToken();
                // The Weibo token is saved under its own key, apart from the backend token that
                // loginQiTa stores.
                SpUtil.getPreferences().edit().putString("weibo_token", token).commit();

                String openid = accessToken.getUid();
                // Type 4 marks a Weibo login to the backend.
                loginQiTa(token, openid, 4);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            PromptUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
        }

    }

    /**
     * 后台请求 其他登录接口
     */
    private void loginQiTa(final String access_token, final String openID, int type) {
        // Unlike loginQQ, this method shows the loading dialog itself, so callers need not.
        PromptUtils.showLoading(this, "登录中···");
        //type 2 腾讯QQ, 4 微博
        ApiRequests.loginThird(access_token, openID, type).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestFailure(TokenResult result) {
                handleFailure(result);
            }

            @Override
            public void onRequestSuccess(TokenResult result) {
                handleSuccess(result);
            }

            private void handleFailure(TokenResult result) {
                PromptUtils.showToast("登录失败", Toast.LENGTH_LONG);
                PromptUtils.hideLoading();
            }

            // Same steps as the success path of loginQQ, except that the backend token stays local
            // and the accessToken field is not updated.
            private void handleSuccess(TokenResult result) {
                if (result.getCode() == 0) {
                    String token = result.getData().getToken();
                    RemoteApi.refreshUserInfo(LoginActivity.this, token);
                    SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
                    SpUtil.getPreferences().edit().putString("chat_token", result.getData().getChatToken()).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", result.getData().getChatId()).commit();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gotoHome();
                        }
                    }, 1000);
                    PushBinder.bind(PushManager.getInstance().getClientid(LoginActivity.this.getApplicationContext()), token, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.e("TAG", "success: loginQiTa=====0000");
                        }

                        @Override
                        public void onFailure(int code, Object data) {
                            Log.e("TAG", "success: loginQiTa=====11111");
                        }
                    });
                }
            }
        });
    }

    //腾讯微博回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The last tapped button decides the route, because both SDKs deliver their result to this
        // one callback.
        switch (loginId) {
            case R.id.login_tencent:
                // Only results carrying the QQ login request code go to loginListener.
                if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
                    Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
                }
                break;

            case R.id.login_weibo:
                // Relies on mSsoHandler, which is created only by a Weibo tap, the same tap that
                // sets loginId to this case.
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                break;

            default:
                break;
        }

        // The superclass is called for every result, whether or not a login SDK handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
         // Other keys are ignored.
         if (IssueKey.LOGIN_OK.equals(key))
             finish();
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are removed here.
        EventBus.getDefault().unregister(this);
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void helloEventBus(EventBusData message) {
        // Only code 2 is handled, and its data is stored as cid; all other codes are ignored.
        switch (message.getCode()) {
            case 2:
                cid = message.getData();//个推的ids
                break;

            default:
                break;
        }
    }

}

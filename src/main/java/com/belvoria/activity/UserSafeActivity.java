/*
 * Account security screen: phone binding or password change, plus binding WeChat, QQ or Weibo
 * accounts. onCreate uses the "phone" extra to show either the phone-binding row or the password
 * row, reads the access token and calls checkBind, whose third-party flag hides the rows of the
 * providers that are not bound. Tapping a provider row starts that SDK's authorization, and
 * loginId records the tapped row so onActivityResult passes the result to the matching SDK. The QQ
 * and Weibo callbacks send the provider token and id to ApiRequests.bindThird with third ids 2 and
 * 4, then run checkBind again. WeChat is handed to WXEntryActivity.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.CheckBindResult;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.wxapi.WXEntryActivity;

import org.json.JSONObject;

/**
 * 用户安全 绑定手机 第三方登陆绑定 修改密码
 */

public class UserSafeActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    private RelativeLayout act_setting_user_safe_bang_phone;
    private RelativeLayout act_setting_user_safe_mima;
    private RelativeLayout rl_bindweixin;
    private RelativeLayout rl_bindqq;
    private RelativeLayout rl_bindweibo;
    private TextView tv_bindqq;
    private TextView tv_bindweibo;
    private TextView tv_bindweixin;
    private Context context;
    private String phone;
    private String mToken;
    /**
     * Phone binding flag from checkBind, 1 or 0.
     */
    private int bindPhone;
    /**
     * Bound provider id from checkBind. bindThrid maps 2 to QQ, 3 to WeChat and 4 to Weibo; other
     * values change no rows.
     */
    private int bindthird;
    /**
     * Created only on a Weibo tap. onActivityResult uses it only while loginId is the Weibo row,
     * which is set by that same tap.
     */
    private SsoHandler mSsoHandler;
    // 最近点击的条目id，用于分发onActivityResult
    private int loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_safe);
        mActionTitle.setText("账户安全");
        act_setting_user_safe_bang_phone = (RelativeLayout) findViewById(R.id.act_setting_user_safe_bang_phone);
        act_setting_user_safe_bang_phone.setOnClickListener(this);
        act_setting_user_safe_mima = (RelativeLayout) findViewById(R.id.act_setting_user_safe_mima);
        //各第三方绑定的条目
        rl_bindweixin = (RelativeLayout) findViewById(R.id.rl_bindweixin);
        rl_bindqq = (RelativeLayout) findViewById(R.id.rl_bindqq);
        rl_bindweibo = (RelativeLayout) findViewById(R.id.rl_bindweibo);
        tv_bindqq = (TextView) findViewById(R.id.tv_bindqq);
        tv_bindweibo = (TextView) findViewById(R.id.tv_bindweibo);
        tv_bindweixin = (TextView) findViewById(R.id.tv_bindweixin);
        rl_bindweixin.setOnClickListener(this);
        rl_bindqq.setOnClickListener(this);
        rl_bindweibo.setOnClickListener(this);
        // May be null when no login is stored; it is passed as-is to every request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        act_setting_user_safe_mima.setOnClickListener(this);
        Intent intent = getIntent();
        Log.e("=========222====", "=======333====" + getIntent().getStringExtra("phone"));
        phone = intent.getStringExtra("phone");
        // A missing or empty phone hides the password row; otherwise the phone-binding row is
        // hidden.
        if (phone == null || TextUtils.isEmpty(phone)) {
            act_setting_user_safe_mima.setVisibility(View.GONE);
        } else {
            act_setting_user_safe_bang_phone.setVisibility(View.GONE);
        }
        checkBind();
    }

    /**
     * 检查各项绑定的状态
     */
    private void checkBind() {
        // Runs on create and again after each bind attempt. The response is cast to
        // CheckBindResult; success stores both flags and updates the rows, and failure shows the
        // server message.
        ApiRequests.checkBind(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                onBindStatusLoaded((CheckBindResult) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onBindStatusFailed((CheckBindResult) result);
            }

            private void onBindStatusLoaded(CheckBindResult result) {
                bindPhone = result.getData().getPhone();
                bindthird = result.getData().getThird();
                if (bindPhone == 1) {
                } else if (bindPhone == 0) {
                }
                //第三方绑定查询
                bindThrid(bindthird);
            }

            private void onBindStatusFailed(CheckBindResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Example: 3 hides the Weibo and QQ rows and shows the WeChat bound label. Nothing here makes
     * rows visible again, so rows hidden by an earlier call stay hidden.
     */
    private void bindThrid(int bindthird) {
        if (bindthird == 2) {
            rl_bindweibo.setVisibility(View.GONE);
            rl_bindweixin.setVisibility(View.GONE);
            tv_bindqq.setVisibility(View.VISIBLE);

        } else if (bindthird == 3) {
            rl_bindweibo.setVisibility(View.GONE);
            rl_bindqq.setVisibility(View.GONE);
            tv_bindweixin.setVisibility(View.VISIBLE);
        } else if (bindthird == 4) {
            rl_bindqq.setVisibility(View.GONE);
            rl_bindweixin.setVisibility(View.GONE);
            tv_bindweibo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Recorded on every click, because onActivityResult dispatches on it rather than on the
        // request code.
        loginId = v.getId();
        switch (v.getId()) {
            case R.id.act_setting_user_safe_mima:
                Intent intent = new Intent(context, UserSafeReplacePasswordActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.act_setting_user_safe_bang_phone:
                Intent intent1 = new Intent(context, UserSafeBangPhoneActivity.class);
                startActivity(intent1);
                break;
            //微信登录
            case R.id.rl_bindweixin:
                // Requires WeChat to be installed and to support at least MIN_SDK_INT. The request
                // asks for the snsapi_userinfo scope, and this activity is handed to
                // WXEntryActivity before the request goes out.
                IWXAPI api1 = WXAPIFactory.createWXAPI(this, UserUtils.wechatAppId, true);
                api1.registerApp(UserUtils.wechatAppId);
                if (api1.isWXAppInstalled()) {
                    if (api1.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                        api1.registerApp(UserUtils.wechatAppId);
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "DemoApp";
                        WXEntryActivity.setInstance(this, 1);
                        api1.sendReq(req);
                    } else {
                        PromptUtils.showToast("微信状态异常，请检查微信是够可以正常启动或更新版本", Toast.LENGTH_LONG);
                    }
                } else {
                    PromptUtils.showToast("检测到您未安装微信，请安装微信后重试", Toast.LENGTH_LONG);
                }
                break;
            //QQ
            case R.id.rl_bindqq:
                // mTencent is replaced on each tap. The user-info query starts before login, using
                // the instance's current QQ token, and the login result comes back through
                // onActivityResult.
                mTencent = Tencent.createInstance(UserUtils.qqAppId, this);
                UserInfo info = new UserInfo(this, mTencent.getQQToken());
                // 获取用户名称
                info.getUserInfo(userInfoListener);
                mTencent.login(this, "all", loginListener);
                break;
            case R.id.rl_bindweibo:
                // Authorization reports through mLoginListener once onActivityResult passes the
                // result to authorizeCallBack.
                AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                mSsoHandler = new SsoHandler(this, mAuthInfo);
                if (mSsoHandler != null) {
                    mSsoHandler.authorize(mLoginListener);
                }
                break;
        }
    }

    /**
     * QQ绑定的回调
     */
    IUiListener loginListener = new IUiListener() {
        public void onError(UiError arg0) {
        }

        public void onComplete(Object response) {
            JSONObject object = (JSONObject) response;
            // 获取access_token及openid
            try {
                String access_token = object.getString("access_token");
                String expires_in = object.getString("expires_in");
                String openid = object.getString("openid");
                PromptUtils.showLoading(UserSafeActivity.this, "绑定中···");
                loginQQ(access_token, openid);
            } catch (Exception e) {

            }
        }

        public void onCancel() {
        }
    };

    /**
     * Null responses are ignored. Otherwise ret and nickname are logged and gender is read but not
     * used. JSON errors are swallowed.
     */
    IUiListener userInfoListener = new IUiListener() {
        public void onError(UiError arg0) {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {

                return;
            }
            try {
                JSONObject jsonResponse = (JSONObject) response;
                int ret = jsonResponse.getInt("ret");
                System.out.println("json=" + jsonResponse);
                String nickname = jsonResponse.getString("nickname");
                String gender = jsonResponse.getString("gender");
                Log.e("AF========", nickname + "......ret" + ret);
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * QQ绑定
     */
    private void loginQQ(String code, String appCode) {
        ApiRequests.bindThird(mToken, code, appCode, 2).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                int responseCode = result.getCode();
                if (responseCode == 0) {
                    PromptUtils.showToast("绑定成功", Toast.LENGTH_LONG);
                } else if (responseCode == 60001) {
                    PromptUtils.showToast("用户已绑定第三方帐号", Toast.LENGTH_LONG);
                } else if (responseCode == 60002) {
                    PromptUtils.showToast("该第三方帐号已被绑定", Toast.LENGTH_LONG);
                } else if (responseCode == 10011) {
                    PromptUtils.showToast("第三方登陆失败", Toast.LENGTH_LONG);
                }
                //重新刷新界面
                checkBind();
                PromptUtils.hideLoading();
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast("" + result.getMessage(), Toast.LENGTH_LONG);
                PromptUtils.hideLoading();
                checkBind();
            }
        });
    }

    /**
     * Shows its own loading dialog. The account token mToken is the first bindThird argument,
     * followed by the provider token, the uid and thirdId; the result codes are handled as in
     * loginQQ.
     */
    private void loginQiTa(String token, String uid, int thirdId) {
        PromptUtils.showLoading(this, "绑定中···");
        ApiRequests.bindThird(mToken, token, uid, thirdId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                int responseCode = result.getCode();
                if (responseCode == 0) {
                    PromptUtils.showToast("绑定成功", Toast.LENGTH_LONG);
                } else if (responseCode == 60001) {
                    PromptUtils.showToast("用户已绑定第三方帐号", Toast.LENGTH_LONG);
                } else if (responseCode == 60002) {
                    PromptUtils.showToast("该第三方帐号已被绑定", Toast.LENGTH_LONG);
                } else if (responseCode == 10011) {
                    PromptUtils.showToast("第三方登陆失败", Toast.LENGTH_LONG);
                }
                PromptUtils.hideLoading();
                checkBind();
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast("" + result.getMessage(), Toast.LENGTH_LONG);
                PromptUtils.hideLoading();
                checkBind();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ row forwards only request code 11101, to loginListener. The Weibo row forwards
        // every result, and other rows forward none.
        switch (loginId) {
            case R.id.rl_bindqq:
                if (requestCode == 11101) {
                    Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
                }
                break;
            case R.id.rl_bindweibo:
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it outlives this activity; each QQ tap replaces it.
     */
    public static Tencent mTencent;

    /**
     * A parsed token with a valid session is saved under "weibo_token" with a synchronous commit
     * and then bound with third id 4. A null or invalid token ends silently.
     */
    private class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                SpUtil.getPreferences().edit().putString("weibo_token", accessToken.getToken()).commit();
                String token = accessToken.getToken();
                String uid = accessToken.getUid();
                loginQiTa(token, uid, 4);
            }
        }

        @Override
        public void onCancel() {
            PromptUtils.showToast("取消授权", Toast.LENGTH_LONG);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            PromptUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * One instance serves every Weibo authorization started on this screen.
     */
    private WeiboAuthCallback mLoginListener = new WeiboAuthCallback();
}

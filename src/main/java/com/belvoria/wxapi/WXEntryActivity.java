/*
 * Receives the result of a WeChat authorization and turns the returned code into either an app
 * login or an account binding. onCreate hands the launching intent to the WeChat API, which calls
 * back into onResp; on success the code is exchanged for a WeChat access token and openid, and
 * then loginThird or bindThird is called depending on the mode stored by setInstance. That static
 * mode is shared across instances, so setInstance has to run before authorization starts. A
 * successful login saves the returned tokens to shared preferences and opens MainActivity, and
 * each request failure is reported by toast.
 */
package com.belvoria.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.activity.MainActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.model.WeChatResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String showString;
    private String mToken;
    /**
     * Mode flag: 0 means login and 1 means bind. As a static int it is 0 if setInstance was never
     * called, so the default flow is login.
     */
    private static int mbindTag;
    private static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on signature checking in the WeChat SDK.
        api = WXAPIFactory.createWXAPI(this, UserUtils.wechatAppId, true);
        // Parses the intent that WeChat delivered and dispatches it to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);

        // Read once at creation; WechatBind passes it to bindThird, and a successful login
        // overwrites the same key.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Stores the values in statics so that the activity instance created when WeChat returns can
     * still read them in onResp.
     */
    public static void setInstance(Context context, int bindTag) {
        mContext = context;
        mbindTag = bindTag;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Bundle data = new Bundle();

        // Only the five listed codes are handled; any other code matches no case, so no toast is
        // shown and finish() is not called.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A mode other than 0 or 1 leaves showString unchanged, and later neither the
                // login branch nor the bind branch runs.
                if (mbindTag == 0) {
                    showString = "登录中...";
                } else if (mbindTag == 1) {
                    showString = "绑定中...";
                }

                // Copying the generic response into a Bundle and rebuilding it as SendAuth.Resp
                // gives access to the authorization code field.
                baseResp.toBundle(data);
                SendAuth.Resp resp = new SendAuth.Resp(data);

                String code = resp.code;
                // A null code skips the network exchange, but the activity still finishes below.
                if (code != null) {
                    loginForWechat(code, mbindTag);
                }
                // Called right after loginForWechat returns, without waiting for the request to
                // complete.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                PromptUtils.showToast("操作取消", Toast.LENGTH_SHORT);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                PromptUtils.showToast("拒绝授权，请重试", Toast.LENGTH_SHORT);
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                PromptUtils.showToast("登录失败，请检查您的网络设置", Toast.LENGTH_SHORT);
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                PromptUtils.showToast("不支持...", Toast.LENGTH_SHORT);
                finish();
                break;
        }
    }

    /**
     * type is final so the anonymous callback can read it after the request completes.
     */
    private void loginForWechat(String code, final int type) {
        // Sends the app id, app secret and authorization code. Both callbacks cast the result to
        // WeChatResult, so any other result type would throw ClassCastException.
        ApiRequests.getWeChatAccessToken(UserUtils.wechatAppId, UserUtils.wechatAppSecret, code)
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        handleFailedResult((WeChatResult) baseResult);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        handleResult((WeChatResult) baseResult);
                    }

                    public void handleResult(WeChatResult result) {
                        // With a null access token nothing further happens. Only a non-null token
                        // with type 0 or 1 leads on to login or bind.
                        if (result.getAccess_token() != null) {
                            if (type == 0) {
                                //登录
                                Wechatlogin(result.getAccess_token(), result.getOpenid());
                            } else if (type == 1) {
                                //绑定
                                WechatBind(result.getAccess_token(), result.getOpenid());
                            }

                        }

                    }

                    public void handleFailedResult(WeChatResult result) {
                        // The failure message depends on the mode. A type other than 0 or 1 only
                        // hides the loading indicator.
                        if (type == 0) {
                            //登录
                            PromptUtils.showToast("登录失败", Toast.LENGTH_SHORT);
                        } else if (type == 1) {
                            //绑定
                            PromptUtils.showToast("第三方登陆失败", Toast.LENGTH_LONG);
                        }
                        PromptUtils.hideLoading();
                    }
                });
    }

    private void WechatBind(String access_token, String openid) {
        // Sends the stored app token read in onCreate together with the WeChat credentials.
        ApiRequests.bindThird(mToken, access_token, openid, 3).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {

                // Codes 0, 60001, 60002 and 10011 each get their own toast. For example, 60002
                // shows that the third-party account is already bound; any other code shows
                // nothing, but loading is still hidden.
                int result = baseResult.getCode();
                if (result == 0) {
                    PromptUtils.showToast("绑定成功", Toast.LENGTH_LONG);

                } else if (result == 60001) {
                    PromptUtils.showToast("用户已绑定第三方帐号", Toast.LENGTH_LONG);
                } else if (result == 60002) {
                    PromptUtils.showToast("该第三方帐号已被绑定", Toast.LENGTH_LONG);

                } else if (result == 10011) {
                    PromptUtils.showToast("第三方登陆失败", Toast.LENGTH_LONG);
                }

                PromptUtils.hideLoading();
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                PromptUtils.showToast("" + baseResult.getMessage(), Toast.LENGTH_LONG);
                PromptUtils.hideLoading();
            }
        });
    }

    private void Wechatlogin(String access_token, String openid) {
        // Both callbacks cast to TokenResult, so the request must deliver that subtype.
        ApiRequests.loginThird(access_token, openid, 3).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleTokenFailure((TokenResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleTokenSuccess((TokenResult) baseResult);
            }

            public void handleTokenSuccess(TokenResult result) {
                // A non-zero code on the success path shows no toast and does not navigate.
                if (result.getCode() == 0) {
                    String token = result.getData().getToken();

                    // The fresh token is passed directly, so this call does not depend on the
                    // preference writes below.
                    RemoteApi.refreshUserInfo(WXEntryActivity.this, token);
                    Log.e("TAG", "onRequestSuccess: token==00000");
                    Log.e("TAG", "onRequestSuccess: token received");
                    // Each commit() writes synchronously. This key is the one onCreate and
                    // WXPayEntryActivity read the token from.
                    SpUtil.getPreferences().edit().putString("access_token_key", token).commit();

                    SpUtil.getPreferences().edit().putString("chat_token", result.getData().getChatToken()).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", result.getData().getChatId()).commit();
                    // Opens the main screen, then hides loading and closes this activity.
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class));

                    PromptUtils.hideLoading();
                    finish();

                }
            }

            public void handleTokenFailure(TokenResult result) {
                // The result's contents are ignored, and a fixed failure toast is shown.
                PromptUtils.showToast("登录失败", Toast.LENGTH_SHORT);
                PromptUtils.hideLoading();
            }
        });
    }

}

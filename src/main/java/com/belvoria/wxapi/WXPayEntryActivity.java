/*
 * Receives WeChat payment results, reports success or failure with a toast and then closes itself.
 * Both the launching intent and any later intent are passed to the WeChat API, which calls onResp.
 * Only pay responses are acted on; a successful payment also refreshes user information and posts
 * an event on the default EventBus.
 */
package com.belvoria.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Static and reassigned on every onCreate, so it always refers to the most recently created
     * instance's API object.
     */
    public static IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        api.handleIntent(getIntent(), this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return this newer intent from now on.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as success. Any non-zero code, a user cancel included, is
            // logged and reported as a failure.
            if (resp.errCode == 0) {
                PromptUtils.showToast("支付成功", Toast.LENGTH_LONG);
                // Uses the app token saved at login under access_token_key. It is null if none was
                // stored.
                RemoteApi.refreshUserInfo(getApplicationContext(), SpUtil.getPreferences().getString("access_token_key", null));
                // Subscribers to EventBusData on the default bus are told that the payment state
                // changed.
                EventBus.getDefault().post(new EventBusData(0,"change"));
            } else {
                Log.e("错误码", resp.errCode + "");
                PromptUtils.showToast("支付失败", Toast.LENGTH_LONG);
            }
            // Closes the screen after any pay response, whether it succeeded or failed.
            finish();
        }
    }

}

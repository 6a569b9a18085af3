/*
 * Drives the login screen's third-party sign-ins and its failure paths. The QQ answer is handed
 * back through onActivityResult with the SDK's response JSON. The WeChat answer goes straight to
 * WXEntryActivity.onResp after setInstance ties that activity to the screen. A successful login
 * stores a token in preferences equal to the one the server fake gave that openId, and later
 * starts MainActivity. An upward drag on the screen opens the phone login pane.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.wxapi.WXEntryActivity;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in with QQ / Weibo / WeChat from the login screen. */
public class LoginActivityTest extends JobTest {

    @Test
    public void qqSignInLogsInThroughThirdLoginAndOpensMain() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This tap starts the QQ flow. The SDK's reply is faked below as a KEY_RESPONSE JSON with
        // openid, token and expiry.
        screen.findViewById(R.id.login_tencent).performClick();
        Intent qq = new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"openid\":\"qq-open-1\",\"access_token\":\"qq-at\",\"expires_in\":\"7776000\"}");
        shadowOf(screen).callOnActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, qq);
        // Logged in once a token is stored. The server saw the QQ token with loginType 2.
        idleUntil(() -> !SpUtil.getPreferences().getString("access_token_key", "").isEmpty());
        assertTrue(server.state().requests.toString().contains("accessToken=qq-at"));
        assertTrue(server.state().requests.toString().contains("loginType=2"));
        assertEquals(SpUtil.getPreferences().getString("access_token_key", ""),
                server.state().userBy("openId", "qq-open-1").get("token").getAsString());
        // MainActivity is started after a delay, which a 1 s idle covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatSignInExchangesItsCodeAndLogsInWithTheOpenId() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ties WeChat's answers to this screen, so that onResp continues its login.
        WXEntryActivity.setInstance(screen, 0);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // The server never issued this code, so the exchange fails. The result is a toast, no
        // thirdLogin request, and no stored token.
        answer.code = "wx-never-issued";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()) && requestsDone());
        assertFalse(server.state().requests.toString().contains("api/thirdLogin"));
        assertTrue(SpUtil.getPreferences().getString("access_token_key", "").isEmpty());

        // weChatCode issues a code that the fake maps to openId wx-open-1. That code logs in with
        // loginType 3.
        answer.code = server.weChatCode("wx-open-1");
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        idleUntil(() -> !SpUtil.getPreferences().getString("access_token_key", "").isEmpty());
        assertTrue(server.state().requests.toString().contains("loginType=3"));
        assertEquals(SpUtil.getPreferences().getString("access_token_key", ""),
                server.state().userBy("openId", "wx-open-1").get("token").getAsString());
    }

    @Test
    public void aLongUpwardDragOpensThePhoneLoginOnce() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Down at y 1500, then moves to 1000, 800 and 600: a 900 px upward drag. Although several
        // moves pass the threshold, only one start is queued, so the second read returns null.
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 1500, 0));
        for (int y = 1000; y >= 600; y -= 200) {
            screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        assertEquals(LoginSecondActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cancelledDeniedOrMissingSignInsAreToasted() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.login_weibo).performClick();
        // Weibo's request comes back cancelled with no data and is toasted.
        shadowOf(screen).callOnActivityResult(32973, Activity.RESULT_CANCELED, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.login_wechat).performClick();
        // No WeChat app is present under the test, so the tap toasts and starts nothing.
        assertEquals("检测到您未安装微信，请安装微信后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // WeChat's answers as its SDK hands them to WXEntryActivity
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        // A user cancel and an auth denial each toast their own message.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(answer);
        assertEquals("操作取消", ShadowToast.getTextOfLatestToast());
        answer.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        wx.onResp(answer);
        assertEquals("拒绝授权，请重试", ShadowToast.getTextOfLatestToast());
        // The entry activity finishes after answering, and neither answer stored a token.
        assertTrue(wx.isFinishing());
        assertTrue(SpUtil.getPreferences().getString("access_token_key", "").isEmpty());
    }
}

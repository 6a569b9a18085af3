/*
 * Covers the account-security screens against the fake server. open stores a token and starts
 * UserSafeActivity with a phone extra. next checks and builds the screen the previous one
 * launched. type fills a field, and slideToTheEnd runs the slider gesture that asks for an SMS
 * code. The tests change a password by SMS code, bind QQ for Alice, refuse the same QQ account for
 * Bob, bind a phone for a user with none, and slide on both SMS screens until the Empty key
 * exception, after the server has issued a dynamic key.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Account security. The SMS request on these screens stops at the dynamic key as on the login
 * screen (the decrypting key is left empty in the code), so the tests hand the server the code it
 * would have sent and go on from the code field.
 */
public class UserSafeActivityTest extends JobTest {

    /**
     * The token selects which fixture user the server answers for. The phone extra decides which
     * rows show: with a phone the bind-phone row is gone, and with an empty phone the password row
     * is gone.
     */
    private UserSafeActivity open(String token, String phone) {
        SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSafeActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(UserSafeActivity.class, intent).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so each call moves one step along the chain of
     * screens. It fails if the launched screen is not the expected class.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * setProgress from code only reports a progress change, so the stop-tracking callback a finger
     * lift would send is called by hand. The looper is idled in between so that work posted by the
     * progress change runs first.
     */
    private static void slideToTheEnd(Activity screen) {
        SeekBar slider = screen.findViewById(R.id.act_replace_psd_seek_bar);
        slider.setProgress(slider.getMax());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void changePasswordWithTheSmsCodeThenLogInAgain() throws Exception {
        UserSafeActivity safe = open("tok-alice", "13800000001");
        assertEquals(View.GONE, safe.findViewById(R.id.act_setting_user_safe_bang_phone).getVisibility());
        safe.findViewById(R.id.act_setting_user_safe_mima).performClick();
        UserSafeReplacePasswordActivity sms = next(safe, UserSafeReplacePasswordActivity.class);
        // The code the SMS would carry is placed in the server's table for this phone, so typing
        // it passes the check.
        server.state().smsCodes.put("13800000001", "135790");
        type(sms, R.id.act_replace_psd_edit_phone, "135790");
        sms.findViewById(R.id.act_replace_psd_next).performClick();
        ModificationPasswordActivity change = next(sms, ModificationPasswordActivity.class);
        type(change, R.id.old_pass_word, "longer-secret");
        // The two entries differ by one character, which must raise the mismatch toast before any
        // request is made.
        type(change, R.id.new_pass_word, "longer-secre");
        change.findViewById(R.id.modification_ok).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.new_pass_word, "longer-secret");
        change.findViewById(R.id.modification_ok).performClick();
        // On success the stored token is cleared and LoginActivity is started, and the server's
        // pwd now holds the new text.
        idleUntil(() -> "修改密码成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("longer-secret", server.state().users.get(10001L).get("pwd").getAsString());
        assertNull(SpUtil.getPreferences().getString("access_token_key", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boundQqShowsAloneAndAnAccountBoundElsewhereIsRefused() throws Exception {
        UserSafeActivity safe = open("tok-alice", "13800000001");
        // Waits for the bind-status check to go out, so the screen's starting bind state is loaded
        // before QQ is bound.
        idleUntil(() -> server.state().requests.toString().contains("api/checkBind"));
        safe.findViewById(R.id.rl_bindqq).performClick();
        // Feeds the QQ login result straight into onActivityResult, in the form the Tencent SDK
        // returns it under REQUEST_LOGIN.
        shadowOf(safe).callOnActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"openid\":\"qq-alice\",\"access_token\":\"qq-at\",\"expires_in\":\"7776000\"}"));
        // Once QQ is bound, the other bind rows are hidden and the QQ label shows, so the wait
        // keys on the weibo row being gone.
        idleUntil(() -> safe.findViewById(R.id.rl_bindweibo).getVisibility() == View.GONE);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tv_bindqq).getVisibility());
        assertEquals(View.GONE, safe.findViewById(R.id.rl_bindweixin).getVisibility());

        UserSafeActivity bobs = open("tok-bob", "13800000002");
        bobs.findViewById(R.id.rl_bindqq).performClick();
        // Bob offers Alice's openid qq-alice, so the server refuses it and his weibo row stays
        // visible.
        shadowOf(bobs).callOnActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"openid\":\"qq-alice\",\"access_token\":\"qq-at2\",\"expires_in\":\"7776000\"}"));
        idleUntil(() -> "account bound to another user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bobs.findViewById(R.id.rl_bindweibo).getVisibility());
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        // Bob has no phone on the server, and the empty extra puts the screen in bind mode.
        server.state().users.get(10002L).remove("phone");
        UserSafeActivity safe = open("tok-bob", "");
        assertEquals(View.GONE, safe.findViewById(R.id.act_setting_user_safe_mima).getVisibility());
        safe.findViewById(R.id.act_setting_user_safe_bang_phone).performClick();
        UserSafeBangPhoneActivity bind = next(safe, UserSafeBangPhoneActivity.class);
        type(bind, R.id.act_user_safe_icon_bang_phone_edit_text, "13900000012");
        bind.findViewById(R.id.act_user_safe_bang_phone_next).performClick();
        // The display keeps the first three and last four digits and stars the middle four:
        // 13900000012 becomes 139****0012.
        assertEquals("139****0012", ((TextView) bind.findViewById(R.id.act_bang_phone_text_phone)).getText().toString());
        server.state().smsCodes.put("13900000012", "246810");
        type(bind, R.id.act_replace_psd_edit_phone, "246810");
        bind.findViewById(R.id.act_replace_psd_next).performClick();
        // The screen finishes once the server accepts the code, and by then the server has stored
        // the phone.
        idleUntil(bind::isFinishing);
        assertEquals("13900000012", server.state().users.get(10002L).get("phone").getAsString());
    }

    @Test
    public void slidingToTheEndAsksForTheSmsCodeOfTheOwnPhone() throws Exception {
        UserSafeActivity safe = open("tok-alice", "13800000001");
        safe.findViewById(R.id.act_setting_user_safe_mima).performClick();
        UserSafeReplacePasswordActivity sms = next(safe, UserSafeReplacePasswordActivity.class);
        slideToTheEnd(sms);
        // A wait whose condition never holds keeps running queued work. The assertion needs the
        // IllegalArgumentException with message Empty key to come out of that loop.
        IllegalArgumentException blocked = assertThrows(IllegalArgumentException.class, () -> idleUntil(() -> false));
        assertEquals("Empty key", blocked.getMessage());
        // The dynamic key issued for Alice's own number shows that the request reached the server
        // before the exception.
        assertTrue(server.state().dynamicKeys.containsKey("13800000001"));
    }

    @Test
    public void slidingToTheEndAsksForTheSmsCodeOfTheNewPhone() throws Exception {
        server.state().users.get(10002L).remove("phone");
        UserSafeActivity safe = open("tok-bob", "");
        safe.findViewById(R.id.act_setting_user_safe_bang_phone).performClick();
        UserSafeBangPhoneActivity bind = next(safe, UserSafeBangPhoneActivity.class);
        type(bind, R.id.act_user_safe_icon_bang_phone_edit_text, "13900000012");
        bind.findViewById(R.id.act_user_safe_bang_phone_next).performClick();
        slideToTheEnd(bind);
        IllegalArgumentException blocked = assertThrows(IllegalArgumentException.class, () -> idleUntil(() -> false));
        assertEquals("Empty key", blocked.getMessage());
        // Here the key is issued for the new number typed on the bind screen, not for a stored
        // phone.
        assertTrue(server.state().dynamicKeys.containsKey("13900000012"));
    }
}

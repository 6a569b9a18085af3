/*
 * Tests the phone login screen's three panes and the profile page that follows registration. open
 * reaches the screen as a user would, by tapping the login screen's lower strip and building the
 * intent that tap started. logIn fills both fields, ticks the protocol box and taps login. The
 * server fake records each request as a string, and count tallies the ones containing a path. The
 * register and forgot-password panes share one flow: a slider released at its end asks the server
 * for a dynamic key, and an SMS code and password are then submitted.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in with phone and password from the login pane; the rules it rests on. */
public class LoginSecondActivityTest extends JobTest {

    static LoginSecondActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_down_ll).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(LoginSecondActivity.class, next).setup().get();
    }

    private static void logIn(LoginSecondActivity screen, String user, String pwd) {
        ((EditText) screen.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) screen.findViewById(R.id.login_pass_word)).setText(pwd);
        ((CheckBox) screen.findViewById(R.id.protocol_checked)).setChecked(true);
        // logIn always ticks the protocol box before this tap.
        screen.findViewById(R.id.login).performClick();
    }

    @Test
    public void phoneAndPasswordLogInAndOpenMain() throws Exception {
        LoginSecondActivity screen = open();
        logIn(screen, "13800000001", "secret1");
        // tok-alice is the token the fake holds for the seeded phone 13800000001.
        idleUntil(() -> "tok-alice".equals(SpUtil.getPreferences().getString("access_token_key", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", SpUtil.getPreferences().getString("login_username", ""));
        // The phone number is remembered for next time. The password is not written.
        assertNull(SpUtil.getPreferences().getString("login_pwd", null));
        assertTrue(server.state().requests.toString().contains("user/myinfo"));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndRepeatedFailuresNeedACaptcha() throws Exception {
        LoginSecondActivity screen = open();
        for (int i = 1; i <= 4; i++) {
            logIn(screen, "13800000002", "nope12");
            final int n = i;
            // The wait requires both the request count and the toast count to equal the attempt
            // number. This pairs each toast with its own request.
            idleUntil(() -> count("api/login") == n && ShadowToast.shownToastCount() == n);
            // The first three failures return the server's password message. The fourth asks for a
            // captcha.
            assertEquals(i <= 3 ? "wrong username or password" : "captcha needed", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, SpUtil.getPreferences().getString("access_token_key", null));
    }

    @Test
    public void invalidPhoneIsRefusedLocally() {
        LoginSecondActivity screen = open();
        // "12345" fails the local phone check. It is toasted and no api/login request is made.
        logIn(screen, "12345", "secret1");
        assertEquals("用户名错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("api/login"));
    }

    /** The SMS request stops at the dynamic key, which the app decrypts with a key the code leaves empty. */
    @Test
    public void registerWithPhoneAndSmsCodeThenFillTheProfile() throws Exception {
        LoginSecondActivity screen = open();
        screen.findViewById(R.id.register).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.register_xml).getVisibility());
        ((EditText) screen.findViewById(R.id.register_user_name)).setText("13800000009");
        // This tap shows the slider. Dragging it to max and releasing is what sends the request.
        screen.findViewById(R.id.register_get_msg_too).performClick();
        SeekBar slider = screen.findViewById(R.id.register_seek_bar);
        slider.setProgress(slider.getMax());
        // Runs the progress change before the release callback fires, so the release sees a full
        // slider.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // idleUntil with a condition that never holds keeps draining work until the exception
        // raised on the SMS path propagates out of it.
        IllegalArgumentException blocked = assertThrows(IllegalArgumentException.class, () -> idleUntil(() -> false));
        assertEquals("Empty key", blocked.getMessage());
        // The fake issued a dynamic key for the phone but got no sendSmsV request.
        assertTrue(server.state().dynamicKeys.containsKey("13800000009"));
        assertFalse(server.state().requests.toString().contains("sendSmsV"));
        // the user's SMS code, as the server would send it past that step
        server.state().smsCodes.put("13800000009", "424242");
        ((EditText) screen.findViewById(R.id.register_get_msg_word)).setText("424242");
        ((EditText) screen.findViewById(R.id.register_pass_word)).setText("newpass1");
        // Submitting creates the user, stores a token, and after a delay starts the guide page.
        screen.findViewById(R.id.register_activity_go).performClick();
        idleUntil(() -> server.state().userBy("phone", "13800000009") != null);
        idleUntil(() -> !SpUtil.getPreferences().getString("access_token_key", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        // As with login, the password is not kept in preferences.
        assertNull(SpUtil.getPreferences().getString("login_pwd", null));

        RegisterGuidePageActivity page = Robolectric.buildActivity(RegisterGuidePageActivity.class, guide).setup().get();
        // Nickname and signature are each set through their own dialog's confirm button.
        page.findViewById(R.id.user_nickname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_nickname)).setText("Dora");
        ShadowDialog.getLatestDialog().findViewById(R.id.nickname_confirm).performClick();
        page.findViewById(R.id.user_qianming).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_qianming)).setText("hi all");
        ShadowDialog.getLatestDialog().findViewById(R.id.qianming_confirm).performClick();
        // Request code 3 with a bitmap in "data" is taken as the chosen avatar and uploaded with
        // POST sys/uPic.
        shadowOf(page).callOnActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> server.state().requests.toString().contains("POST sys/uPic"));
        // A real-time pause, because idling the looper does not advance work running on other
        // threads. The idle then runs whatever that work posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving toasts success, stores Dora and an /img/ avatar on the server, and opens
        // MainActivity.
        page.findViewById(R.id.register_guide_login).performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dora", server.state().userBy("phone", "13800000009").get("nickname").getAsString());
        assertTrue(server.state().userBy("phone", "13800000009").get("avatar").getAsString().contains("/img/"));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The pane is for a registered phone: its SMS request goes on to the dynamic key (where it
     * stops, as the register pane's does) and its reset sets the new password.
     */
    @Test
    public void forgetPaneResetsThePasswordOfARegisteredPhone() throws Exception {
        LoginSecondActivity screen = open();
        // The forgot pane is used with 13800000002, a phone the fake already holds as user 10002.
        screen.findViewById(R.id.forget_pass_word).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forget_user_password_xml).getVisibility());
        ((EditText) screen.findViewById(R.id.forget_user_phone_number)).setText("13800000002");
        screen.findViewById(R.id.forget_get_msg_too).performClick();
        SeekBar slider = screen.findViewById(R.id.forget_seek_bar);
        slider.setProgress(slider.getMax());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        IllegalArgumentException blocked = assertThrows(IllegalArgumentException.class, () -> idleUntil(() -> false));
        assertEquals("Empty key", blocked.getMessage());
        assertTrue(server.state().dynamicKeys.containsKey("13800000002"));
        server.state().smsCodes.put("13800000002", "424242");
        ((EditText) screen.findViewById(R.id.forget_get_msg_word)).setText("424242");
        ((EditText) screen.findViewById(R.id.forget_new_pass_word)).setText("newpass2");
        // The reset stores newpass2 as that user's pwd and switches back to the login pane.
        screen.findViewById(R.id.forget_xml_to_resert).performClick();
        idleUntil(() -> screen.findViewById(R.id.login_xml).getVisibility() == View.VISIBLE);
        assertEquals("newpass2", server.state().user(10002L).get("pwd").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.forget_user_password_xml).getVisibility());
    }

    private int count(String path) {
        int n = 0;
        // Holds the list's lock while iterating, so a request recorded during the count cannot
        // disturb the loop.
        synchronized (server.state().requests) {
            for (String r : server.state().requests) if (r.contains(path)) n++;
        }
        return n;
    }

    /** The profile page: a sex picked once stays picked when the picker is opened again and closed unchosen. */
    @Test
    public void profilePageKeepsThePickedSexWhenThePickerIsClosedUnchosen() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // Opened without extras, the page loads the current user from the stored token.
        RegisterGuidePageActivity page = Robolectric.buildActivity(RegisterGuidePageActivity.class).setup().get();
        idleUntil(() -> requestsDone());
        page.findViewById(R.id.user_sex).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        page.findViewById(R.id.user_sex).performClick();
        // Reopening the picker and dismissing it without a choice must leave sex 1, which the
        // final assert checks after saving.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.user_nickname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_nickname)).setText("Alice");
        ShadowDialog.getLatestDialog().findViewById(R.id.nickname_confirm).performClick();
        page.findViewById(R.id.user_qianming).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_qianming)).setText("hi all");
        ShadowDialog.getLatestDialog().findViewById(R.id.qianming_confirm).performClick();
        page.findViewById(R.id.register_guide_login).performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().users.get(10001L).get("sex").getAsInt());
    }
}

package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 3: log in with phone and password from the login pane; the rules it rests on. */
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
        screen.findViewById(R.id.login).performClick();
    }

    @Test
    public void phoneAndPasswordLogInAndOpenMain() throws Exception {
        LoginSecondActivity screen = open();
        logIn(screen, "13800000001", "secret1");
        idleUntil(() -> "tok-alice".equals(SpUtil.getPreferences().getString("access_token_key", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", SpUtil.getPreferences().getString("login_username", ""));
        assertEquals("secret1", SpUtil.getPreferences().getString("login_pwd", ""));
        assertTrue(server.state().requests.toString().contains("user/myinfo"));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndRepeatedFailuresNeedACaptcha() throws Exception {
        LoginSecondActivity screen = open();
        for (int i = 1; i <= 4; i++) {
            logIn(screen, "13800000002", "nope12");
            final int n = i;
            idleUntil(() -> count("api/login") == n && ShadowToast.shownToastCount() == n);
            assertEquals(i <= 3 ? "wrong username or password" : "captcha needed", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, SpUtil.getPreferences().getString("access_token_key", null));
    }

    @Test
    public void invalidPhoneIsRefusedLocally() {
        LoginSecondActivity screen = open();
        logIn(screen, "12345", "secret1");
        assertEquals("用户名错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("api/login"));
    }

    private int count(String path) {
        int n = 0;
        for (String r : server.state().requests) if (r.contains(path)) n++;
        return n;
    }
}

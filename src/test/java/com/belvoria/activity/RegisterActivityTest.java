/*
 * Registers a new account through RegisterActivity against the fake server. The SMS code is put in
 * the server's smsCodes map before the screen opens, and the protocol box is ticked before the
 * button is pressed. The test passes when the activity finishes after starting MainActivity.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome screen's register button: a new phone number with its SMS code makes an account and goes home. */
public class RegisterActivityTest extends JobTest {

    @Test
    public void registeringFromTheWelcomeScreenGoesHome() throws Exception {
        // Pairs the phone number with the same code that is typed into register_authcode_put
        // below.
        server.state().smsCodes.put("13700000077", "112233");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone)).setText("13700000077");
        ((EditText) register.findViewById(R.id.register_authcode_put)).setText("112233");
        ((EditText) register.findViewById(R.id.register_password)).setText("newpass1");
        ((CheckBox) register.findViewById(R.id.protocol_checked)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();
        idleUntil(register::isFinishing);
        // A finishing register screen alone is not enough; the activity it started must also be
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}

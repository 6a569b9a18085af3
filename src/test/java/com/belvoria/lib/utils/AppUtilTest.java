/*
 * Passes four cases to AppUtil.handleErrorCode and reads the toast each one leaves. Code 0 shows
 * nothing, and 60000 with an empty message shows a fixed text. A code with a message shows that
 * message, and an unknown code with a null message shows a generic text that holds the code.
 */
package com.belvoria.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvoria.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The server's error codes as the screens show them. */
public class AppUtilTest extends JobTest {

    @Test
    public void errorCodeBecomesTheServersMessageOrTheCodesOwn() {
        AppUtil.handleErrorCode(RuntimeEnvironment.getApplication(), 0, "");
        assertNull(ShadowToast.getTextOfLatestToast());
        AppUtil.handleErrorCode(RuntimeEnvironment.getApplication(), 60000, "");
        assertEquals("金币不足~", ShadowToast.getTextOfLatestToast());
        AppUtil.handleErrorCode(RuntimeEnvironment.getApplication(), 10014, "VIP only");
        assertEquals("VIP only", ShadowToast.getTextOfLatestToast());
        AppUtil.handleErrorCode(RuntimeEnvironment.getApplication(), 12345, null);
        assertEquals("请求失败(12345)", ShadowToast.getTextOfLatestToast());
    }
}

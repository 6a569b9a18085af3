package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 49: a service tool's fields come from the server; the filled-in form comes back as a picture. */
public class ToolsServiceActivityTest extends JobTest {

    @Test
    public void filledFormIsRenderedByTheServer() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        ToolsServiceActivity form = Robolectric.buildActivity(ToolsServiceActivity.class, new Intent()
                .putExtra("class_id", 8).putExtra("class_name", "Diploma").putExtra("mark", "diploma")).setup().get();
        LinearLayout fields = form.findViewById(R.id.service_item_container);
        idleUntil(() -> fields.getChildCount() == 1);
        form.findViewById(R.id.tools_service_button).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(0)).setText("Alice");
        form.findViewById(R.id.tools_service_button).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("{\"owner\":\"Alice\"}", next.getStringExtra("class_json"));

        Robolectric.buildActivity(CreateServicePicActivity.class, next).setup();
        idleUntil(() -> server.state().requests.toString().contains("GET img/"));
        assertTrue(server.state().requests.toString().contains("tool/ext?") && server.state().requests.toString().contains("id=8"));
    }
}

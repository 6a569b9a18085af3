/*
 * Covers the service-tool form, whose field rows the server sends. The first test loads the
 * diploma tool's one field and expects a toast when the field is empty. It then submits a name and
 * passes the resulting class_json into CreateServicePicActivity, which must request tool/ext for
 * id 8 and fetch an image. The second test seeds a tool with two select fields and checks that
 * custom text for one row is kept after a pick in the other. choose opens a select row's option
 * dialog and clicks one option.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A service tool's fields come from the server; the filled-in form comes back as a picture. */
public class ToolsServiceActivityTest extends JobTest {

    @Test
    public void filledFormIsRenderedByTheServer() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        ToolsServiceActivity form = Robolectric.buildActivity(ToolsServiceActivity.class, new Intent()
                .putExtra("class_id", 8).putExtra("class_name", "Diploma").putExtra("mark", "diploma")).setup().get();
        LinearLayout fields = form.findViewById(R.id.service_item_container);
        // Rows are added after the server answers, and the diploma tool has exactly one field.
        idleUntil(() -> fields.getChildCount() == 1);
        form.findViewById(R.id.tools_service_button).performClick();
        // Submitting an empty field must raise this toast instead of starting the picture screen.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(0)).setText("Alice");
        form.findViewById(R.id.tools_service_button).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The form goes out as JSON that maps each field's key to its entered text.
        assertEquals("{\"owner\":\"Alice\"}", next.getStringExtra("class_json"));

        Robolectric.buildActivity(CreateServicePicActivity.class, next).setup();
        // The picture screen fetches an image under img/ after rendering, so this wait proves the
        // render request finished.
        idleUntil(() -> server.state().requests.toString().contains("GET img/"));
        assertTrue(server.state().requests.toString().contains("tool/ext?") && server.state().requests.toString().contains("id=8"));
    }

    /** Taps the select row and picks the option at that position from its list dialog. */
    static void choose(LinearLayout fields, int row, int position) {
        fields.getChildAt(row).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The walk depends on the dialog layout: the content's first child is a LinearLayout whose
        // second child is the option ListView, and a changed layout breaks these casts.
        ListView options = (ListView) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        // No row view is passed, and the position doubles as the item id.
        options.performItemClick(null, position, position);
    }

    @Test
    public void customTextOfOneRowSurvivesAPickInAnotherRow() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // Both select fields offer one fixed option and then 自定义 as option 1, the choice that asks
        // for free text.
        server.state().tools.add(JsonParser.parseString("{\"_id\": 9, \"name\": \"Pair\", \"mark\": \"pair\", \"server\": 2, \"status\": 3, \"ext\": ["
                + "{\"_id\": \"a\", \"name\": \"A\", \"type\": \"select\", \"len\": 8, \"selects\": [\"x\", \"自定义\"]},"
                + "{\"_id\": \"b\", \"name\": \"B\", \"type\": \"select\", \"len\": 8, \"selects\": [\"y\", \"自定义\"]}]}").getAsJsonObject());
        ToolsServiceActivity form = Robolectric.buildActivity(ToolsServiceActivity.class, new Intent()
                .putExtra("class_id", 9).putExtra("class_name", "Pair").putExtra("mark", "pair")).setup().get();
        LinearLayout fields = form.findViewById(R.id.service_item_container);
        // One row per select field.
        idleUntil(() -> fields.getChildCount() == 2);
        // Picking option 1 (自定义) in row 0 adds a text input. That input is at index 2, after both
        // select rows, because row 1 is still clicked at index 1 afterwards.
        choose(fields, 0, 1);
        choose(fields, 1, 0);
        ((EditText) fields.getChildAt(2)).setText("mine");
        form.findViewById(R.id.tools_service_button).performClick();
        // Field a keeps the typed "mine" even though row 1 was picked after it, and b gets its
        // fixed option "y".
        assertEquals("{\"a\":\"mine\",\"b\":\"y\"}", shadowOf(form).getNextStartedActivity().getStringExtra("class_json"));
    }
}

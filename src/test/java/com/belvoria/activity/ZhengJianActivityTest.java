/*
 * Robolectric tests of the certificate flow against the test server. The full path starts from a
 * stored system notice of type tool and goes through the kind list to the field form. On the form,
 * text goes into an input dialog filled by enter and a picture comes back as a faked activity
 * result; the flow ends at the preview screen, which loads the rendered image. The other tests add
 * a tool whose ext array defines the fields, build the form straight from an intent with class_id,
 * class_name and mark, and check the form's input rules and the preview's save failure. enter
 * relies on find, a depth-first walk of the view tree, to reach the dialog's text box and confirm
 * button.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.javabean.SystemMessage;
import com.belvoria.lib.model.ZhengJianBtnBean;
import com.belvoria.lib.storage.SystemMsgDao;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A tool link opens the certificate kinds; a kind's fields are filled in and the server renders the certificate. */
public class ZhengJianActivityTest extends JobTest {

    @Test
    public void filledCertificateIsRenderedByTheServer() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // the seeded certificate list (tool 26) lists the seeded kinds of no class (27, 28): the link opens it without one
        new SystemMsgDao(RuntimeEnvironment.getApplication()).insert(new SystemMessage(0, "tool", "26", "New tool", 0, 0));
        // The notices screen reads the stored message; tapping its row starts the certificate
        // list.
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ((RecyclerView) notices.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        // The start happens after work on the main looper, so the test waits for it instead of
        // reading it at once.
        idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null);

        ZhengJianFenLei kinds = Robolectric.buildActivity(ZhengJianFenLei.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        ListView kindList = kinds.findViewById(R.id.id_list);
        // The kinds load from the server; the form opens for the kind at position 1, clicked with
        // no row view.
        idleUntil(() -> kindList.getCount() == 3);
        kindList.performItemClick(null, 1, 0);
        ZhengJianActivity form = Robolectric.buildActivity(ZhengJianActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        ListView fields = form.findViewById(R.id.id_list);
        // Position 1 takes text and position 2 takes a picture, as the steps below use them.
        idleUntil(() -> fields.getCount() == 3);
        fields.performItemClick(null, 1, 0);
        enter(ShadowDialog.getLatestDialog(), "Alice");
        fields.performItemClick(null, 2, 0);
        // Choosing the first item of the picture dialog starts an activity whose result is faked
        // next with an 80 by 100 bitmap under "data".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888)));
        // The picture is uploaded, and its http address appears in the form once the upload
        // answers.
        idleUntil(() -> texts(form).contains("http://"));
        form.findViewById(R.id.action_create).performClick();
        // Creating sends the form to the server and opens the preview when the answer comes back.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent preview = shadowOf(form).getNextStartedActivity();
        Robolectric.buildActivity(CreateZhengJianActivity.class, preview).setup();
        String picture = preview.getStringExtra("pic_url");
        // The path from img/ onward is what the preview requests from the test server.
        String shown = picture.substring(picture.indexOf("img/"));
        // Waits until the preview has fetched the rendered picture.
        idleUntil(() -> server.state().requests.contains("GET " + shown));
        String requests = server.state().requests.toString();
        // The form values go out as a URL-encoded JSON query parameter. The encoded part reads
        // {"owner":"Alice","face":"http, so both the typed name and the uploaded picture's address
        // are sent.
        assertTrue(requests, requests.contains("POST sys/uTmpPic?timestamp=") && requests.contains("json=%7B%22owner%22%3A%22Alice%22%2C%22face%22%3A%22http"));
    }

    @Test
    public void formRefusesBlankAndOverlongTextAndClampsTheAge() throws Exception {
        // Two fields: owner is text limited to 3 characters, and age has type age.
        server.state().tools.add(JsonParser.parseString("{\"_id\":12,\"name\":\"Diploma\",\"mark\":\"graduate\",\"ext\":[{\"_id\":\"owner\","
                + "\"name\":\"姓名\",\"type\":\"txt\",\"len\":3},{\"_id\":\"age\",\"name\":\"年龄\",\"type\":\"age\"}]}").getAsJsonObject());
        ZhengJianActivity form = Robolectric.buildActivity(ZhengJianActivity.class, new Intent().putExtra("class_id", 12)
                .putExtra("class_name", "Diploma").putExtra("mark", "graduate")).setup().get();
        ListView fields = form.findViewById(R.id.id_list);
        // Three rows for two fields: the fields sit at positions 1 and 2, after one extra row at
        // position 0.
        idleUntil(() -> fields.getCount() == 3);
        // Creating with the owner still blank is refused with a toast built from the field's name.
        form.findViewById(R.id.action_create).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fields.performItemClick(null, 1, 0);
        // Alice has 5 characters, over the limit of 3, so the entry is refused and the field stays
        // blank.
        enter(ShadowDialog.getLatestDialog(), "Alice");
        assertEquals("超过输入长度3", ShadowToast.getTextOfLatestToast());
        fields.performItemClick(null, 2, 0);
        // 150 is above what the form allows and is stored as 120, per the check below.
        enter(ShadowDialog.getLatestDialog(), "150");
        assertEquals("", ((ZhengJianBtnBean) fields.getItemAtPosition(1)).getValue());
        assertEquals("120", ((ZhengJianBtnBean) fields.getItemAtPosition(2)).getValue());
    }

    @Test
    public void ageTooLongForANumberKeepsTheFieldBlank() throws Exception {
        server.state().tools.add(JsonParser.parseString("{\"_id\":12,\"name\":\"Diploma\",\"mark\":\"graduate\",\"ext\":[{\"_id\":\"age\","
                + "\"name\":\"年龄\",\"type\":\"age\"}]}").getAsJsonObject());
        ZhengJianActivity form = Robolectric.buildActivity(ZhengJianActivity.class, new Intent().putExtra("class_id", 12)
                .putExtra("class_name", "Diploma").putExtra("mark", "graduate")).setup().get();
        ListView fields = form.findViewById(R.id.id_list);
        // One field, so two rows, with the age at position 1.
        idleUntil(() -> fields.getCount() == 2);
        fields.performItemClick(null, 1, 0);
        // Eleven digits exceed the int maximum of 2147483647, so the value is not taken and the
        // field stays blank.
        enter(ShadowDialog.getLatestDialog(), "12345678901");
        assertEquals("", ((ZhengJianBtnBean) fields.getItemAtPosition(1)).getValue());
    }

    @Test
    public void savingWhereNoAlbumCanBeMadeSaysItFailed() throws Exception {
        // a plain file where the album folder should be: the picture cannot be written
        new File(Environment.getExternalStorageDirectory(), "PicAlbum").createNewFile();
        // The preview is built straight from an intent carrying only pic_url.
        CreateZhengJianActivity preview = Robolectric.buildActivity(CreateZhengJianActivity.class,
                new Intent().putExtra("pic_url", "http://127.0.0.1/img/none.png")).setup().get();
        preview.findViewById(R.id.zhengjian_save).performClick();
        // The failure is reported as a toast.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** types into the open input dialog and confirms it */
    private static void enter(Dialog dialog, String text) {
        // Searching from the decor view covers the whole dialog layout.
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(text);
        // Button extends TextView, so the confirm button matches by its label 确定.
        find(root, TextView.class, "确定").performClick();
    }

    private static View find(View view, Class<?> type, String text) {
        // The cast to TextView only runs when text is given, so callers must pass a TextView type
        // whenever they match by text.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // The instanceof check in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            // Returns the first match in pre-order, so an earlier view wins over its later
            // siblings.
            if (found != null) {
                return found;
            }
        }
        // Null means no view in this subtree matched.
        return null;
    }
}

/*
 * Tests the private-room hall reached from the main screen's self-room button. open() logs in
 * through saved preferences and follows that button. The tests draw and buy a room, try to redraw
 * without enough coins, and enter a locked room. They act through dialogs found by shown(id) and
 * check the results in the test server's users, rooms and request log, not only on screen.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The private rooms ("包厢") hall, drawing a room and buying it. */
public class GameCompartmentActivityTest extends JobTest {

    private GameCompartmentActivity open() throws Exception {
        // Token and user id are saved before MainActivity starts, so it comes up logged in as
        // 10001.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frg_game_head_bg_btn_self_room).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the button leads to the hall before the intent is reused to build it.
        assertEquals(GameCompartmentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameCompartmentActivity.class, next).setup().get();
    }

    @Test
    public void listsRoomsThenDrawsAndBuysOne() throws Exception {
        final GameCompartmentActivity hall = open();
        idleUntil(() -> texts(hall).contains("20001房间"));
        hall.findViewById(R.id.tv_buy_room).performClick();
        // shown(id) yields the dialog that holds a visible view with that id, so the clicks go
        // through that dialog.
        idleUntil(() -> shown(R.id.button_chouqu) != null);
        shown(R.id.button_chouqu).findViewById(R.id.button_chouqu).performClick();
        idleUntil(() -> shown(R.id.goumai) != null);
        final Dialog drawn = shown(R.id.goumai);
        String roomId = ((TextView) drawn.findViewById(R.id.vip_room_num)).getText().toString();
        assertTrue(((TextView) drawn.findViewById(R.id.vip_room_time)).getText().toString().contains("保留"));
        // 900 left means the draw itself was charged, before anything was bought.
        assertEquals(900, server.state().users.get(10001L).get("coin").getAsInt());
        drawn.findViewById(R.id.goumai).performClick();
        // goumai opens a confirm dialog, and fragment_my_body_flowers_mum5 confirms it.
        shown(R.id.fragment_my_body_flowers_mum5).findViewById(R.id.fragment_my_body_flowers_mum5).performClick();
        idleUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // The room is looked up by the number read off the dialog, so the purchase must give that
        // exact room to 10001.
        assertEquals(10001L, server.state().rooms.get(Long.parseLong(roomId)).get("ownerId").getAsLong());
        // The request log is searched only as text, so this checks that buyRoom was called with a
        // query string, not what the query held.
        assertTrue(server.state().requests.toString().contains("api/room/buyRoom?"));
    }

    @Test
    public void redrawWithoutEnoughGoldKeepsTheDrawnRoom() throws Exception {
        final GameCompartmentActivity hall = open();
        hall.findViewById(R.id.tv_buy_room).performClick();
        idleUntil(() -> shown(R.id.button_chouqu) != null);
        shown(R.id.button_chouqu).findViewById(R.id.button_chouqu).performClick();
        idleUntil(() -> shown(R.id.goumai) != null);
        final Dialog drawn = shown(R.id.goumai);
        String first = ((TextView) drawn.findViewById(R.id.vip_room_num)).getText().toString();
        // The balance drops to 10 after the first draw has been paid, so only the redraw lacks
        // coins.
        server.state().users.get(10001L).addProperty("coin", 10);
        drawn.findViewById(R.id.chongxin).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("not enough coins", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the dialog showing the first drawn number.
        assertEquals(first, ((TextView) drawn.findViewById(R.id.vip_room_num)).getText().toString());
    }

    @Test
    public void lockedRoomOpensOnlyWithItsPassword() throws Exception {
        // A locked room owned by 10002 with password 1234 is added before the hall loads its list.
        server.state().rooms.put(20004L, JsonParser.parseString("{\"roomId\":20004,\"gameType\":144,\"ownerId\":10002,"
                + "\"pwd\":\"1234\",\"theme\":\"Bob's room\",\"members\":[]}").getAsJsonObject());
        final GameCompartmentActivity hall = open();
        idleUntil(() -> texts(hall).contains("20004房间"));
        // find() returns the label; climbing up to the RecyclerView's direct child makes the click
        // land on the whole row.
        View item = find(hall.getWindow().getDecorView(), "20004房间");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        idleUntil(() -> shown(R.id.pwd_et) != null);
        Dialog pwd = shown(R.id.pwd_et);
        ((EditText) pwd.findViewById(R.id.pwd_et)).setText("0000");
        pwd.findViewById(R.id.pwd_confirm).performClick();
        idleUntil(() -> "密码错误,重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password only shows a toast and starts nothing; peek leaves the started-activity
        // queue untouched for the check below.
        assertEquals(null, shadowOf(hall).peekNextStartedActivity());
        ((EditText) pwd.findViewById(R.id.pwd_et)).setText("1234");
        pwd.findViewById(R.id.pwd_confirm).performClick();
        idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
        assertEquals(VoiceRoomActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly.
     * contentEquals compares the characters of any CharSequence, spanned text included. Views that
     * are not ViewGroups end the loop at once, and null means no match anywhere under view.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the game hall tab against the test server, which answers the app's HTTP
 * requests and socket packets and records both. startMain stores Alice's login and waits for the
 * game list. connectSocket starts MainService and waits until the server sees user 10001 online;
 * the room tests call it first because their checks read what that session sends. Those tests take
 * the roomId from the started intent, build the room screen, and match packets() against join,
 * ready and chat bodies by shId, while server.send pushes packets back to the app. In the hall
 * list, position 0 is the header, so games start at position 1.
 */
package com.belvoria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.belvoria.activity.GameActivity;
import com.belvoria.activity.GameReady;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameStart;
import com.belvoria.lib.service.MainService;
import com.google.gson.JsonParser;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.MainActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game hall tab of MainActivity and the rooms it opens. */
@Config(qualifiers = "h1200dp")
public class GameFragmentTest extends JobTest {

    /** MainActivity as a logged-in Alice reaches it, once the game tab has its list. */
    static MainActivity startMain() throws Exception {
        // Token and user id go into preferences before MainActivity is built.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "Undercover" shows once the game list request has answered.
        idleUntil(() -> texts(main).contains("Undercover"));
        return main;
    }

    /** A logged-in socket session for Alice, as MainService opens it. */
    void connectSocket() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // Runs the service's create and start steps, with flags 0 and start id 1.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        // The server records the uid once the socket session is logged in.
        idleUntil(() -> server.online().contains(10001L));
    }

    /** What the app sent over the socket, one packet body a line. */
    String packets() {
        // The server keeps every packet body it received; the tests match them as text.
        return server.state().packets.toString();
    }

    @Test
    public void quickMatchTileEntersAPublicRoomAndReadies() throws Exception {
        // One game, id 130 with handleType 3, replaces the seeded list so it sits at position 1.
        server.state().api.put("channel/newIndex", JsonParser.parseString("{\"data\":{\"gameLists\":["
                + "{\"_id\":130,\"name\":\"Undercover\",\"handleType\":3}]}}").getAsJsonObject());
        connectSocket();
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.swipe_target);
        // Position 1 is the first game under the header row.
        list.performItemClick(list.getChildAt(1), 1, 0);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameReady.class.getName(), next.getComponent().getClassName());
        String roomId = next.getStringExtra("roomId");
        // Entering the room sends api/activity to the server before the ready screen starts.
        assertTrue(server.state().requests.toString().contains("api/activity?") );
        GameReady ready = Robolectric.buildActivity(GameReady.class, next).setup().get();
        // shId 1 with the room id is the join packet the ready screen sends once built.
        idleUntil(() -> packets().contains("\"shId\":1,\"roomId\":" + roomId));
        ready.findViewById(R.id.gamereadycheck).performClick();
        // The ready button sends shId 101 with ready 1 for the same room.
        idleUntil(() -> packets().contains("\"shId\":101,\"roomId\":" + roomId + ",\"ready\":1"));
        assertTrue(texts(ready), texts(ready).contains("房间" + roomId) && texts(ready).contains("Alice"));
        ((EditText) ready.findViewById(R.id.chat_edit)).setText("hi all");
        ready.findViewById(R.id.send_message).performClick();
        // The chat box text goes out as shId 4 with format txt.
        idleUntil(() -> packets().contains("\"shId\":4,\"fmt\":\"txt\",\"msg\":\"hi all\""));
        // The server pushes shId 130 for this room with a word and Alice as the only actor; the
        // ready screen answers by starting GameStart.
        server.send(10001L, 130, "{\"shId\":130,\"roomId\":" + roomId + ",\"limit\":30,\"word\":\"apple\",\"actors\":[{\"uid\":10001}]}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        assertEquals(GameStart.class.getName(), shadowOf(ready).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateTableIsCreatedAndItsOwnerKicksAFriend() throws Exception {
        connectSocket();
        MainActivity main = startMain();
        // This button opens a dialog of game kinds for a private table.
        main.findViewById(R.id.frg_game_head_bg_btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shuishiwodi_ll).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameReadyPrivate.class.getName(), next.getComponent().getClassName());
        String roomId = next.getStringExtra("roomId");
        // The server created the room with Alice as owner, which gives her the kick option used
        // below.
        assertEquals(10001L, server.state().rooms.get(Long.parseLong(roomId)).get("ownerId").getAsLong());
        GameReadyPrivate table = Robolectric.buildActivity(GameReadyPrivate.class, next).setup().get();
        idleUntil(() -> packets().contains("\"shId\":1,\"roomId\":" + roomId) && texts(table).contains("Alice"));
        // Bob joining arrives as shId 1 with code 0, adding a second seat.
        server.send(10001L, 100, "{\"shId\":1,\"roomId\":" + roomId + ",\"uid\":10002,\"nickname\":\"Bob\",\"role\":1,\"code\":0}");
        RecyclerView seats = table.findViewById(R.id.personintorecyclerview);
        // Two seats: Alice and Bob.
        idleUntil(() -> seats.getChildCount() == 2);
        // Long-pressing Bob's head opens the popup with the kick action.
        seats.getChildAt(1).findViewById(R.id.gamepersoninfohead).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_kick_people).performClick();
        idleUntil(() -> server.state().requests.toString().contains("api/kickUser?"));
        // The kick goes out over HTTP and names Bob's uid.
        assertTrue(server.state().requests.toString().contains("kickUid=10002"));
    }

    /** Types a room number into the hall's "进入房间" dialog and confirms it. */
    static void enterRoomNumber(MainActivity main, String number) {
        // The room button opens the number dialog; the confirm runs the checks exercised in the
        // tests below.
        main.findViewById(R.id.frg_game_head_bg_btn_room).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.gamefragmentedittext)).setText(number);
        dialog.findViewById(R.id.gamefragmentchecked).performClick();
    }

    @Test
    public void roomNumberOpensTheScreenOfItsGameType() throws Exception {
        // A room with game type 136, owned by another user.
        server.state().rooms.put(20003L, JsonParser.parseString(
                "{\"roomId\":20003,\"gameType\":136,\"ownerId\":10002,\"members\":[]}").getAsJsonObject());
        MainActivity main = startMain();
        enterRoomNumber(main, "20003");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Type 136 opens GameWolfKillStart, and the room number passes on as a string.
        assertEquals(GameWolfKillStart.class.getName(), next.getComponent().getClassName());
        assertEquals("20003", next.getStringExtra("roomId"));
    }

    @Test
    public void shortUnknownOrStartedRoomNumbersAreRefused() throws Exception {
        server.state().rooms.put(20006L, JsonParser.parseString(
                "{\"roomId\":20006,\"gameType\":132,\"ownerId\":0,\"status\":2,\"members\":[]}").getAsJsonObject());
        MainActivity main = startMain();
        // Two digits fail the length check at once, before any request, so no wait is needed.
        enterRoomNumber(main, "12");
        assertEquals("最少不能小于3位数", ShadowToast.getTextOfLatestToast());
        enterRoomNumber(main, "999");
        // 999 passes the length check, but no such room exists, so the refusal arrives after the
        // server's answer.
        idleUntil(() -> "房间号不存在请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // Room 20006 has status 2, so entry is refused with the toast for a game already under
        // way.
        enterRoomNumber(main, "20006");
        idleUntil(() -> "吹牛游戏已开局,中途不能进入哦！".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three numbers starts an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vipAndLevelGatesKeepAPlayerOut() throws Exception {
        // Game 130 needs vip 2 and game 131 needs point 5; the toasts below show Alice meets
        // neither.
        server.state().api.put("channel/newIndex", JsonParser.parseString("{\"data\":{\"gameLists\":["
                + "{\"_id\":130,\"name\":\"Undercover\",\"handleType\":3,\"vip\":2},"
                + "{\"_id\":131,\"name\":\"Draw\",\"handleType\":3,\"point\":5}]}}").getAsJsonObject());
        MainActivity main = startMain();
        // The tests wait for this request before tapping, so the hall has finished loading.
        idleUntil(() -> server.state().requests.toString().contains("starTrek/checkGain"));
        ListView list = main.findViewById(R.id.swipe_target);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The vip gate refuses at once with a toast naming the required level.
        assertEquals("vip等级不足2级,无法进入游戏", ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("等级不足5级,无法进入游戏", ShadowToast.getTextOfLatestToast());
        // Neither gate lets the room request go out or a screen start.
        assertFalse(server.state().requests.toString().contains("api/activity?"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tappingTheListHeaderOpensNoGame() throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> server.state().requests.toString().contains("starTrek/checkGain"));
        ListView list = main.findViewById(R.id.swipe_target);
        // Position 0 is the header, not a game.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hallShowsGamesCoinsVipAndRecommendedPlayers() throws Exception {
        // two games, so that the recommended players show below them; the banners are the seed's
        server.state().api.get("channel/newIndex").getAsJsonObject("data").add("gameLists", JsonParser.parseString("["
                + "{\"_id\":1,\"name\":\"Undercover\",\"handleType\":1},{\"_id\":3,\"name\":\"Liar's dice\",\"handleType\":1}]"));
        // The seed's other data, banners included, stays as it was; only its game list is replaced
        // above.
        final MainActivity main = startMain();
        // Carol is among the recommended players; the checkGain request marks that the hall has
        // loaded.
        idleUntil(() -> texts(main).contains("Carol") && server.state().requests.toString().contains("starTrek/checkGain"));
        String shown = texts(main);
        // 1000 is Alice's coin count as the server returns it.
        assertTrue(shown, shown.contains("Liar's dice") && shown.contains("1000") && shown.contains("Alice"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_level_myfragment).getVisibility());
        String asked = server.state().requests.toString();
        // islogin and channelType=10 come from the hall's loading requests.
        assertTrue(asked, asked.contains("api/islogin?") && asked.contains("channelType=10") && asked.contains("starTrek/checkGain"));
        // the page in view, the seed's first banner: the H5 game centre (channel 5)
        android.view.ViewGroup pager = main.findViewById(R.id.banner_view).findViewById(R.id.vp_pager);
        // The visible page is the child whose left edge equals the pager's scroll offset; only its
        // image is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).findViewById(R.id.bi_imageView).performClick();
        }
        // The seed's first banner opens GameActivity.
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

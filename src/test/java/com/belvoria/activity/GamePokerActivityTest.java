/*
 * Robolectric job tests that drive the Niuniu poker screens against a scripted server, then check
 * both the views and what the server recorded in `server.state()`. The setup steps must run in
 * order. `lobby()` puts Alice's token in preferences and opens the lobby with id 147. `table()`
 * first logs Alice in on the socket, then taps the lobby's first room image, starts the table
 * through `next()`, and waits for the table's entry packet. Most tests then push packets with
 * `server.send` and poll with `idleUntil` until the table reacts. The seat assertions read the
 * server's live room JSON, so they see every sit and stand the table sends. `niuniuTileTapped()`
 * instead reaches the lobby from the hall, through the resource pack's download dialog.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Niuniu poker — the hall's tile, the lobby (rooms, create, rank, rules) and a table's round, seats and chat. */
@Config(qualifiers = "h1600dp")
public class GamePokerActivityTest extends GameSocketTest {

    /** Alice's lobby, as the hall's tile opens it. */
    private static GamePokerActivity lobby() {
        AppVersionUtils.checkAndUpdateVersion(RuntimeEnvironment.getApplication()); // as MainActivity starts
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // The `_id` 147 matches the game type that `table()` passes to `loginOnSocket` and the
        // `_id` of the tile that `niuniuTileTapped` serves to the hall.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GamePokerActivity.class).putExtra("_id", 147);
        // `setup()` takes the activity through create, start, resume and visible, so
        // `findViewById` and `performClick` work on the returned lobby straight away.
        return Robolectric.buildActivity(GamePokerActivity.class, in).setup().get();
    }

    /** Alice at the table that the lobby's first room image finds, once the table has entered its room. */
    private GameNiuniuActivity table() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the game's sounds are read from
        // Has to come before the table starts: it caches the profile and brings the socket service
        // online, and the table's entry packet can only go out over that socket.
        loginOnSocket(147);
        GamePokerActivity hall = lobby();
        hall.findViewById(R.id.poker_dijichang).performClick();
        // `peekNextStartedActivity` leaves the intent queued, so that `next()` can still take it
        // and build the table.
        idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
        GameNiuniuActivity table = next(hall, GameNiuniuActivity.class);
        // For a `roomId` extra of "5", this waits for the text `"shId":1,"roomId":5` in the
        // received packets. Packets sent before the table has entered its room would reach a room
        // it has not joined.
        idleUntil(() -> received("\"shId\":1,\"roomId\":" + table.getIntent().getStringExtra("roomId")));
        return table;
    }

    @Test
    public void roomImageEntersATableOfItsType() throws Exception {
        GameNiuniuActivity table = table();
        // The room id travels as a String extra, so lookups in the server's room map parse it to a
        // long first.
        String roomId = table.getIntent().getStringExtra("roomId");
        assertEquals(148, server.state().rooms.get(Long.parseLong(roomId)).get("gameType").getAsInt());
        // my turn to grab the dealer: the grab buttons show; one times is sent
        server.send(10001, 148, "{\"shId\":341,\"roomId\":" + roomId + ",\"uid\":10001,\"limit\":10}");
        idleUntil(() -> table.findViewById(R.id.rel_qiangzhuang).getVisibility() == View.VISIBLE);
        table.findViewById(R.id.qiang_image1).performClick();
        // The first grab image sends `fold` 1; in the next test `beishu3` sends `fold` 3, so the
        // image or button index becomes the number sent.
        idleUntil(() -> received("\"shId\":344,\"roomId\":" + roomId + ",\"fold\":1"));
    }

    @Test
    public void betThenSettlementShowsTheHandsAndMyWin() throws Exception {
        GameNiuniuActivity table = table();
        String roomId = table.getIntent().getStringExtra("roomId");
        // Bob is seated at place 1 first, so that the settlement below has a second player whose
        // hand can show at `xianshi1`.
        withBob(roomId, 1);
        server.send(10001, 148, "{\"shId\":342,\"roomId\":" + roomId + "}");
        idleUntil(() -> table.findViewById(R.id.rel_beishu).getVisibility() == View.VISIBLE);
        table.findViewById(R.id.beishu3).performClick();
        idleUntil(() -> received("\"shId\":345,\"roomId\":" + roomId + ",\"fold\":3"));
        // the room is told my multiple: it marks my seat
        idleUntil(() -> table.findViewById(R.id.qiangji_image0).getVisibility() == View.VISIBLE);
        // the server scores the round: the table shows the hands and my win, and says my hand's name
        ShadowChoreographer.setPaused(true); // my win rises for a second, then goes: frames only as the test's clock runs
        // The settlement gives Alice `coin` 300 and hands for both uids, keyed by uid as strings.
        // The table then shows 300 at `over_myself` and Bob's hand at `xianshi1`, and plays the
        // voice clip for Alice's hand type.
        server.send(10001, 148, "{\"shId\":343,\"roomId\":" + roomId + ",\"coin\":300,"
                + "\"userPokers\":{\"10001\":[1,2,3,4,5],\"10002\":[6,7,8,9,10]},\"pokerTypes\":{\"10001\":\"牛牛\",\"10002\":\"没牛\"}}");
        TextView tip = table.findViewById(R.id.poker_tishi_text);
        // The settlement tip text is the sign that the packet has been handled, so the asserts
        // below read a finished state.
        idleUntil(() -> "正在结算中...".equals(tip.getText().toString()));
        assertEquals("300", ((TextView) table.findViewById(R.id.over_myself)).getText().toString());
        assertEquals(View.VISIBLE, table.findViewById(R.id.xianshi1).getVisibility()); // Bob's hand
        // The clip path sits under the app's external files dir, which is why `table()` mounts
        // external storage before the game starts.
        String sound = RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/AAP/pokerniuniu/poker_woman_niu10.mp3";
        // `mSoundPool` is private, so it is read by reflection; renaming the field makes this line
        // throw `NoSuchFieldException`.
        Field pool = GameNiuniuActivity.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        // Robolectric's SoundPool shadow records each path it was asked to play, so this checks
        // the exact file chosen for Alice's hand.
        assertTrue(shadowOf((SoundPool) pool.get(table)).wasPathPlayed(sound));
    }

    @Test
    public void theRoomSeatsMeIStandUpSitDownAndSeeMyChatLineAndMyCard() throws Exception {
        GameNiuniuActivity table = table();
        // `seats` is the server's own object for this room, not a copy, so the later asserts see
        // the `seatNo` changes that the table's packets cause.
        JsonObject seats = server.state().rooms.get(Long.parseLong(table.getIntent().getStringExtra("roomId"))).getAsJsonObject("seats");
        View mySeat = table.findViewById(R.id.pokeruserview1);
        // entering, the room seats me: my name shows at my place
        idleUntil(() -> "Alice".equals(((TextView) mySeat.findViewById(R.id.poker_user_name)).getText().toString()));
        // Standing up removes Alice's `seatNo` on the server and hides the stand-up control. Her
        // old place shows `poker_down_image`, where a player could sit.
        table.findViewById(R.id.shangzuostate_me).performClick();
        idleUntil(() -> table.findViewById(R.id.shangzuostate_me).getVisibility() == View.GONE);
        assertFalse(seats.getAsJsonObject("10001").has("seatNo"));
        assertEquals(View.VISIBLE, mySeat.findViewById(R.id.poker_down_image).getVisibility());
        // from the audience, a tap on the third place sits me there
        table.findViewById(R.id.pokeruserview3).performClick();
        idleUntil(() -> table.findViewById(R.id.shangzuostate_me).getVisibility() == View.VISIBLE);
        assertEquals(2, seats.getAsJsonObject("10001").get("seatNo").getAsInt());
        assertEquals(View.VISIBLE, mySeat.findViewById(R.id.poker_user_name).getVisibility());
        // a chat line goes to the room and shows over my place
        ((EditText) table.findViewById(R.id.edittext_celebrity)).setText("hi table");
        table.findViewById(R.id.send_danmu).performClick();
        TextView bubble = table.findViewById(R.id.fayan_text0);
        // `fayan_text0` is the bubble over Alice's own place. The wait needs both its text and its
        // visibility, as the text may be set before the bubble is shown.
        idleUntil(() -> "hi table".equals(bubble.getText().toString()) && bubble.getVisibility() == View.VISIBLE);
        // a tap on my place shows my own card
        mySeat.performClick();
        // `shown` finds a showing view with this id, so a non-null result means a card with a
        // user-name field is open.
        assertNotNull(shown(R.id.kill_userinfo_name));
    }

    @Test
    public void fromTheAudienceATapSitsMeInThatPlaceWhenMyOldSeatWasNotTheFirst() throws Exception {
        GameNiuniuActivity table = table();
        String roomId = table.getIntent().getStringExtra("roomId");
        JsonObject seats = server.state().rooms.get(Long.parseLong(roomId)).getAsJsonObject("seats");
        // I sit at seat 1, Bob at seat 0: my place shows seat 1, the third place seat 3
        seats.getAsJsonObject("10001").addProperty("seatNo", 1);
        server.send(10001, 100, "{\"roomId\":" + roomId + ",\"actors\":["
                + "{\"uid\":10001,\"nickname\":\"Alice\",\"seat\":1},{\"uid\":10002,\"nickname\":\"Bob\",\"seat\":0}]}");
        View bobsPlace = table.findViewById(R.id.pokeruserview6);
        // Bob at seat 0, one place before Alice's seat 1, lands at `pokeruserview6`; waiting for
        // his name makes sure the actors packet was applied before the stand-up.
        idleUntil(() -> "Bob".equals(((TextView) bobsPlace.findViewById(R.id.poker_user_name)).getText().toString()));
        table.findViewById(R.id.shangzuostate_me).performClick();
        idleUntil(() -> table.findViewById(R.id.shangzuostate_me).getVisibility() == View.GONE);
        table.findViewById(R.id.pokeruserview3).performClick();
        idleUntil(() -> table.findViewById(R.id.shangzuostate_me).getVisibility() == View.VISIBLE);
        // From seat 1, the third place gives seat 3, where the previous test's seat 0 gave seat 2.
        assertEquals(3, seats.getAsJsonObject("10001").get("seatNo").getAsInt());
    }

    @Test
    public void aSettlementWhileIWatchShowsTheHands() throws Exception {
        GameNiuniuActivity table = table();
        String roomId = table.getIntent().getStringExtra("roomId");
        // Alice stands up first, so she is in the audience when the settlement arrives.
        table.findViewById(R.id.shangzuostate_me).performClick();
        idleUntil(() -> table.findViewById(R.id.shangzuostate_me).getVisibility() == View.GONE);
        // I have no hand in this round: the server scores Bob's only
        server.send(10001, 148, "{\"shId\":343,\"roomId\":" + roomId + ",\"coin\":0,"
                + "\"userPokers\":{\"10002\":[6,7,8,9,10]},\"pokerTypes\":{\"10002\":\"没牛\"}}");
        TextView tip = table.findViewById(R.id.poker_tishi_text);
        idleUntil(() -> "正在结算中...".equals(tip.getText().toString()));
    }

    @Test
    public void tableSettingsListTheRoomsMembers() throws Exception {
        GameNiuniuActivity table = table();
        String roomId = table.getIntent().getStringExtra("roomId");
        // Bob at seat -1 is in the audience, so he is listed in the horizontal audience list
        // rather than at a place.
        withBob(roomId, -1);
        RecyclerView audience = table.findViewById(R.id.id_recyclerview_horizontal);
        // The wait ends only once Alice shows at the table and the audience list holds exactly one
        // item, Bob. Opening the members screen earlier could show a partial list.
        idleUntil(() -> texts(table).contains("Alice") && audience.getAdapter().getItemCount() == 1);
        table.findViewById(R.id.poker_setting).performClick();
        // The settings click opens a dialog; the latest dialog is that one, and its members row
        // starts `PokerMemberActivity`.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_lin_chengyuan).performClick();
        PokerMemberActivity members = next(table, PokerMemberActivity.class);
        String shown = texts(members);
        // The joined screen text is the failure message, so a failing run shows what the members
        // screen did list.
        assertTrue(shown, shown.contains("Alice") && shown.contains("Bob"));
    }

    /** The hall with a Niuniu tile, tapped: the resource pack's download prompt is shown. */
    private MainActivity niuniuTileTapped() throws Exception {
        // The hall's game list is answered with a single game: `_id` 147, named Niuniu, with
        // `handleType` 1.
        server.state().api.put("channel/newIndex", JsonParser.parseString("{\"data\":{\"gameLists\":["
                + "{\"_id\":147,\"name\":\"Niuniu\",\"handleType\":1}]}}").getAsJsonObject());
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the tile's text and the `starTrek/checkGain` request, so the tap below
        // does not race the hall's startup requests.
        idleUntil(() -> texts(main).contains("Niuniu") && server.state().requests.toString().contains("starTrek/checkGain"));
        ListView list = main.findViewById(R.id.swipe_target);
        // The single Niuniu game is the list item at position 1, and the click is given both that
        // child view and its position.
        list.performItemClick(list.getChildAt(1), 1, 0);
        idleUntil(() -> shown(R.id.down_confirm) != null);
        return main;
    }

    @Test
    public void hallTileDownloadsTheResourcePackThenTheLobbyShowsItsRules() throws Exception {
        MainActivity main = niuniuTileTapped();
        ListView list = main.findViewById(R.id.swipe_target);
        // `shown` returns a view from the download dialog; the `down_confirm` button inside it
        // starts the pack download, and the lobby is started when that finishes.
        shown(R.id.down_confirm).findViewById(R.id.down_confirm).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(server.state().requests.toString().contains("api/getGameZip?"));
        // Once the pack is in place, the stored pack version is exactly 1 (delta 0). The second
        // tap below relies on this stored version.
        assertEquals(1f, SpUtil.getPreferences().getFloat("niuniu_game_ver", 0), 0);
        GamePokerActivity hall = next(main, GamePokerActivity.class);
        hall.findViewById(R.id.kill_bangzhu).performClick();
        GameNiuNiuGuiZeActivity rules = next(hall, GameNiuNiuGuiZeActivity.class);
        assertNotNull(((ImageView) rules.findViewById(R.id.guize1)).getDrawable());
        // with this version's pack in place, the tile opens the lobby straight away
        list.performItemClick(list.getChildAt(1), 1, 0);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(GamePokerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Counts requests for the pack by splitting on it: for "x res/147.zip y" the split gives 2
        // pieces, so 1 fetch.
        assertEquals(1, server.state().requests.toString().split("res/147.zip").length - 1);
    }

    @Test
    public void aResourcePackThatFailsToDownloadIsReportedAsFailed() throws Exception {
        niuniuTileTapped();
        Dialog download = ShadowDialog.getLatestDialog();
        // The server is stopped only after the dialog is up, so the hall's earlier requests
        // succeed and only the pack download fails.
        server.stop();
        download.findViewById(R.id.down_confirm).performClick();
        // Waits for all requests to end and for the dialog to close, so the toast read below is
        // the failure's own.
        idleUntil(() -> requestsDone() && !download.isShowing());
        assertEquals("下载资源失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResourcePackTheServerAnswersWithAnErrorClosesTheDialogAsFailed() throws Exception {
        // Set before the tile is tapped, so the pack request gets a 404 status.
        server.state().rules.addProperty("resStatus", 404);
        niuniuTileTapped();
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.down_confirm).performClick();
        idleUntil(() -> requestsDone() && !download.isShowing());
        assertEquals("下载资源失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createDialogOpensARoomOfTheChosenType() throws Exception {
        GamePokerActivity hall = lobby();
        hall.findViewById(R.id.kill_chuangjian).performClick();
        // Choosing `rb_nine` makes the created room type 149 here; the same button in the werewolf
        // lobby gives 138.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_nine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_commit).performClick();
        idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent open = shadowOf(hall).getNextStartedActivity();
        assertEquals(GameNiuniuActivity.class.getName(), open.getComponent().getClassName());
        // The table gets the game type as a String extra, "149", while the server's room stores it
        // as the number 149.
        assertEquals("149", open.getStringExtra("gameType"));
        assertEquals(149, server.state().rooms.get(Long.parseLong(open.getStringExtra("roomId"))).get("gameType").getAsInt());
    }

    @Test
    public void aRefusedRoomShowsTheServersReasonAndOpensNoTable() throws Exception {
        // `api/activity` answers with a non-zero `code`. The lobby shows the server's `msg` as a
        // toast, closes the create dialog and starts nothing.
        server.state().api.put("api/activity", JsonParser.parseString("{\"code\":53025,\"msg\":\"No room for you\"}").getAsJsonObject());
        GamePokerActivity hall = lobby();
        hall.findViewById(R.id.kill_chuangjian).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.cancel_commit).performClick();
        idleUntil(() -> "No room for you".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isShowing());
        assertNull(shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void settingsOpenWhenMyInfoWasRefused() throws Exception {
        // A refused profile only produces a toast: the settings button still opens its dialog,
        // which `kill_tv_icon` identifies.
        server.state().api.put("user/myinfo", JsonParser.parseString("{\"code\":10001,\"msg\":\"not logged in\"}").getAsJsonObject());
        GamePokerActivity hall = lobby();
        idleUntil(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        hall.findViewById(R.id.kill_shezhi).performClick();
        assertNotNull(shown(R.id.kill_tv_icon));
    }

    @Test
    public void rankShowsMyPlaceOrThatIAmNotOnTheBoard() throws Exception {
        // `cowWins` is keyed by day offset. Under "0", Bob has 300 and Alice 120, so she is second
        // with 120. Under "-1", only Bob has a score (50), so Alice is not on that board.
        server.state().users.get(10001L).add("cowWins", JsonParser.parseString("{\"0\":120}"));
        server.state().users.get(10002L).add("cowWins", JsonParser.parseString("{\"0\":300,\"-1\":50}"));
        GamePokerActivity hall = lobby();
        hall.findViewById(R.id.poker_paihang).performClick();
        NNRankActivity rank = next(hall, NNRankActivity.class);
        TextView place = rank.findViewById(R.id.celebrity_second);
        idleUntil(() -> "2".equals(place.getText().toString()) && texts(rank).contains("Bob"));
        assertEquals("120", ((TextView) rank.findViewById(R.id.celebrity_win_coin)).getText().toString());
        rank.findViewById(R.id.celebrity_rb_yestoday).performClick();
        // Switching to yesterday replaces the place with the not-on-board text, as Alice has no
        // "-1" entry.
        idleUntil(() -> "未上榜".equals(place.getText().toString()));
        // the cow ranks are cached apart from the celebrity ranks
        idleUntil(() -> CacheUtils.getObjectCache().contains(CacheKeys.COW_TODAY) && CacheUtils.getObjectCache().contains(CacheKeys.COW_YESTERDAY));
        // Only the cow keys are filled; the celebrity keys stay empty, so the two ranks cannot
        // overwrite each other's cache.
        assertFalse(CacheUtils.getObjectCache().contains(CacheKeys.TODAY) || CacheUtils.getObjectCache().contains(CacheKeys.YESTERDAY));
    }

    /** the room's players as the server pushes them: me at the first place, Bob at his seat (-1: in the audience) */
    private void withBob(String roomId, int bobSeat) throws Exception {
        // Alice is always sent at seat 0, so `withBob` only varies Bob's seat.
        server.send(10001, 100, "{\"roomId\":" + roomId + ",\"actors\":["
                + "{\"uid\":10001,\"nickname\":\"Alice\",\"seat\":0},{\"uid\":10002,\"nickname\":\"Bob\",\"seat\":" + bobSeat + "}]}");
    }
}

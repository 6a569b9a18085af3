/*
 * Drives the werewolf room activity under Robolectric while the test's server fake stands in for
 * the game server. Each test enters a room, pushes JSON packets with server.send, and then checks
 * two things: the packets the room sends back, which packet() looks up by number, and the views or
 * dialogs it shows. Entering logs Alice in, stores the game type and opens the activity. It then
 * waits for the room's first outgoing packet, so every later push reaches a room that has already
 * joined. idleUntil keeps running queued work until its condition holds.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A six-player werewolf room, entered from the lobby's quick join; the test plays the game server. */
public class GameWolfKillStartTest extends RoomJobTest {

    private GameWolfKillStart enter() throws Exception {
        // Public-room shortcut: delegates with privateRoom set to false.
        return enter(false);
    }

    private GameWolfKillStart enter(boolean privateRoom) throws Exception {
        aliceOnline();
        // 137 is the same value the tests send as the packet type field and as server.send's
        // second argument, so the room treats those pushes as its own game's.
        SpUtil.getPreferences().edit().putInt("game_typeid", 137).commit();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameWolfKillStart.class).putExtra("roomId", "20001")
                .putExtra("room", privateRoom);
        final GameWolfKillStart room = Robolectric.buildActivity(GameWolfKillStart.class, open).setup().get();
        // Waits for packet 1 to go out, so that each test's first push arrives after the room has
        // joined.
        idleUntil(() -> packet(1) != null);
        return room;
    }

    @Test
    public void takesASeatGetsReadyAndPlaysToTheEnd() throws Exception {
        final GameWolfKillStart room = enter();
        // Room snapshot with Bob seated at 0 as owner and Alice at seat -1. Alice is the one
        // watcher, so the audience count reads 1.
        server.send(10001, 100, "{shId:1,code:0,roomId:20001,status:1,type:137,actors:["
                + "{uid:10002,nickname:'Bob',seat:0,owner:true,ucStatus:2},{uid:10001,nickname:'Alice',seat:-1}]}");
        final TextView audience = room.findViewById(R.id.tv_kill_guanzhong_count);
        idleUntil(() -> audience.getText().toString().equals("1"));
        // Tapping the second seat view asks for seat index 1, which the two asserts below check
        // together with Alice's uid.
        room.findViewById(R.id.customre2).performClick();
        idleUntil(() -> packet(231) != null);
        assertEquals(1, packet(231).get("seatNo").getAsInt());
        assertEquals(10001, packet(231).get("uid").getAsLong());

        // The server confirms the seat, with seatNo sent as a string. Alice stops watching and the
        // audience count drops to 0.
        server.send(10001, 137, "{shId:231,uid:10001,seatNo:'1'}");
        idleUntil(() -> audience.getText().toString().equals("0"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_left_bottom_begin).getVisibility());
        room.findViewById(R.id.iv_left_bottom_begin).performClick(); // seated counts as ready: the tap cancels
        // The cancel tap goes out as packet 102. The server's echo must be applied before the next
        // tap, so that tap reads as getting ready and sends 101.
        idleUntil(() -> packet(102) != null);
        server.send(10001, 137, "{shId:102,uid:10001}");
        settle();
        room.findViewById(R.id.iv_left_bottom_begin).performClick();
        idleUntil(() -> packet(101) != null);

        // 103 followed by 202 deals Alice identity 3. The room then shows that identity's name,
        // which the wait looks for.
        server.send(10001, 137, "{shId:103}");
        server.send(10001, 137, "{shId:202,identity:3,limit:'10',identities:{'1':1,'3':1}}");
        idleUntil(() -> texts(room).contains("预言家"));

        // Game result: Bob is dead and Alice is alive with winCoin 20 and winPoint 5. The end
        // dialog puts the points (5) before the coins (20) and prefixes the new rate with its
        // label.
        server.send(10001, 137, "{shId:211,result:2,newRate:'60%',changeRate:'+10%',actorState:["
                + "{uid:10002,identity:1,death:true,deathType:4},{uid:10001,identity:3,death:false,winCoin:20,winPoint:5}]}");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.end_win_coin_point) != null);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你获得 5经验 20金币", ((TextView) end.findViewById(R.id.end_win_coin_point)).getText().toString());
        assertEquals("胜率：60%", ((TextView) end.findViewById(R.id.end_rate_tv)).getText().toString());
    }

    @Test
    public void grabbingAnIdentityPricesItAgainstTheBalanceAndSendsTheChoice() throws Exception {
        enter();
        // split with limit -1 yields one more piece than there are matches. Exceeding 2 therefore
        // means "user/myinfo" was requested at least twice, so the balance has loaded before
        // prices are shown.
        idleUntil(() -> server.state().requests.toString().split("user/myinfo", -1).length > 2);
        settle();
        // robMap prices identity 3 at 100 and identity 1 at 1000. The asserts show the loaded
        // balance covers 100 but not 1000.
        server.send(10001, 137, "{shId:201,limit:'5',robMap:{'3':100,'1':1000}}");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.money_count1) != null);
        Dialog grab = ShadowDialog.getLatestDialog();
        assertEquals("100金币", ((TextView) grab.findViewById(R.id.money_count1)).getText().toString());
        assertEquals("金币不足", ((TextView) grab.findViewById(R.id.money_count2)).getText().toString());
        // Picking the first slot sends packet 239 carrying iden 3, the identity priced in that
        // slot.
        grab.findViewById(R.id.rl1).performClick();
        idleUntil(() -> packet(239) != null);
        assertEquals(3, packet(239).get("iden").getAsInt());
    }

    @Test
    public void aTappedCollectedExpressionIsSentToTheRoom() throws Exception {
        // The collected expression is stored before entering, so the collect panel lists it when
        // opened.
        SpUtil.getPreferences().edit().putStringSet("expression_collect", java.util.Collections.singleton("http://img/smile.gif")).commit();
        final GameWolfKillStart room = enter();
        room.findViewById(R.id.iv_left_bottom_message).performClick();
        room.findViewById(R.id.emoji_open).performClick();
        room.findViewById(R.id.expression_collect).performClick();
        idleUntil(() -> room.findViewById(R.id.expression_panel) != null);
        android.view.ViewGroup panel = room.findViewById(R.id.expression_panel);
        ((android.widget.GridView) panel.getChildAt(0)).performItemClick(null, 0, 0);
        idleUntil(() -> packet(229) != null);
        assertEquals("img", packet(229).get("fmt").getAsString());
        assertEquals("http://img/smile.gif", packet(229).get("txt").getAsString());
    }

    @Test
    public void tappingAnUnfilledIdentitySlotKeepsTheChoiceOpen() throws Exception {
        enter();
        server.send(10001, 137, "{shId:201,limit:'5',robMap:{'3':100,'1':1000}}");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.money_count1) != null);
        Dialog grab = ShadowDialog.getLatestDialog();
        // robMap holds only two prices, so the third slot has no identity behind it. The tap
        // leaves the dialog open.
        grab.findViewById(R.id.rl3).performClick();
        assertTrue(grab.isShowing());
    }

    @Test
    public void aPrivateRoomsSettingsFollowTheRoom() throws Exception {
        // The "room" extra set to true opens the room as private.
        GameWolfKillStart room = enter(true);
        room.findViewById(R.id.iv_kill_setting).performClick();
        // Waits until the settings view is shown and its follow switch has an image, so the tap
        // below hits a drawn view. The tap is then expected to send the attenRoom request.
        idleUntil(() -> shown(R.id.setting_guanzhu_off) != null
                && ((ImageView) shown(R.id.setting_guanzhu_off).findViewById(R.id.setting_guanzhu_off)).getDrawable() != null);
        shown(R.id.setting_guanzhu_off).findViewById(R.id.setting_guanzhu_off).performClick();
        idleUntil(() -> server.state().requests.toString().contains("api/room/attenRoom"));
    }
}

/*
 * Covers the voice room, with RoomJobTest acting as the game server. enter seeds room 20144 owned
 * by Bob, brings Alice online, opens the room and pushes a room state with nine seats. The tests
 * take a free seat, which the server has to confirm before the mic opens, and then chat. They also
 * tap before any room state, try a locked seat, kick a user who is not on the top seat, and follow
 * the room from its settings and see the follower count.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvoria.R;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice chat room (144); the test plays the game server. */
@Config(qualifiers = "h1600dp")
public class VoiceRoomActivityTest extends RoomJobTest {

    /** Alice enters Bob's voice room as a plain member; seat 2 is free, seat 3 locked */
    private VoiceRoomActivity enter() throws Exception {
        // The room is seeded before Alice connects so the server already knows it when she enters.
        server.state().rooms.put(20144L, new JsonParser().parse("{roomId:20144,gameType:144,ownerId:10002,members:[]}").getAsJsonObject());
        aliceOnline();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("roomId", "20144");
        final VoiceRoomActivity room = Robolectric.buildActivity(VoiceRoomActivity.class, open).setup().get();
        // Waits for the client's packet of kind 1 before pushing the room state, so the state
        // reaches a room that is already open.
        idleUntil(() -> packet(1) != null);
        // seatUserTable is indexed by seat number. Bob holds seat 0, which is the top seat, 0
        // marks a free seat and the -1 at index 3 marks a locked seat.
        server.send(10001, 100, "{rName:'Chat corner',voice:true,wordHome:true,seatUserTable:[10002,0,0,-1,0,0,0,0,0],lockUsers:{},actors:["
                + "{uid:10002,nickname:'Bob',seat:0,owner:true,buyUser:true},{uid:10001,nickname:'Alice',seat:-1}]}");
        idleUntil(() -> texts(room).contains("Chat corner"));
        return room;
    }

    @Test
    public void takesAFreeSeatSpeaksAndChats() throws Exception {
        final VoiceRoomActivity room = enter();
        assertTrue(texts(room).contains("Bob"));

        RecyclerView seats = room.findViewById(R.id.voice_room_recyclerview);
        // List child i shows seat i+1, so child 1 is seat 2, and table[2] is 0, which means free.
        seats.getChildAt(1).findViewById(R.id.voice_top_hing).performClick();
        idleUntil(() -> packet(310) != null);
        assertEquals(2, packet(310).get("seatNo").getAsInt());
        assertEquals(10001, packet(310).get("uid").getAsLong());
        // The client only opens the mic after the server echoes the seat request with the same uid
        // and seatNo.
        server.send(10001, 144, "{shId:310,uid:10001,seatNo:2,emptyNo:-1}");
        idleUntil(() -> GCloudVoiceEngine.getInstance().isMicOpen());

        room.sendMessage("hello all");
        idleUntil(() -> packet(4) != null);
        assertEquals("hello all", packet(4).get("msg").getAsString());
        server.send(10001, 144, "{shId:4,uid:10002,nickname:'Bob',msg:'welcome'}");
        idleUntil(() -> texts(room).contains("welcome"));
    }

    @Test
    public void tappingTheTopSeatBeforeTheRoomStateArrivesLeavesTheRoomOpen() throws Exception {
        aliceOnline();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomActivity.class).putExtra("roomId", "20144");
        VoiceRoomActivity room = Robolectric.buildActivity(VoiceRoomActivity.class, open).setup().get();
        idleUntil(() -> packet(1) != null);
        // settle lets the empty entry answer be handled before the tap.
        settle(); // the server answers the entry with no actors (it knows no such room), which is no room state
        room.findViewById(R.id.voice_top_hing).performClick();
        settle();
        // With no room state, the top-seat tap must not send a seat request.
        assertNull(packet(310));
    }

    @Test
    public void aPlainMemberCannotTakeALockedSeat() throws Exception {
        VoiceRoomActivity room = enter();
        RecyclerView seats = room.findViewById(R.id.voice_room_recyclerview);
        // Child 2 is seat 3, and table[3] is -1, so the tap must toast that the seat is locked and
        // send nothing.
        seats.getChildAt(2).findViewById(R.id.voice_top_hing).performClick();
        assertEquals("此麦位已被封~", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(packet(310));
    }

    @Test
    public void aMemberOffTheTopSeatKickedOutLeavesTheTopSeatShown() throws Exception {
        VoiceRoomActivity room = enter();
        // User 10003 holds no seat, so kicking them must leave Bob on the top seat and his name
        // shown.
        server.send(10001, 144, "{shId:11,uid:10003}");
        settle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.voice_top_name).getVisibility());
    }

    @Test
    public void followsTheRoomFromItsSettingsAndTheRoomInfoCountsTheFollower() throws Exception {
        final VoiceRoomActivity room = enter();
        room.findViewById(R.id.lin_setting_voice).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Waits for the isAttenRoom check, and settle applies its answer, so the follow toggle
        // reflects the server before it is clicked.
        idleUntil(() -> server.state().requests.toString().contains("api/room/isAttenRoom"));
        settle();
        settings.findViewById(R.id.setting_guanzhu_off).performClick();
        idleUntil(() -> server.state().rooms.get(20144L).has("attention"));
        // The server records followers in the room's attention array, which must now contain
        // Alice's uid.
        assertTrue(server.state().rooms.get(20144L).getAsJsonArray("attention").contains(new JsonPrimitive(10001L)));

        settings.findViewById(R.id.setting_lin_xinxi).performClick();
        final RoomInfoActivity info = Robolectric.buildActivity(RoomInfoActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        final TextView followers = info.findViewById(R.id.room_attent).findViewById(R.id.text_right);
        // The room info screen fetches the follower count, and after Alice's follow that count is
        // 1.
        idleUntil(() -> followers.getText().toString().equals("1"));
    }
}

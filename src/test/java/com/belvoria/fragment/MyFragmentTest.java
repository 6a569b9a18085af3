/*
 * Robolectric tests of the My tab against the test server's user record for Alice, uid 10001.
 * myTab logs in, opens the tab and waits until the coin count and ID show, so each test starts
 * from loaded profile data. The exchange tests type a flower count into the exchange dialog. The
 * app itself refuses counts that are not a multiple of 100 and numbers too long for an int.
 * Amounts the server rejects come back as a message shown in a result dialog's title.
 */
package com.belvoria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.MainActivity;
import com.belvoria.activity.UserZoneActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab's profile card, the friend worth and flowers to coins. */
public class MyFragmentTest extends JobTest {

    private MainActivity myTab() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the My tab; its profile comes from the server, hence the wait below.
        main.findViewById(R.id.id_main_my).performClick();
        // 1000 coins and ID 10001 are the server's values for Alice.
        idleUntil(() -> texts(main).contains("1000金币") && texts(main).contains("ID:10001"));
        return main;
    }

    @Test
    public void showsMyCardAndSetsMyFriendWorth() throws Exception {
        final MainActivity main = myTab();
        assertTrue(texts(main).contains("Alice"));
        main.findViewById(R.id.my_body_myfragement).performClick();
        // The option picked here sets the worth to 20, both on screen and on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_my_body_flowers_mum5).performClick();
        idleUntil(() -> texts(main).contains("20朵鲜花"));
        // The server stored the new worth for uid 10001.
        assertEquals(20, server.state().users.get(10001L).get("friendWorth").getAsInt());
    }

    @Test
    public void exchangesFlowersInHundredsWithinTheQuota() throws Exception {
        // 300 flowers are available to exchange.
        server.state().users.get(10001L).addProperty("resCount", 300);
        final MainActivity main = myTab();
        main.findViewById(R.id.my_flower_to_coins_myfragement).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.dialog_flowers_exchange_coins_edittext_nums);
        count.setText("150");
        dialog.findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        // 150 is refused at once, before any request.
        assertEquals("兑换花数只能是100的整数倍", ShadowToast.getTextOfLatestToast());

        count.setText("200");
        dialog.findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        // 200 passes, and the success dialog shows after the server answers.
        idleUntil(() -> shown(R.id.dialog_flowers_exchange_coins_success_sure) != null);
        // Coins go from 1000 to 1200 and flowers from 300 to 100: one coin per flower.
        assertEquals(1200, server.state().users.get(10001L).get("coin").getAsInt());
        assertEquals(100, server.state().users.get(10001L).get("resCount").getAsInt());

        main.findViewById(R.id.my_flower_to_coins_myfragement).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_flowers_exchange_coins_edittext_nums)).setText("500");
        // 500 is a multiple of 100 but above the 100 flowers left, so the server refuses.
        dialog.findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        idleUntil(() -> shown(R.id.dialog_flowers_exchange_coins_title) != null);
        // The server's message is written into the title of the dialog that shows.
        TextView news = shown(R.id.dialog_flowers_exchange_coins_title).findViewById(R.id.dialog_flowers_exchange_coins_title);
        assertEquals("not enough flowers", news.getText().toString());
    }

    @Test
    public void exchangeRefusedWithoutDataShowsTheServersMessage() throws Exception {
        final MainActivity main = myTab();
        // The server's token for Alice no longer matches the one the app sends, so it answers
        // without data.
        server.state().users.get(10001L).addProperty("token", "tok-elsewhere");
        main.findViewById(R.id.my_flower_to_coins_myfragement).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_flowers_exchange_coins_edittext_nums)).setText("100");
        dialog.findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        idleUntil(() -> shown(R.id.dialog_flowers_exchange_coins_title) != null);
        TextView news = shown(R.id.dialog_flowers_exchange_coins_title).findViewById(R.id.dialog_flowers_exchange_coins_title);
        // The refusal text comes from the server.
        assertEquals("not logged in", news.getText().toString());
    }

    @Test
    public void aNumberTooLongForAnIntIsRefusedWithoutACrash() throws Exception {
        final MainActivity main = myTab();
        main.findViewById(R.id.my_flower_to_coins_myfragement).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_flowers_exchange_coins_edittext_nums)).setText("10000000000");
        dialog.findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        // The dialog stays open, and the coin count still at 1000 shows no exchange was made.
        assertTrue(dialog.isShowing());
        assertEquals(1000, server.state().users.get(10001L).get("coin").getAsInt());
    }
}

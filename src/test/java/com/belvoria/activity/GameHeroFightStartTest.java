/*
 * Drives the hero-fight betting game of room 30004 over the scripted socket server. betPhase()
 * opens the game, starts round 7 with packet 170, and waits until the round label, the balance and
 * the pending requests have settled. The tests then stake on heroes and check the packet sent and
 * the balance shown. They also cover the settlement packets 171 and 172, the chat bar's collect
 * tab, and the refusals for no coins and for too large a round total.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvoria.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Hero-fight betting — a stake on a hero in the bet phase, refused without coins. */
@Config(qualifiers = "h1600dp")
public class GameHeroFightStartTest extends GameSocketTest {

    private GameHeroFightStart betPhase() throws Exception {
        loginOnSocket(133);
        // the room id the game tab gets from the activity-status call
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameHeroFightStart.class).putExtra("roomId", "30004");
        GameHeroFightStart game = Robolectric.buildActivity(GameHeroFightStart.class, in).setup().get();
        // Waits for the client's shId 1 packet for room 30004 before packet 170 starts round 7.
        idleUntil(() -> received("\"shId\":1,\"roomId\":30004"));
        server.send(10001, 133, "{\"shId\":170,\"roomId\":30004,\"limit\":20,\"betNo\":7}");
        TextView coins = game.findViewById(R.id.tv_usercoin);
        TextView round = game.findViewById(R.id.tv_day_data);
        // the bet phase has begun, and the balance it asks for has come back
        idleUntil(() -> round.getText().toString().equals("第7场") && coins.getText().length() > 0 && requestsDone());
        // One more idle of the main looper, so work queued by the finished requests has run before
        // a test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void stakeOnAHeroReachesTheServer() throws Exception {
        GameHeroFightStart game = betPhase();
        idleUntil(() -> ((TextView) game.findViewById(R.id.tv_usercoin)).getText().toString().equals("1000"));
        game.findViewById(R.id.user3_bg).performClick();
        // With no chip chosen the stake is 100: packet 174 carries choice 3 and stakeCoin 100, and
        // the balance goes from 1000 to 900.
        idleUntil(() -> received("\"shId\":174,\"roomId\":30004,\"choice\":3,\"stakeCoin\":100"));
        idleUntil(() -> "900".equals(((TextView) game.findViewById(R.id.tv_usercoin)).getText().toString()));
    }

    @Test
    public void settlementShowsMyWinnings() throws Exception {
        GameHeroFightStart game = betPhase();
        // the room refresh names the players, me among them
        server.send(10001, 101, "{\"roomId\":30004,\"code\":0,\"status\":1,\"betNo\":\"7\",\"stakes\":[],"
                + "\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\"}]}");
        server.send(10001, 133, "{\"shId\":171,\"roomId\":30004}");
        // Lottery 3, with Alice winning 300; the 101 refresh above named Alice as 10001, so the
        // 300 is shown as mine.
        server.send(10001, 133, "{\"shId\":172,\"roomId\":30004,\"lottery\":3,\"winUserList\":[[\"Alice\",\"300\"]]}");
        TextView money = game.findViewById(R.id.money_count_tv);
        idleUntil(() -> money.isShown() && money.getText().toString().equals("300"));
    }

    @Test
    public void settlementShowsTheMvpWhenTheHeroListWasRefused() throws Exception {
        // The hero-list call answers with error code 10001.
        server.state().api.put("api/slotMachines/getSlotHero", JsonParser.parseString("{\"code\":10001,\"msg\":\"busy\"}").getAsJsonObject());
        GameHeroFightStart game = betPhase();
        server.send(10001, 133, "{\"shId\":171,\"roomId\":30004}");
        // A settlement with no winners must still show the MVP panel.
        server.send(10001, 133, "{\"shId\":172,\"roomId\":30004,\"lottery\":3,\"winUserList\":[]}");
        idleUntil(() -> game.findViewById(R.id.mvp_share_rl).isShown());
    }

    @Test
    public void theCollectTabShowsTheCollectedExpressions() throws Exception {
        GameHeroFightStart game = betPhase();
        View bar = game.findViewById(R.id.gameherofight_chat_buttom);
        bar.findViewById(R.id.expression_collect).performClick();
        // The collect button switches the bar's pager to page 1.
        assertEquals(1, ((ViewPager) bar.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void noCoinsNoStake() throws Exception {
        server.state().users.get(10001L).addProperty("coin", 0);
        GameHeroFightStart game = betPhase();
        idleUntil(() -> ((TextView) game.findViewById(R.id.tv_usercoin)).getText().toString().equals("0"));
        game.findViewById(R.id.user3_bg).performClick();
        // The toast is read at once, without idling, and no 174 packet goes out.
        assertEquals("金币不足,请先充值后再开始游戏！", ShadowToast.getTextOfLatestToast());
        assertFalse(received("\"shId\":174,"));
    }

    @Test
    public void aRoundTakesAtMostTwentyThousandCoins() throws Exception {
        server.state().users.get(10001L).addProperty("coin", 50000);
        GameHeroFightStart game = betPhase();
        idleUntil(() -> ((TextView) game.findViewById(R.id.tv_usercoin)).getText().toString().equals("50000"));
        // Chip 5000, then five stakes on hero 1: four stakes make 4 × 5000 = 20000 and reach the
        // cap, so the fifth would make 25000 and is refused.
        game.findViewById(R.id.money_5000).performClick();
        for (int i = 0; i < 5; i++) {
            game.findViewById(R.id.user1_bg).performClick();
        }
        assertEquals("您的下注金额将超过20000，不能下注", ShadowToast.getTextOfLatestToast());
        // 50000 − 20000 = 30000 left, so only the fifth stake was held back.
        assertEquals("30000", ((TextView) game.findViewById(R.id.tv_usercoin)).getText().toString());
    }
}

package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.AppVersionUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The CP game result screen: "play again" within its 30 s, from either side; a refusal resets the button, a match reopens the game. */
public class MoregameActivityTest extends GameSocketTest {

    @Test
    public void playAgainIsAnsweredAndAskedUntilTheMatchReopensTheGame() throws Exception {
        MoregameActivity result = openResult("10002");
        // the opponent asks first: the screen offers accept / refuse, and a refusal goes back to the server
        String invite = "{\"type\":\"invite\",\"gameType\":140,\"activityId\":7,\"uid\":10002,\"to\":10001}";
        server.state().cpInvites.put(7L, JsonParser.parseString(
                "{\"_id\":7,\"from\":10002,\"to\":10001,\"gameType\":140,\"model\":1}").getAsJsonObject());
        server.send(10001, 21, invite);
        idleUntil(() -> result.findViewById(R.id.jujue_image).isShown());
        result.findViewById(R.id.jujue_image).performClick();
        idleUntil(() -> result.findViewById(R.id.lin_zailaiyiju).isShown());
        assertTrue(server.state().requests.toString().contains("refuseCP?activityId=7"));
        // then this player asks: the button waits, the opponent's refusal resets it, and the match reopens the game
        result.findViewById(R.id.lin_zailaiyiju).performClick();
        idleUntil(() -> server.state().requests.toString().matches("(?s).*playAgainCP\\?uid=10002&[^ ]*type=140.*"));
        idleUntil(() -> texts(result).contains("取消准备"));
        server.send(10001, 21, "{\"type\":\"refuseInvite\",\"gameType\":140,\"uid\":10002}");
        idleUntil(() -> texts(result).contains("再来一局"));
        result.findViewById(R.id.lin_zailaiyiju).performClick();
        server.send(10001, 102, "{\"roomId\":40003,\"fuid\":10002,\"type\":140,\"model\":1}");
        idleUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals("40003", next(result, BigBattleGameActivity.class).getIntent().getStringExtra("roomId"));
    }

    @Test
    public void aDrawMarksNeitherSideAsTheWinner() throws Exception {
        MoregameActivity result = openResult("0");
        assertNull(((ImageView) result.findViewById(R.id.more_left_zhanji)).getDrawable());
        assertNull(((ImageView) result.findViewById(R.id.more_right_zhanji)).getDrawable());
    }

    /** Alice's result screen for a game 140 against Bob, 15 to 10, won by the given uid ("0" a draw). */
    private MoregameActivity openResult(String winUid) throws Exception {
        loginOnSocket(140);
        AppVersionUtils.checkAndUpdateVersion(RuntimeEnvironment.getApplication()); // as MainActivity starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoregameActivity.class)
                .putExtra("leftuid", "10001").putExtra("leftname", "Alice").putExtra("rightuid", "10002")
                .putExtra("rightname", "Bob").putExtra("winuid", winUid).putExtra("winsocre", "15")
                .putExtra("losetsocre", "10").putExtra("gameid", "140");
        return Robolectric.buildActivity(MoregameActivity.class, intent).setup().get();
    }
}

/*
 * Drives TaskActivity against the fake server's task/list, task/getSkip and sign-in APIs. The
 * first test sets tmStatus 3 on the first task in task/list before login. It then claims that
 * task's reward from the task screen, signs in from the screen's dialog, and makes up a day. Along
 * the way it checks the coin totals 1020 and 1030 and the number of make-up chances left. The
 * other two tests look at the daily tab: with no daily task the screen keeps showing the new-user
 * task, and a failed refresh ends so it can be pulled again.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.TaskEverydayFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** From the game tab's task button, claim a new-user task's reward, sign in and make up a day. */
public class TaskActivityTest extends JobTest {

    @Test
    public void claimsATaskRewardThenSignsAndMakesUpADay() throws Exception {
        JsonObject task = server.state().api.get("task/list").getAsJsonArray("data").get(0).getAsJsonObject();
        // With tmStatus 3 the task's button claims the reward, which takes Alice's coins to 1020.
        task.addProperty("tmStatus", 3);
        UserZoneActivityTest.login("tok-alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shown(R.id.dialog_sign_button) != null); // the hall's own sign-in prompt comes first
        main.findViewById(R.id.frg_game_head_bg_btn_task).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());

        final TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        idleUntil(() -> texts(tasks).contains("Play one game"));
        tasks.findViewById(R.id.recycle_task_adapter_button).performClick();
        idleUntil(() -> server.state().users.get(10001L).get("coin").getAsInt() == 1020);

        // The hall's sign dialog is kept so that the wait below ends only when the task screen
        // opens a new dialog.
        final Dialog before = ShadowDialog.getLatestDialog();
        tasks.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        final Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.dialog_sign_button).performClick();
        // The count view is captured before the make-up click so the wait can poll its text.
        final TextView left = sign.findViewById(R.id.dialog_resign_ka_num);
        // 1020 plus the sign reward gives 1030, so signing adds 10 coins here.
        idleUntil(() -> server.state().users.get(10001L).get("coin").getAsInt() == 1030);
        sign.findViewById(R.id.dialog_resign_button).performClick();
        // The make-up request went through and the count of chances left for the month was
        // updated.
        idleUntil(() -> "本月还有2次补签机会".equals(left.getText().toString()));
        assertTrue(server.state().requests.toString().contains("user/reSignWeek"));
    }

    @Test
    public void dailyTabWithNoTaskTodayStaysOpen() throws Exception {
        JsonArray all = server.state().api.get("task/list").getAsJsonArray("data");
        all.remove(2);
        // Removing index 2 before index 1 keeps the indexes valid. Removing 1 first would shift
        // the third task into index 1, and remove(2) would then go past the end.
        all.remove(1); // only the new-user task is left: no daily task
        UserZoneActivityTest.login("tok-alice");
        final TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Waits for the type=2 request and for all requests to finish, so the daily tab has had
        // its answer.
        idleUntil(() -> texts(tasks).contains("Play one game") && server.state().requests.toString().contains("type=2") && requestsDone());
        // Runs any tasks still posted on the main looper before checking that the screen is still
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(tasks).contains("Play one game"));
    }

    @Test
    public void dailyTabRefreshThatFailsEndsSoItCanBePulledAgain() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        final TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        idleUntil(() -> server.state().requests.toString().contains("type=2") && requestsDone());
        SwipeToLoadLayout daily = null;
        // Finds the daily tab's SwipeToLoadLayout among the activity's fragments.
        for (Fragment tab : tasks.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TaskEverydayFragment) daily = tab.getView().findViewById(R.id.swipeToLoadTaskLayout);
        }
        // From here on task/getSkip answers with code 10001, so the refresh gets an error.
        server.state().api.put("task/getSkip", JsonParser.parseString("{\"code\":10001,\"msg\":\"busy\"}").getAsJsonObject());
        // Keeps the request count so that the wait below is for the refresh's own request.
        final int asked = server.state().requests.size();
        daily.setRefreshing(true); // what a pull past the trigger distance does
        idleUntil(() -> server.state().requests.size() > asked && requestsDone());
        shadowOf(Looper.getMainLooper()).idle();
        // After the error, the layout is no longer refreshing, so the user can start another pull.
        assertFalse(daily.isRefreshing());
    }
}

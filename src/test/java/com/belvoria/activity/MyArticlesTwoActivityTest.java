/*
 * Checks MyArticlesTwoActivity for user 10001 against the fake server's posts and comments. On the
 * posts tab, a post copied from the first stored one and given Alice's id is listed, and its
 * delete button plus the confirm dialog removes it. On the replies tab, chosen with task_everyday,
 * the post Alice commented on is listed, and deleting there removes only her comment.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The my-circle screen (MyFragment opens it): my posts and my replies tabs list what I wrote, and their delete buttons remove it. */
@Config(qualifiers = "h2000dp")
public class MyArticlesTwoActivityTest extends JobTest {

    @Test
    public void myPostIsListedAndDeleted() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // deepCopy leaves seed post 30001 untouched while the copy becomes Alice's post 30002.
        JsonObject mine = server.state().posts.get(0).deepCopy();
        mine.addProperty("_id", "30002");
        mine.addProperty("userId", "10001");
        mine.addProperty("content", "My own post");
        server.state().posts.add(mine);
        MyArticlesTwoActivity my = Robolectric.buildActivity(MyArticlesTwoActivity.class, new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> texts(my).contains("My own post"));
        RecyclerView list = (RecyclerView) my.findViewById(R.id.swipe_target);
        // The last child row is the one deleted. The latest dialog's popup_delete_artical confirms
        // it, and only post 30001 must remain.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.delete_Rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_delete_artical).performClick();
        idleUntil(() -> server.state().posts.size() == 1);
        assertEquals("30001", server.state().posts.get(0).get("_id").getAsString());
    }

    @Test
    public void repliesTabListsThePostICommentedAndDeletesMyComment() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        MyArticlesTwoActivity my = Robolectric.buildActivity(MyArticlesTwoActivity.class, new Intent().putExtra("class_id", "10001")).setup().get();
        my.findViewById(R.id.task_everyday).performClick();
        idleUntil(() -> texts(my).contains("Anyone for werewolf tonight?"));
        // The pager sits three parents above a swipe_target list. Each of its pages holds its own
        // swipe_target list.
        android.view.ViewGroup pager = (android.view.ViewGroup) my.findViewById(R.id.swipe_target).getParent().getParent().getParent();
        View row = null;
        // Keeps the last row of the last page whose list has more than one child. If no page
        // qualifies, row stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.swipe_target);
            if (list.getChildCount() > 1) row = list.getChildAt(list.getChildCount() - 1);
        }
        row.findViewById(R.id.delete_Rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_delete_artical).performClick();
        // Deleting clears the comment but leaves the single post in place.
        idleUntil(() -> server.state().comments.isEmpty());
        assertEquals(1, server.state().posts.size());
    }
}

/*
 * Parses a one-article result with Gson, hands it to AdapterArticles and renders row 0 as a plain
 * activity's content so its text can be searched. The topic is expected wrapped in # marks.
 */
package com.belvoria.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvoria.JobTest;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A row of the article list shows the article's topic label. */
public class AdapterArticlesTest extends JobTest {

    @Test
    public void rowShowsTheArticlesTopic() throws Exception {
        QuanZiArticlesResult result = new Gson().fromJson("{\"data\": [{\"_id\": 1, \"content\": \"Anyone for werewolf?\","
                + " \"topic\": \"Werewolf\", \"topicId\": 3, \"createTime\": 1700000000000, \"pics\": []}]}", QuanZiArticlesResult.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterArticles adapter = new AdapterArticles(activity, false);
        adapter.setData(result);
        // Setting the row as the content puts it in the window that texts reads.
        activity.setContentView(adapter.getView(0, null, null));
        assertTrue(texts(activity).contains("#Werewolf#"));
    }
}

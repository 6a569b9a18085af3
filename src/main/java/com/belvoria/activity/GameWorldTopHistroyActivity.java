/*
 * Loads world chat history once on create and shows each entry as one plain text row: the sender's
 * nickname, a colon, then the message text. Rows keep the order of the server's list. A failed
 * request shows the server's message and leaves the list empty.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.WorldChatHistroyResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Past headlines of the world chat: who sent what, newest as the server orders them.
 */
public class GameWorldTopHistroyActivity extends BaseSlideClosableActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("头条历史");
        final ListView listView = new ListView(this);
        // below the action bar, which the translucent status bar lets the content run under
        listView.setFitsSystemWindows(true);
        setContentView(listView);
        // Null when no token is stored, and sent as is.
        String token = SpUtil.getPreferences().getString("access_token_key", null);
        // Only the request with argument 0 is made. No further page is asked for.
        ApiRequests.pullWorldChatHistory(token, 0).execute(new RequestCallback<WorldChatHistroyResult>() {
            @Override
            public void onRequestSuccess(WorldChatHistroyResult result) {
                List<String> rows = new ArrayList<>();
                if (result.getDataList() != null) {
                    for (WorldChatHistroyResult.Data data : result.getDataList()) {
                        // An entry without a user shows only its text. Nickname N with text hi
                        // gives "N: hi".
                        String name = data.getUser() == null ? "" : data.getUser().getNickName() + ": ";
                        rows.add(name + data.getTxt());
                    }
                }
                // The adapter is created only when data arrives. A null data list still sets an
                // adapter, with no rows.
                listView.setAdapter(new ArrayAdapter<>(GameWorldTopHistroyActivity.this,
                        android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onRequestFailure(WorldChatHistroyResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}

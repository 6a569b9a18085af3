/*
 * Searches expressions by keyword and shows the matches in a grid, starting from a list of hot
 * tags fetched from the server. onCreate binds the views, attaches SearchKeyListener to the input
 * and requests the hot tags; HotTagsCallback then builds one clickable TextView per tag. Both the
 * Enter key and a tag click call searchExpressions with page 1 and page size 50. SearchCallback
 * hides the hot-tag area and replaces the grid contents and the expressions URL list. onItemClick
 * passes that list and the tapped position to ExpressionActivity.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.ExpressionGridAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ExpressionListResponse;
import com.belvoria.lib.model.SearchTagResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DouTuSearchActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText searchInput;
    LinearLayout hotTagLayout;
    private LinearLayout emptyLayout;
    private LinearLayout tagContainer;
    private TextView tagTitle;
    private GridView resultGrid;
    ExpressionGridAdapter adapter;
    /**
     * Latest search response, set even when its code is nonzero; onItemClick checks it before
     * opening the viewer.
     */
    ExpressionListResponse searchResult;
    /**
     * URLs of the current results in grid order; cleared and refilled on every successful search
     * so that positions stay aligned.
     */
    List<String> expressions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doutu_search);
        findViewById(R.id.doutu_search_close).setOnClickListener(this);
        hotTagLayout = (LinearLayout) findViewById(R.id.hot_tag_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.doutu_search_empty_layout);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
        tagTitle = (TextView) findViewById(R.id.doutu_search_hot_tips);
        searchInput = (EditText) findViewById(R.id.doutu_search_input);
        resultGrid = (GridView) findViewById(R.id.doutu_search_result_grid);
        resultGrid.setOnItemClickListener(this);
        adapter = new ExpressionGridAdapter(this);
        resultGrid.setAdapter(adapter);

        searchInput.setOnKeyListener(new SearchKeyListener(this));

        loadHotTags();
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view registered with this listener, so any click here ends
        // the activity.
        finish();
    }

    private void loadHotTags() {
        ApiClient.getHotTags().enqueue(new HotTagsCallback(this));
    }

    final void showHotTags(SearchTagResponse response) {
        // Appends to tagContainer on each call; it runs once per successful hot-tag response,
        // which is requested once per onCreate.
        for (int i = 0; i < response.getTags().size(); i++) {
            TextView tag = new TextView(this);
            tag.setText(response.getTags().get(i));
            tag.setTextColor(getResources().getColor(R.color.base_color_middle));
            tag.setTextSize(14f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 15 px above each tag and none on the other sides.
            lp.setMargins(0, 15, 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tag.setLayoutParams(lp);
            // The displayed text is captured so that the listener searches exactly what the user
            // sees on the tag.
            final String tagStr = tag.getText().toString();
            tag.setOnClickListener(new HotTagClickListener(this, tagStr));
            tagContainer.addView(tag);
        }
    }


    final void searchExpressions(String query, int page, int pageSize){
        // Each call starts a new request with its own SearchCallback; if two searches overlap,
        // whichever response arrives last decides the results shown.
        ApiClient.search(query,page,pageSize).enqueue(new SearchCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps before any search response has arrived or when the latest result is empty.
        if (searchResult == null || searchResult.getData().getItems().isEmpty()){
            return;
        }

        Intent intent = new Intent(DouTuSearchActivity.this,ExpressionActivity.class);
        intent.putExtra("class_json", (Serializable) expressions);
        intent.putExtra("class_posion",position);
        startActivity(intent);
    }

    static class SearchKeyListener implements View.OnKeyListener {
        final DouTuSearchActivity activity;

        SearchKeyListener(DouTuSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to the key-down of Enter, so one press triggers one search instead of
            // two (down and up).
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(this.activity.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard on every Enter, even when the input is empty and no
                // search runs.
                imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty input starts no request, but text made only of spaces is still sent.
                if (!this.activity.searchInput.getText().toString().equals("")){
                    this.activity.searchExpressions(this.activity.searchInput.getText().toString(),1,50);
                }

            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default Enter handling.
            return false;
        }
    }

    static class HotTagsCallback implements ResponseCallback {
        final DouTuSearchActivity activity;

        HotTagsCallback(DouTuSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Response response) {
            handleFailure((SearchTagResponse) response);
        }

        @Override
        public void onSuccess(Response response) {
            handleSuccess((SearchTagResponse) response);
        }

        public void handleSuccess(SearchTagResponse r) {
            if (r.getCode() == 0) {
                this.activity.showHotTags(r);
            }
        }

        public void handleFailure(SearchTagResponse r) {
            AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
        }
    }

    static class HotTagClickListener implements View.OnClickListener {
        final DouTuSearchActivity activity;
        final String keyword;

        HotTagClickListener(DouTuSearchActivity activity, String s) {
            this.activity = activity;
            this.keyword = s;
        }

        @Override
        public void onClick(View v) {
            // Same page 1, size 50 request as the Enter-key path, with the tag's text as the
            // query.
            this.activity.searchExpressions(keyword,1,50);
        }
    }

    static class SearchCallback implements ResponseCallback {
        final DouTuSearchActivity activity;

        SearchCallback(DouTuSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Response response) {
            handleFailure((ExpressionListResponse) response);
        }

        @Override
        public void onSuccess(Response response) {
            handleSuccess((ExpressionListResponse) response);
        }

        public void handleSuccess(ExpressionListResponse r) {
            this.activity.searchResult = r;
            if (r.getCode() == 0) {
                // The hot-tag area is hidden only after a successful result, so a failed search
                // leaves the tags visible.
                this.activity.hotTagLayout.setVisibility(View.GONE);
                // Clearing first keeps index i of expressions equal to grid position i; otherwise
                // a second search with 12 results would be appended after the first search's URLs,
                // and a tap on cell 0 would open an old image.
                this.activity.expressions.clear();
                for (int i=0; i<this.activity.searchResult.getData().getItems().size(); i++){
                    this.activity.expressions.add(this.activity.searchResult.getData().getItems().get(i).getUrl());
                }
                this.activity.adapter.setItems(r.getData().getItems());
            }
        }

        public void handleFailure(ExpressionListResponse r) {
            AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
        }
    }
}

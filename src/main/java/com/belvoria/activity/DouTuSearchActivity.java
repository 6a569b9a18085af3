package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. It shows hot tags on open and searches on Enter or on a tag tap. Tapping a result
 * opens ExpressionActivity.
 */
public class DouTuSearchActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText searchInput;
    LinearLayout hotTagLayout;
    private LinearLayout emptyLayout;
    private LinearLayout tagContainer;
    private TextView tagTitle;
    private GridView resultGrid;
    ExpressionGridAdapter adapter;
    ExpressionListResponse searchResult;
    /**
     * Kept as an ArrayList because ExpressionActivity reads it back with getStringArrayListExtra.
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

        searchInput.setOnKeyListener(new DouTuSearchActivity$1(this));

        loadHotTags();
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so any click finishes the screen.
        finish();
    }

    private void loadHotTags() {
        ApiClient.getHotTags().enqueue(new DouTuSearchActivity$2(this));
    }

    /**
     * Builds one TextView per tag, in response order, and appends each to tagContainer. Existing
     * children are not removed.
     */
    final void showHotTags(SearchTagResponse response) {
        for (int i = 0; i < response.getTags().size(); i++) {
            TextView tag = new TextView(this);
            tag.setText((CharSequence) response.getTags().get(i));
            tag.setTextColor(getResources().getColor(R.color.base_color_middle));
            tag.setTextSize(14f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so the spacing changes with screen density.
            lp.setMargins(0, 15, 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tag.setLayoutParams(lp);
            // Each listener gets its own copy of this tag's text, so a tap searches that tag.
            final String tagStr = tag.getText().toString();
            tag.setOnClickListener(new DouTuSearchActivity$3(this, tagStr));
            tagContainer.addView(tag);
        }
    }


    /**
     * Callers always ask for page 1 with a page size of 50.
     */
    final void searchExpressions(String query, int page, int pageSize){
        ApiClient.search(query,page,pageSize).enqueue(new DouTuSearchActivity$4(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing until a search has returned.
        if (searchResult == null || searchResult.getData().getItems().isEmpty()){
            return;
        }

        Intent intent = new Intent(DouTuSearchActivity.this,ExpressionActivity.class);
        intent.putExtra("class_json", (Serializable) expressions);
        intent.putExtra("class_posion",position);
        startActivity(intent);
    }
}

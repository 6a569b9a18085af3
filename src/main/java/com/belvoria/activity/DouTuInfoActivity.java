/*
 * Shows the expressions of one category in a grid and opens the full-screen viewer when a cell is
 * tapped. onCreate reads the category id and name from the launching intent, wires the grid
 * adapter and starts one asynchronous request. ExpressionsCallback writes the response into
 * classInfo, the URL list expressions and the adapter. onItemClick reads classInfo and
 * expressions, so taps do nothing until a response has arrived.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.ExpressionGridAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ExpressionListResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DouTuInfoActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {
    private GridView expressionGrid;
    ExpressionGridAdapter adapter;
    ExpressionListResponse classInfo;
    /**
     * Image URLs in the same order as the grid items, built in handleSuccess; the whole list goes
     * to ExpressionActivity so it can page through every item, starting at the tapped position.
     */
    List<String> expressions = new ArrayList<String>();
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getIntent().getStringExtra("class_name");
        titleView.setText(className);
        String classId = getIntent().getStringExtra("class_id");
        setContentView(R.layout.activity_doutu_info);

        expressionGrid = (GridView) findViewById(R.id.tag_grid);
        adapter = new ExpressionGridAdapter(this);
        expressionGrid.setAdapter(adapter);
        expressionGrid.setOnItemClickListener(this);

        loadExpressions(classId);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps made before the response arrives or when the category has no items; without
        // this check a null classInfo would be dereferenced.
        if (classInfo == null || classInfo.getData().getItems().isEmpty()){
            return;
        }

        Intent intent = new Intent(DouTuInfoActivity.this,ExpressionActivity.class);
        // The keys "class_json" and "class_posion" must match what ExpressionActivity reads; the
        // list is an ArrayList, so it can be read back with getStringArrayListExtra.
        intent.putExtra("class_json", (Serializable) expressions);
        intent.putExtra("class_posion",position);
        startActivity(intent);
    }



    private void loadExpressions(String id) {
        ApiClient.getExpressions(id).enqueue(new ExpressionsCallback(this));
    }

    /**
     * Static nested class with an explicit activity reference; it writes results straight into the
     * activity's package-private fields.
     */
    static class ExpressionsCallback implements ResponseCallback {
        final DouTuInfoActivity activity;

        ExpressionsCallback(DouTuInfoActivity activity) {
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
            // classInfo is stored before the code check, so onItemClick's guard sees any delivered
            // response, not only those with code 0.
            this.activity.classInfo = r;
            if (r.getCode() == 0) {
                // Appends without clearing; the request runs once per onCreate, so index i lines
                // up with grid position i, e.g. tapping the third cell opens expressions.get(2).
                for (int i=0; i<this.activity.classInfo.getData().getItems().size(); i++){
                    this.activity.expressions.add(this.activity.classInfo.getData().getItems().get(i).getUrl());
                }
                this.activity.adapter.setItems(r.getData().getItems());
            }
        }

        public void handleFailure(ExpressionListResponse r) {
            AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
        }
    }
}

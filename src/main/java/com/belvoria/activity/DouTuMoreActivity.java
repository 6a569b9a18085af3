/*
 * Lists the sub-categories under one category and opens DouTuInfoActivity for the tapped entry.
 * onCreate takes the id and name from the intent and starts one asynchronous load.
 * ClassListCallback stores the response in classList and gives the same response to the adapter.
 * onItemClick then maps the row position back into classList to forward that entry's id and name.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvoria.R;
import com.belvoria.adapter.ClassListAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ClassListResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class DouTuMoreActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {
    private ListView listView;
    ClassListAdapter adapter;
    /**
     * Set only by a response with code 0 and null until then, which onItemClick treats as nothing
     * to open.
     */
    ClassListResponse classList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("class_name");
        titleView.setText(className);
        String classId = getIntent().getStringExtra("class_id");
        setContentView(R.layout.activity_doutu_more);

        listView = (ListView) findViewById(R.id.listVeiwGrid);
        adapter = new ClassListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadClasses(classId);

    }

    private void loadClasses(String id) {
        ApiClient.getClassList(id).enqueue(new ClassListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (classList == null || classList.getClasses().isEmpty()){
            return;
        }

        Intent intent = new Intent(DouTuMoreActivity.this,DouTuInfoActivity.class);
        // The row position indexes getClasses() directly because the adapter was given the same
        // response; the extras use the keys DouTuInfoActivity reads in onCreate.
        intent.putExtra("class_id", classList.getClasses().get(position).getId());
        intent.putExtra("class_name", classList.getClasses().get(position).getName());
        startActivity(intent);
    }

    static class ClassListCallback implements ResponseCallback {
        final DouTuMoreActivity activity;

        ClassListCallback(DouTuMoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Response response) {
            // The cast relies on getClassList delivering a ClassListResponse; any other subtype
            // would throw ClassCastException here.
            handleFailure((ClassListResponse) response);
        }

        @Override
        public void onSuccess(Response response) {
            handleSuccess((ClassListResponse) response);
        }

        public void handleSuccess(ClassListResponse r) {
            // A response with a nonzero code is ignored, so the list stays empty and taps keep
            // being ignored.
            if (r.getCode() == 0) {
                this.activity.classList = r;
                this.activity.adapter.setData(r);
            }
        }

        public void handleFailure(ClassListResponse r) {
            AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
        }
    }
}

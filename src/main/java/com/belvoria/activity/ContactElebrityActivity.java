/*
 * Shows the contacts under one label, passed as the "class_name" extra, in a grid loaded from the
 * server with the stored token. Tapping a contact publishes it as a CONTACT_ITEM event and closes
 * both this screen and ContactActivity.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.ContactGridAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class ContactElebrityActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private String mToken;
    private GridView mContactGrid;
    private ContactGridAdapter mAdapter;
    private String mContactLabels;
    private ContactResultList mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null and is sent as-is.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mContactLabels = getIntent().getStringExtra("class_name");
        // The label is both the title and the query argument of the request.
        mActionTitle.setText(mContactLabels);
        setContentView(R.layout.activity_contact_elebrity);
        mContactGrid = (GridView) findViewById(R.id.id_gridview);
        mAdapter = new ContactGridAdapter(this);
        mContactGrid.setAdapter(mAdapter);
        mContactGrid.setOnItemClickListener(this);
        requestContactElebrity(mToken, mContactLabels);
    }

    /**
     * Uses the same getContactsHeads call as ContactActivity's own grid, with the label in place
     * of the status argument.
     */
    private void requestContactElebrity(String token,String classname){
        ApiRequests.getContactsHeads(token,classname).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                onContactElebrityFailed((ContactResultList) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                onContactElebrityLoaded((ContactResultList) baseResult);
            }

            void onContactElebrityLoaded(ContactResultList contactResultList){
                // The adapter receives the result whether it holds contacts, is empty, or is null.
                mResult = contactResultList;
                if(mResult != null){
                    if(!mResult.getDataList().isEmpty()){

                    }
                }
                mAdapter.setData(mResult);
            }

            void onContactElebrityFailed(ContactResultList contactResultList){
                AppUtil.handleErrorCode(ContactElebrityActivity.this, contactResultList.getCode(), contactResultList.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before data arrives or with an empty result, taps publish nothing and the screen stays
        // open.
        if(mResult != null && !mResult.getDataList().isEmpty()){
            EventDispatcher.getInstance().notifyDataChanged(IssueKey.CONTACT_ITEM, mResult.getDataList().get(position));
            finish();
            // Closes ContactActivity too, so the picked contact goes straight back past both
            // screens; there is nothing to close once that screen was destroyed.
            if (ContactActivity.instance != null) {
                ContactActivity.instance.finish();
            }
        }
    }

}

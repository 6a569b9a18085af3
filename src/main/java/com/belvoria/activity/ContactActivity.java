/*
 * Contact picker with a grid of the user's own contacts above a list of contact labels. Each part
 * is loaded from the object cache when an entry exists, and otherwise from the server with the
 * stored access token. Tapping a contact publishes it as a CONTACT_ITEM event and closes the
 * screen. Tapping a label opens ContactElebrityActivity, which can finish this screen through the
 * static instance. Long-pressing a contact asks for confirmation, deletes it on the server and
 * reloads the grid, and pull-to-refresh and ADD_CONTACT_SUCCESS events also re-request data, which
 * rewrites the cache entries.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.ContactAdapter;
import com.belvoria.adapter.ContactGridAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.model.ContactLabelsResult;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.StandardDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.zoomview.NoScrollGridView;

public class ContactActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,OnRefreshListener,OnDataChangeObserver {

    private ListView mList;
    private ContactAdapter mAdapter;
    private NoScrollGridView mGridView;
    private TextView mHeadText;
    private ContactGridAdapter mContactGridAdapter;
    /**
     * Read from preferences under "access_token_key"; it may be null and is passed to requests
     * unchanged.
     */
    private String token;
    private ContactLabelsResult mContactLabelsResult;
    private ContactResultList mContactResultList;
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Static handle that lets ContactElebrityActivity finish this screen; it holds the last
     * created instance until that instance is destroyed.
     */
    public static ContactActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("\u8054\u7cfb\u4eba");
        mActionSettingTxt.setVisibility(View.GONE);
        mActionSettingImage.setImageResource(R.drawable.add_pressed);
        mActionSettingImage.setVisibility(View.VISIBLE);
        // Opens AddContactActivity; ADD_CONTACT_SUCCESS events, registered for next, reload the
        // grid.
        mActionSettingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactActivity.this,AddContactActivity.class);
                startActivity(intent);
            }
        });
        EventDispatcher.getInstance().register(IssueKey.ADD_CONTACT_SUCCESS,this);
        setContentView(R.layout.activity_contact);
        instance = this;
        mHeadText = (TextView) findViewById(R.id.contact_head_title);
        mGridView = (NoScrollGridView) findViewById(R.id.contact_head_gridview);
        mContactGridAdapter = new ContactGridAdapter(this);
        mGridView.setAdapter(mContactGridAdapter);
        // Grid and list share this activity as click listener, and onItemClick tells them apart by
        // the parent view id. Only the grid gets the long-click listener.
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        mAdapter = new ContactAdapter(this);
        mList = (ListView) findViewById(R.id.id_list);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        token = SpUtil.getPreferences().getString("access_token_key", null);
        // A cache hit skips the network entirely; cached data stays until a refresh or reload
        // overwrites the entry.
        if (CacheUtils.getObjectCache().contains("contact_elebrity")){
            mContactLabelsResult = CacheUtils.getObjectCache().get("contact_elebrity",null);
            mAdapter.setData(mContactLabelsResult);
        }else {
            requestContactLabels(token);
        }
        if (CacheUtils.getObjectCache().contains("contact_list")){
            mContactResultList = CacheUtils.getObjectCache().get("contact_list",null);
            mContactGridAdapter.setData(mContactResultList);
        }else{
            // This fixed status string selects the user's own contacts, and the same literal is
            // used for every reload of the grid.
            requestContactList(token, "\u6211\u7684");
        }
    }

    /**
     * On success the labels are kept in the field and the cache and shown in the list; a failure
     * is reported through AppUtil. Both paths stop the refresh spinner, and only these callbacks
     * end a pull-to-refresh, since the contact list callbacks leave it running.
     */
    private void requestContactLabels(String token){
        ApiRequests.getContactLabels(token).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                onLabelsFailed((ContactLabelsResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                onLabelsLoaded((ContactLabelsResult) baseResult);
            }

            void onLabelsLoaded(ContactLabelsResult contactLabelsResult){
                mContactLabelsResult = contactLabelsResult;
                CacheUtils.getObjectCache().put("contact_elebrity", contactLabelsResult);
                mAdapter.setData(mContactLabelsResult);
                swipeToLoadLayout.setRefreshing(false);
            }

            void onLabelsFailed(ContactLabelsResult contactLabelsResult){
                swipeToLoadLayout.setRefreshing(false);
                AppUtil.handleErrorCode(ContactActivity.this, contactLabelsResult.getCode(), contactLabelsResult.getMessage());
            }
        });
    }

    private void requestContactList(String token,String status){
        ApiRequests.getContactsHeads(token, status).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                onContactListFailed((ContactResultList) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                onContactListLoaded((ContactResultList) baseResult);
            }

            // Writing the cache first means the next onCreate shows this result without a request.
            void onContactListLoaded(ContactResultList contactResultList) {
                CacheUtils.getObjectCache().put("contact_list", contactResultList);
                mContactResultList = contactResultList;
                // The header is hidden when the new list is empty; the grid is updated either way.
                if (!contactResultList.getDataList().isEmpty() ){
                    mHeadText.setVisibility(View.VISIBLE);
                    mContactGridAdapter.setData(contactResultList);
                }else {
                    mHeadText.setVisibility(View.GONE);
                    mContactGridAdapter.setData(contactResultList);
                }
            }

            void onContactListFailed(ContactResultList contactResultList) {
                AppUtil.handleErrorCode(ContactActivity.this, contactResultList.getCode(), contactResultList.getMessage());
            }
        });
    }

    /**
     * Runs the reload on the main thread. Removing the pending what=1 messages collapses several
     * queued ADD_CONTACT_SUCCESS events into this single reload.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            requestContactList(token, "\u6211\u7684");
            mHandler.removeMessages(1);
        }
    };

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (IssueKey.ADD_CONTACT_SUCCESS.equals(key)){
            // A delay of 0 only queues the reload, so it runs after the current dispatch returns.
            mHandler.sendEmptyMessageDelayed(1,0);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (mContactResultList != null){
            StandardDialog dialog = new StandardDialog(ContactActivity.this);
            dialog.setContentText("\u786e\u8ba4\u5220\u9664\u6b64\u8054\u7cfb\u4eba\uff1f");
            dialog.setPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDeleteCantact(mContactResultList.getDataList().get(position).getId());
                }
            });
            dialog.show();
        }
        // Returning true keeps the normal click from firing after the long press.
        return true;
    }

    /**
     * Deletes contact cid and reloads the grid on result code 0. Other success codes change
     * nothing, and a failure is reported through AppUtil.
     */
    private void requestDeleteCantact(int cid){
        ApiRequests.deleteContactHead(token,cid).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                if (baseResult.getCode() == 0){
                    requestContactList(token, "\u6211\u7684");
                }
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                AppUtil.handleErrorCode(ContactActivity.this, baseResult.getCode(), baseResult.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.contact_head_gridview:
                if (mContactResultList != null){
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.CONTACT_ITEM, mContactResultList.getDataList().get(position));
                    finish();
                }
                break;
            case R.id.id_list:
                if (mContactLabelsResult != null){
                    Intent intent = new Intent(this,ContactElebrityActivity.class);
                    intent.putExtra("class_name",mContactLabelsResult.getData().get(position));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestContactLabels(token);
        requestContactList(token, "\u6211\u7684");
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points here keeps an older instance's onDestroy from
        // erasing a newer screen's handle.
        if (instance == this) {
            instance = null;
        }
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}

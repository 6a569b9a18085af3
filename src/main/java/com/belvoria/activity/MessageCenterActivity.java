/*
 * Shows a paged list of message-center entries fetched with the stored access token, with
 * pull-to-refresh, load-more, an edit mode for deleting checked messages, and tap-to-read. Every
 * list request goes through requestMessageList: page 1 replaces the shared result, and later pages
 * are merged onto it. The bottom delete bar doubles as the edit-mode flag, because item taps only
 * act while it is hidden. A successful delete resets mPage and reloads from page 1, and tapping an
 * item marks it read locally, tells the server, then opens the item's target.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerMessage;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.model.ListMessageCenterResult;
import com.belvoria.lib.utils.OpUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Holds one accumulated ListMessageCenterResult that backs both adapters, which are rebound after
 * each load or mode change.
 */
public class MessageCenterActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

	private LinearLayout buttom;
	private ListMessageCenterResult result;

	private SwipeToLoadLayout swipeToLoadLayout;
	private RecyclerView recyclerView;
	private BaseRecyclerAdapter mAdapter;
	private RecyclerMessage adapter;
	private String mToken;
	/**
	 * One-based number of the last page requested, so with mSize 20, page 3 covers entries 41 to
	 * 60.
	 */
	private int mPage = 1;
	private int mSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText("消息中心");
		mActionSettingTxt.setText("编辑");
		mActionSettingTxt.setOnClickListener(this);
		this.setContentView(R.layout.activity_message);
		// A missing key leaves the token null, and it is passed unchanged to every request.
		mToken = StorageUtils.getSharedPreferences().getString("access_token_key", null);
		buttom = (LinearLayout) findViewById(R.id.buttom);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new RecyclerMessage(this);
		mAdapter = new BaseRecyclerAdapter(adapter);
		mAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(mAdapter);
		swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// The first load uses status 0 and page 1, so its response replaces result rather than
		// being merged.
		requestMessageList(mToken, 0, mPage, mSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_setting_txt:
			// Edit mode cannot start before a list has loaded; the true flag here is the one
			// cancel resets to false.
			if (result != null) {
				adapter.setData(result, true);
				mAdapter.notifyDataSetChanged();
				buttom.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.delete:
			if (result != null) {
				// Joins the ids of checked entries with commas, so checked ids 7 and 9 give "7,9";
				// with nothing checked, ids stays empty.
				String ids = "";
				for (ListMessageCenterResult.Data data : result.getDataList()) {
					if (data.getIsChecked()) {
						String id = data.getId();
						if (ids.equals("")) {
							ids = id;
						} else {
							ids = ids + "," + id;
						}
					}
				}
				requestDeleteMessage(mToken, ids);
			}
			break;
		case R.id.cancel:
			// Unlike the other two buttons, cancel does not check result for null.
			adapter.setData(result, false);
			mAdapter.notifyDataSetChanged();
			buttom.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMore() {
		// The page is advanced before the request and is rolled back when it fails.
		mPage += 1;
		// Leaving the bar visible would block item taps on the reloaded list, which arrives with
		// the edit flag false.
		buttom.setVisibility(View.GONE);
		requestMessageList(mToken, 0, mPage, mSize);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		buttom.setVisibility(View.GONE);
		// Passes a literal 1 rather than mPage, which was just reset to the same value.
		requestMessageList(mToken, 0, 1, mSize);
	}

	private void requestMessageList(String token, final int status, final int page, int size) {
		PublicApi.getMessageList(token, status, page, size).execute(new RequestCallback<ListMessageCenterResult>() {

			@Override
			public void onRequestSuccess(ListMessageCenterResult dataResult) {
				// Branches on the captured page the request was made for, not on mPage, which may
				// have changed since.
				if (page > 1) {
					swipeToLoadLayout.setLoadingMore(false);
					// Merges the new page onto the rows already shown, so page 2 adds to page 1's
					// entries.
					result = (ListMessageCenterResult) ResultMerger.mergeLists(result, dataResult);
				} else {
					swipeToLoadLayout.setRefreshing(false);
					result = dataResult;
				}
				// Every load drops edit mode, matching the bar being hidden before the request.
				adapter.setData(result, false);
				mAdapter.notifyDataSetChanged();
				// Load-more is switched off at the last page and switched back on while more
				// pages remain.
				swipeToLoadLayout.setLoadMoreEnabled(page < dataResult.getTotalPage());
			}

			@Override
			public void onRequestFailure(ListMessageCenterResult dataResult) {
				if (page > 1) {
					// Example: a failed page 3 sets mPage back to 2, so the next load-more asks
					// for page 3 again.
					mPage = page - 1;
					swipeToLoadLayout.setLoadingMore(false);
				} else {
					swipeToLoadLayout.setRefreshing(false);
				}
				AppUtil.handleErrorCode(MessageCenterActivity.this, dataResult.getCode(), dataResult.getMessage());
			}

		});
	}

	private void requestDeleteMessage(String token, String ids) {
		PublicApi.getDeleteMessage(token, ids).execute(new RequestCallback<BaseResult>() {

			@Override
			public void onRequestSuccess(BaseResult dataResult) {
				// A success callback with a nonzero code is ignored, leaving the bar and list
				// unchanged.
				if (dataResult.getCode() == 0) {
					buttom.setVisibility(View.GONE);
					// Reloads from page 1 so the response replaces the old result.
					mPage = 1;
					requestMessageList(mToken, 0, mPage, mSize);
				}

			}

			@Override
			public void onRequestFailure(BaseResult dataResult) {
				AppUtil.handleErrorCode(MessageCenterActivity.this, dataResult.getCode(), dataResult.getMessage());
			}
		});
	}

	/**
	 * A successful read response is ignored because the row was already updated locally; only
	 * failures are reported.
	 */
	private void requestReadMessage(String token, String id) {
		PublicApi.getReadMessage(token, id).execute(new RequestCallback<ListMessageCenterResult>() {

			@Override
			public void onRequestSuccess(ListMessageCenterResult dataResult) {

			}

			@Override
			public void onRequestFailure(ListMessageCenterResult dataResult) {
				AppUtil.handleErrorCode(MessageCenterActivity.this, dataResult.getCode(), dataResult.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(BaseRecyclerAdapter baseAdapter, RecyclerView.ViewHolder viewHolder, int position) {
		if (result != null) {
			ListMessageCenterResult.Data data = result.getDataList().get(position);
			// Taps do nothing while the delete bar is visible, so checking rows in edit mode never
			// opens them.
			if (buttom.getVisibility() == View.GONE) {
				// Marks the entry read before the server call so the row redraws at once.
				data.setStatus(1);
				adapter.setData(result, false);
				mAdapter.notifyItemChangedHF(position);
				requestReadMessage(mToken, data.getId());
				// Opens the destination named by the entry's op and opId.
				OpUtils.opActivity(this, data.getOp(), data.getOpId(), "");
			}
		}
	}

}

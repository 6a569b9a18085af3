/*
 * Shows one category's items as a paged list under a header image, and opens a detail screen for
 * the tapped item; the category is the id passed in the launching intent. Pages of 20 are fetched
 * by requestZbToolSonList on the initial load, on drag-refresh and on pull-to-load. Its success
 * callback either merges the new page onto mToolsListResult or replaces it, then records the
 * loaded page in both page and mPage. isAllLoaded reads that page number, and onItemClick reads
 * mToolsListResult together with the isMove flag set by dispatchTouchEvent.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.ZhengJianListAdapter;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.model.ToolsListResult;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.refresh.DragRefreshPullLoadView;

public class ZhengJianFenLei extends BaseActivityV2 implements DragRefreshPullLoadView.OnDragRefreshListener,
		DragRefreshPullLoadView.OnPullLoadListener, DragRefreshPullLoadView.DataProvider,
		AdapterView.OnItemClickListener {

	private DragRefreshPullLoadView mRefreshView;
	private ZhengJianListAdapter mAdapter;
	private ListView mList;
	private ImageView mHeadImg;
	private ToolsListResult mToolsListResult;
	private boolean isMove = false;
	private int page = 1;
	private int mPage = 1;
	private int mToolsId;
	private int touchDownY = 0;
	private String picUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText(getIntent().getStringExtra("class_name"));
		// A missing class_id extra falls back to 0, which is still sent as the category id.
		mToolsId = getIntent().getIntExtra("class_id", 0);
		picUrl = getIntent().getStringExtra("pic_url");
		setContentView(R.layout.view_list_refresh);
		View headView = LayoutInflater.from(this).inflate(R.layout.view_imageview, null);
		mHeadImg = (ImageView) headView.findViewById(R.id.id_imageview);
		ImageViewHelper.setImageWithResPlaceholder(mHeadImg, picUrl, 0, 0, R.drawable.default_zhengjian);
		mRefreshView = (DragRefreshPullLoadView) findViewById(R.id.refresh_view);
		mList = (ListView) findViewById(R.id.id_list);
		mRefreshView.setAllDataLoadedLabel(R.string.load_succeed);
		mRefreshView.setRefreshingLabel(R.string.loading);
		mRefreshView.setPullLoadEnabled(true);
		mRefreshView.setOnDragRefreshListener(this);
		mRefreshView.setOnPullLoadListener(this);
		mRefreshView.setDataProvider(this);
		mAdapter = new ZhengJianListAdapter(this);
		// Adding the header makes it row 0, which shifts every item's click position by one;
		// onItemClick subtracts that back.
		mList.addHeaderView(headView);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		// The first response has page 1 equal to mPage 1, so it takes the replace branch instead
		// of merging onto an empty result.
		requestZbToolSonList(mToolsId, page, 20);
	}

	@Override
	public boolean isAllLoaded(View dragView) {
		// Reports everything loaded once the last loaded page reaches the total, e.g. totalPage 5
		// with page 2 gives false, and with page 5 gives true.
		return mToolsListResult.getTotalPage() > page ? false : true;
	}

	@Override
	public void onLoadMoreStarted(View dragView) {
		// Page advances only when the response arrives, so a failed load-more is requested again.
		requestZbToolSonList(mToolsId, page + 1, 20);
	}

	@Override
	public void onRefreshStarted(View dragView) {
		// Refresh requests page 1 and replaces the merged list with it.
		requestZbToolSonList(mToolsId, 1, 20);
	}

	private void requestZbToolSonList(final int cid, final int page, final int size) {
		PublicApi.getZbClassifyToolList(cid, page, size).execute(new RequestCallback<ToolsListResult>() {

			@Override
			public void onRequestSuccess(ToolsListResult dataResult) {
				// Load-more responses have a page above mPage and are merged onto the existing
				// list, while refresh requests page 1 and replaces it.
				if (mPage < page) {
					mToolsListResult = (ToolsListResult) ResultMerger.mergeLists(mToolsListResult, dataResult);
				} else {
					mToolsListResult = dataResult;
				}
				mAdapter.setData(mToolsListResult);
				// Both counters track the last loaded page: after a load-more of page 3 both are
				// 3, and after a refresh both drop back to 1.
				mPage = page;
				ZhengJianFenLei.this.page = page;
			}

			@Override
			public void onRequestFailure(ToolsListResult dataResult) {
				PromptUtils.showToast(R.string.net_failure_later_again, Toast.LENGTH_LONG);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			touchDownY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// a vertical drag of more than 20px is not treated as an item click
			if ((ev.getRawY() - touchDownY) > 20 || (touchDownY - ev.getRawY()) > 20) {
				isMove = true;
			}
			break;
		}
		// The flag is updated before super passes the event on, so the list already sees the new
		// isMove when it handles the release.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int possion, long id) {
		// position 0 is the header image
		int pos = possion - 1;
		if (pos >= 0 && !isMove) {
			// pos indexes the merged list, so after several load-mores it also reaches items from
			// later pages.
			ToolsListResult.Data data = (ToolsListResult.Data) mToolsListResult.getDataList().get(pos);
			Intent intent = new Intent(this, ZhengJianActivity.class);
			intent.putExtra("class_id", data.getId());
			intent.putExtra("class_name", data.getName());
			intent.putExtra("back_pic", data.getBackPic());
			intent.putExtra("mark", data.getMark());
			startActivity(intent);
		}
	}
}

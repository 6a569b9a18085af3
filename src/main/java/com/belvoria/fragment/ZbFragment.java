/*
 * Shows a grid of tool entries below a pager of child fragments, loading the entry list from the
 * object cache or, when it is absent, from the network and then caching it. Tapping an entry moves
 * the pager to the TAB_FM_WECHAT page. For entries with status 3 it also broadcasts the entry's
 * id, name and sub-flag through EventDispatcher. The pager is kept in a static field so
 * setMainView can return it to TAB_FM_MAIN from outside.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.FragmentAdapter;
import com.belvoria.adapter.MainGridViewAdapter;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.Testasas;
import com.belvoria.lib.model.ZbToolListResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.zoomview.NoScrollGridView;
import com.belvoria.widget.zoomview.NoScrollViewPager;

public class ZbFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Page indices handed to setCurrentItem on the FragmentAdapter pager.
	 */
	public static final int TAB_FM_MAIN = 4;
	public static final int TAB_FM_WECHAT = 5;
	public static final int TAB_FM_ALIPAY = 6;

	private View mZbView;
	/**
	 * Static, so it holds the pager of whichever instance ran onActivityCreated last.
	 */
	private static NoScrollViewPager mViewPager;
	private NoScrollGridView mGridView;
	private MainGridViewAdapter mAdapter;
	private ZbToolListResult mResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mZbView = inflater.inflate(R.layout.fragment_zb, null);
		return mZbView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mViewPager = (NoScrollViewPager) mZbView.findViewById(R.id.id_title_viewpager);
		mGridView = (NoScrollGridView) mZbView.findViewById(R.id.id_main_grid);
		mAdapter = new MainGridViewAdapter(getActivity());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Integer division happens first: a 1925px screen gives 1925/10 = 192, times 4 = 768px,
		// about 40% of the height.
		params.height = (ScreenUtils.getScreenHeight() / 10) * 4;
		mViewPager.setLayoutParams(params);

		FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
		mViewPager.setAdapter(fragmentAdapter);
		mViewPager.setCurrentItem(TAB_FM_MAIN);

		// The key is written by the request callback below, so once any load succeeds, later
		// creations reuse the cached list without a request.
		if (CacheUtils.getObjectCache().contain("zb_tools_list")) {
			mResult = CacheUtils.getObjectCache().get("zb_tools_list", null);
			mAdapter.setData(mResult);
		} else {
			reuqestZbToolsList(1, 20);
		}
	}

	private void reuqestZbToolsList(final int page, final int size) {
		PublicApi.getZbToolSonList(0, page, size).execute(new RequestCallback<ZbToolListResult>() {

			@Override
			public void onRequestSuccess(ZbToolListResult dataResult) {
				CacheUtils.getObjectCache().add("zb_tools_list", dataResult);
				mResult = dataResult;
				mAdapter.setData(dataResult);
			}

			@Override
			public void onRequestFailure(ZbToolListResult dataResult) {
				PromptUtils.showToast(R.string.net_failure_later_again, Toast.LENGTH_LONG);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pager switches on every tap, before checking whether data exists or whether the
		// entry is available.
		mViewPager.setCurrentItem(TAB_FM_WECHAT);
		if (mResult != null) {
			if (!mResult.getDataList().isEmpty()) {
				// The grid has no header rows, so position indexes the data list directly; only
				// status 3 entries are acted on, and others get a toast.
				if (mResult.getDataList().get(position).getStatus() == 3) {
					int cid = mResult.getDataList().get(position).getId();
					String title = mResult.getDataList().get(position).getName();
					int hasSub = mResult.getDataList().get(position).getHasSub();
					Testasas test = new Testasas();
					test.setData(cid, hasSub, title);
					// The selection is broadcast through EventDispatcher rather than passed
					// directly, so listeners registered under this key receive it.
					EventDispatcher.getInstance().notifyDataChanged(IssueKey.DAILY_SIGN_LIST_RESULT, test);
				}else{
					PromptUtils.showToast("敬请期待", Toast.LENGTH_LONG);
				}
			}
		}
	}

	public static void setMainView() {
		// Does nothing until some ZbFragment has created its view.
		if (mViewPager != null) {
			mViewPager.setCurrentItem(TAB_FM_MAIN);
		}
	}
}

/*
 * Shows a grid of tools for a category announced through an event, and opens a tool when the user
 * taps it. After onActivityCreated sets up the grid and registers for DAILY_SIGN_LIST_RESULT,
 * onDataChanged takes the event payload and loads the title image. It then fetches either a
 * classification list or a tool list for the payload's cid. Both fetches rebuild mList in place
 * and hand it to the adapter, so click positions index the entries just loaded. Tapping an item
 * with status 3 starts an activity named by its mark and sends a usage count request.
 */
package com.belvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.LableGridViewAdapter;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.Testasas;
import com.belvoria.lib.model.ToolsListResult;
import com.belvoria.lib.model.ZbToolListResult;
import com.belvoria.lib.model.ZbToolsListBean;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class ZbClassifyListFragment extends Fragment implements
		OnItemClickListener, OnDataChangeObserver {

	private View mWechatView;
	private GridView mGridView;
	private LableGridViewAdapter mAdapter;
	/**
	 * Created once in onActivityCreated; after that, the two request callbacks only clear and
	 * refill it.
	 */
	private List<ZbToolsListBean> mList;
	private ImageView mZbTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mWechatView = inflater.inflate(R.layout.fragment_wechat, null);
		return mWechatView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Once registered, the fragment unregisters both in onDestroyView and in onDestroy.
		EventDispatcher.getInstance().addObserver(
				IssueKey.DAILY_SIGN_LIST_RESULT, this);

		mList = new ArrayList<ZbToolsListBean>();
		mZbTitle = (ImageView) mWechatView.findViewById(R.id.zb_title);
		mGridView = (GridView) mWechatView.findViewById(R.id.id_gridview);
		mAdapter = new LableGridViewAdapter(getActivity());
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroyView() {
		EventDispatcher.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Status 2 only shows a 敬请期待 toast, status 3 opens the tool, and any other status does
		// nothing.
		if (mList.get(position).getStatus() == 2) {
			PromptUtils.showToast("敬请期待", Toast.LENGTH_LONG);
		} else if (mList.get(position).getStatus() == 3) {
			
			Log.v("-----", "------"+mList.get(position).getMark());
			// The activity class is named by the item's mark under com.belvoria.activity. If it
			// cannot be resolved, nothing opens and no usage count is sent.
			Class<?> cls = AppUtil.loadClass("com.belvoria.activity."
					+ mList.get(position).getMark());
			if (cls != null) {
				Intent intent = new Intent(getActivity(), cls);
				Log.v("------", "-------"+mList.get(position).getName());
				// The opened activity receives the item's name, id and name picture under these
				// keys. Items from the classification request carry no name picture, because that
				// request never sets it.
				intent.putExtra("class_name", mList.get(position).getName());
				intent.putExtra("class_id", mList.get(position).getId());
				intent.putExtra("pic_url", mList.get(position).getNamePic());
				startActivity(intent);
				// The token is null when no access_token_key is stored, and it is passed on as it
				// is, along with the item's id and mark.
				String token = StorageUtils.getSharedPreferences().getString(
						"access_token_key", null);
				RequestUtils.requestToolsCount(getActivity(), token, mList.get(position)
						.getId(), mList.get(position).getMark(), 1);
			}
		}
	}

	/**
	 * 请求工具列表
	 */
	private void reuqestZbToolsList(int pid, int page, int size) {
		// onDataChanged calls both fetches for page 1 with 20 items.
		PublicApi.getZbToolSonList(pid, page, size).execute(
				new RequestCallback<ZbToolListResult>() {

					@Override
					public void onRequestSuccess(ZbToolListResult dataResult) {

						mList.clear();
						// Each result item is copied into a ZbToolsListBean, with its cover used
						// as the logo, before the whole list is handed to the adapter.
						for (int i = 0; i < dataResult.getDataList().size(); i++) {
							ZbToolsListBean listBean = new ZbToolsListBean();
							listBean.setId(dataResult.getDataList().get(i)
									.getId());
							listBean.setStatus(dataResult.getDataList().get(i)
									.getStatus());
							listBean.setLogo(dataResult.getDataList().get(i)
									.getCover());
							listBean.setName(dataResult.getDataList().get(i)
									.getName());
							listBean.setMark(dataResult.getDataList().get(i)
									.getMark());
							listBean.setNamePic(dataResult.getDataList().get(i)
									.getNamePic());
							mList.add(listBean);
						}
						mAdapter.setData(mList);
					}

					@Override
					public void onRequestFailure(ZbToolListResult dataResult) {
						PromptUtils.showToast(R.string.net_failure_later_again,
								Toast.LENGTH_LONG);
					}
				});
	}

	/**
	 * 请求分类
	 */
	private void requestZbClassify(int cid, int page, int size) {
		PublicApi.getZbClassifyToolList(cid, page, size).execute(
				new RequestCallback<ToolsListResult>() {

					@Override
					public void onRequestSuccess(ToolsListResult dataResult) {
						mList.clear();
						// This is the same copy as the tool list, except the logo comes from
						// getLogo and namePic is left unset.
						for (int i = 0; i < dataResult.getDataList().size(); i++) {
							ZbToolsListBean listBean = new ZbToolsListBean();
							listBean.setId(dataResult.getDataList().get(i)
									.getId());
							listBean.setStatus(dataResult.getDataList().get(i)
									.getStatus());
							listBean.setLogo(dataResult.getDataList().get(i)
									.getLogo());
							listBean.setName(dataResult.getDataList().get(i)
									.getName());
							listBean.setMark(dataResult.getDataList().get(i)
									.getMark());
							mList.add(listBean);
						}
						mAdapter.setData(mList);
					}

					@Override
					public void onRequestFailure(ToolsListResult dataResult) {
						PromptUtils.showToast(R.string.net_failure_later_again,
								Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	public void onDataChanged(IssueKey issue, Object o) {
		if (IssueKey.DAILY_SIGN_LIST_RESULT.equals(issue)) {
			// For this key the payload must be a Testasas, or the cast throws ClassCastException.
			Testasas test = (Testasas) o;
			// Guards against an event that arrives before the title view has been looked up.
			if (mZbTitle != null) {
				ImageViewHelper.setImageWithResPlaceholder(mZbTitle, test.getTitle(), 0, 0,
						R.drawable.zhuang_bi);
			}
			// A hasSub of 1 fetches the classification list for the cid; any other value fetches
			// the tool list directly.
			if (test.getHasSub() == 1) { // 分类
				requestZbClassify(test.getCid(), 1, 20);
			} else { // 直接调工具列表
				reuqestZbToolsList(test.getCid(), 1, 20);
			}
		}
	}

	@Override
	public void onDestroy() {
		EventDispatcher.getInstance().unregister(this);
		super.onDestroy();
	}
}

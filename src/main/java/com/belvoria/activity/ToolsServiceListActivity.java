/*
 * Shows a grid of services for one category and opens the one the user taps. onCreate reads the
 * category id and title from the launching Intent, binds the grid to a ServiceGridAdapter and
 * starts an asynchronous fetch. A reply with code 0 is stored in serviceList and also given to the
 * adapter, so grid positions and stored items line up. Item clicks read the tapped entry from
 * serviceList to build the Intent for ToolsServiceActivity.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.ServiceGridAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ServiceListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class ToolsServiceListActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {
	private GridView gridView;
	ServiceGridAdapter adapter;
	ServiceListResult serviceList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing class_id extra falls back to 0, and that 0 is still sent with the request.
		int class_id = getIntent().getIntExtra("class_id", 0);
		String class_name = getIntent().getStringExtra("class_name");
		titleView.setText(class_name);
		
		setContentView(R.layout.activity_tools_service_list);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ServiceGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		loadServices(class_id);
	}

	private void loadServices(int class_id) {
		// The call uses the fixed arguments 1 and 20. Both callbacks cast the Response to
		// ServiceListResult, so they rely on ApiClient returning that type for this call.
		ApiClient.getServices(class_id, 1, 20).execute(new ResponseCallback() {

			@Override
			public void onFailure(Response response) {
				handleFailure((ServiceListResult) response);
			}

			@Override
			public void onSuccess(Response response) {
				handleSuccess((ServiceListResult) response);
			}

			public void handleSuccess(ServiceListResult response) {
				// A reply with a nonzero code leaves serviceList null, so the grid stays empty and
				// clicks are ignored.
				if (response.getCode() == 0) {
					serviceList = response;
					adapter.setResult(response);
				}
			}

			public void handleFailure(ServiceListResult response) {
				AppUtil.handleErrorCode(ToolsServiceListActivity.this, response.getCode(), response.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Taps that arrive before a code-0 result exists do nothing.
		if(serviceList==null) return;
		Intent intent = new Intent(this, ToolsServiceActivity.class);
		intent.putExtra("class_name", serviceList.getItems().get(position).getName());
		intent.putExtra("mark", serviceList.getItems().get(position).getMark());
		intent.putExtra("back_pic", serviceList.getItems().get(position).getBackPic());
		intent.putExtra("class_id", serviceList.getItems().get(position).getId());
		startActivity(intent);
	}
}

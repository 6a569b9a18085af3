/*
 * Shows a grid of services filtered by a tag and opens the one the user taps. It uses the same
 * layout and adapter as the category list. onCreate takes the tag string from the class_id extra
 * and fetches matching services asynchronously. A code-0 reply is kept in tagList and given to the
 * adapter, and item clicks index into tagList to build the Intent for ToolsServiceActivity.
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

public class ToolsTagListActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {
	private GridView gridView;
	ServiceGridAdapter adapter;
	ServiceListResult tagList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String class_name = getIntent().getStringExtra("class_name");
		titleView.setText(class_name);
		
		// Here class_id is read as a String and used as the tag. The category list reads the same
		// key as an int.
		String tag = getIntent().getStringExtra("class_id");
		setContentView(R.layout.activity_tools_service_list);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ServiceGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		loadTags(tag);
	}

	private void loadTags(String tag) {
		// The call uses the fixed arguments 1 and 100. The callbacks cast each Response to
		// ServiceListResult.
		ApiClient.getTagServices(tag, 1, 100).execute(new ResponseCallback() {

			@Override
			public void onFailure(Response response) {
				handleFailure((ServiceListResult) response);
			}

			@Override
			public void onSuccess(Response response) {
				handleSuccess((ServiceListResult) response);
			}

			public void handleSuccess(ServiceListResult response) {
				// On a nonzero code tagList stays null, which leaves the grid empty and turns
				// clicks into no-ops.
				if (response.getCode() == 0) {
					tagList = response;
					adapter.setResult(response);
				}
			}

			public void handleFailure(ServiceListResult response) {
				AppUtil.handleErrorCode(ToolsTagListActivity.this, response.getCode(), response.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(tagList==null) return;
		Intent intent = new Intent(this, ToolsServiceActivity.class);
		// position indexes tagList directly. This matches the grid because the adapter received
		// the same result object.
		intent.putExtra("class_name", tagList.getItems().get(position).getName());
		intent.putExtra("mark", tagList.getItems().get(position).getMark());
		intent.putExtra("back_pic", tagList.getItems().get(position).getBackPic());
		intent.putExtra("class_id", tagList.getItems().get(position).getId());
		startActivity(intent);
	}
}

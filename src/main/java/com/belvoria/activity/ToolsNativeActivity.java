/*
 * Shows a grid of services for the category named by the intent extras class_id and class_name,
 * requesting page 1 with page size 20 from the server. A successful result is stored in classList
 * and given to the grid adapter at the same time, so grid positions match list indexes. Tapping an
 * item routes by its type: type 1 loads an activity class from this package by the item's mark and
 * reports the use through RequestUtils, and type 2 opens ToolsServiceActivity with the item's
 * details. Taps before the first successful load do nothing.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.ServiceGridAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ServiceListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class ToolsNativeActivity extends BaseSlideClosableActivityV2 implements OnItemClickListener {
	private GridView classGrid;
	ServiceGridAdapter classAdapter;
	/**
	 * Defaults to 0 when the intent carries no class_id extra.
	 */
	private int classId;
	private String className;
	/**
	 * Null until the first successful load; onItemClick indexes into it by grid position.
	 */
	ServiceListResult classList;
	private String accessToken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = getIntent().getIntExtra("class_id", 0);
		className = getIntent().getStringExtra("class_name");
		titleView.setText(className);
		setContentView(R.layout.activity_classes_view);
		// Null if no token was ever stored; it is passed along when tool use is reported.
		accessToken = SpUtil.getPreferences().getString("access_token_key", null);
		classGrid = (GridView) findViewById(R.id.view_card_grid);
		classAdapter = new ServiceGridAdapter(this);
		classGrid.setAdapter(classAdapter);
		classGrid.setOnItemClickListener(this);
		loadClasses(classId);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards taps made before the list has loaded.
		if(classList!=null){
			if(classList.getItems().get(position).getType() == 1){
				// native tool: open the activity named by its mark
				@SuppressWarnings("rawtypes")
				Class cls= AppUtil.loadClass("com.belvoria.activity."+classList.getItems().get(position).getMark());
				Intent intent = new Intent(this, cls);
				intent.putExtra("class_name", classList.getItems().get(position).getName());
				startActivity(intent);
				// The use is reported after the activity has been started.
				RequestUtils.requestToolsCount(ToolsNativeActivity.this, accessToken, classList.getItems().get(position).getId(), classList.getItems().get(position).getMark(), 0);
			}else if(classList.getItems().get(position).getType() == 2){
				Intent intent = new Intent(ToolsNativeActivity.this,ToolsServiceActivity.class);
				intent.putExtra("class_name", classList.getItems().get(position).getName());
				intent.putExtra("class_id", classList.getItems().get(position).getId());
				intent.putExtra("back_pic", classList.getItems().get(position).getBackPic());
				intent.putExtra("mark", classList.getItems().get(position).getMark());
				startActivity(intent);
			}
		}
	}
	private void loadClasses(int classId) {
		ApiClient.getServices(classId, 1, 20).execute(new ResponseCallback() {
			@Override
			public void onFailure(Response response) {
				showError((ServiceListResult) response);
			}
			@Override
			public void onSuccess(Response response) {
				handleClasses((ServiceListResult) response);
			}
			public void handleClasses(ServiceListResult classes) {
				// A nonzero code leaves classList and the grid as they were, without any message.
				if (classes.getErrorCode() == 0) {
					classList = classes;
					classAdapter.setResult(classes);
				}
			}
			public void showError(ServiceListResult result) {
				// The failure path passes the code and message to AppUtil.handleErrorCode with
				// this activity as context.
				AppUtil.handleErrorCode(
						ToolsNativeActivity.this,
						result.getErrorCode(),
						result.getErrorMessage());
			}
		});
	}
}

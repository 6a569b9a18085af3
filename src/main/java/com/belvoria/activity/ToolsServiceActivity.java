/*
 * Builds a form from field descriptions fetched for the intent's "mark" key, lets the user fill
 * each field, and sends the collected values as JSON to CreateServicePicActivity. onCreate starts
 * the fetch, and the success callback copies each field into items with an empty value before
 * calling buildItemViews, which rebuilds every row from items. Row listeners never edit an item in
 * place: they put a copy with the new value at the same index, and the picker rows then rebuild.
 * An image row runs a chain: the picker result goes to AvatarCropper, a bitmap result is uploaded,
 * and the POST_HEAD_OK event returns a URL that the handler writes into the row at selectedIndex.
 */
package com.belvoria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.AvatarCropper;
import com.belvoria.R;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ServiceFieldResponse;
import com.belvoria.lib.model.ServiceFormItem;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.AgeSelectDialog;
import com.belvoria.lib.widget.dialog.TextListDialog;
import com.belvoria.lib.widget.dialog.textlistdialog.OnValueSelectListener;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the submit-button listener and as an observer of dispatcher events, so a URL produced
 * after an upload comes back into this activity.
 */
public class ToolsServiceActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {

	/**
	 * Holds the generated rows; buildItemViews empties it and refills it on every rebuild.
	 */
	private LinearLayout container;
	/**
	 * Read from shared preferences; it is null when no token is stored, and it is passed on
	 * unchanged to every request.
	 */
	private String accessToken;
	private int classId;
	private String className;
	/**
	 * Points only at the TextView row built most recently, because each picker or image row
	 * overwrites it.
	 */
	private TextView itemView;
	/**
	 * Points only at the EditText row built most recently, because each text or age row overwrites
	 * it.
	 */
	private EditText editView;
	/**
	 * URL delivered by the POST_HEAD_OK event and copied into the image row at selectedIndex.
	 */
	private String headUrl;
	/**
	 * Index of the image row whose picker was opened last; fillSelectedItem writes the returned
	 * URL at this index.
	 */
	int selectedIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the intent extras are read, so titleView is already set up when the class
		// name is written into it.
		super.onCreate(savedInstanceState);
		className = getIntent().getStringExtra("class_name");
		titleView.setText(className);
		String backPicUrl = getIntent().getStringExtra("back_pic");
		String key = getIntent().getStringExtra("mark");
		classId = getIntent().getIntExtra("class_id", 0);
		accessToken = SpUtil.getPreferences().getString("access_token_key", null);
		setContentView(R.layout.tools_service_layout);
		// Registered before the fetch and the count request start, and removed again in onDestroy.
		EventDispatcher.getInstance().register(IssueKey.POST_HEAD_OK, this);
		View v = findViewById(R.id.tools_service_button);
		v.setOnClickListener(this);
		ImageView backPic = (ImageView) findViewById(R.id.create_belvoria_back_pic);
		ImageViewHelper.setImageWithResPlaceholder(backPic, backPicUrl, 0, 0,R.drawable.default_product);
		// Looked up before loadServiceItems because the success callback builds rows into this
		// container.
		container = (LinearLayout) findViewById(R.id.service_item_container);
		loadServiceItems(key,accessToken);
		RequestUtils.requestToolsCount(this,accessToken,classId,key,0);
	}
	@Override
	protected void onDestroy() {
		// Unregisters first so the dispatcher stops delivering upload events to an activity that
		// is being destroyed.
		EventDispatcher.getInstance().unregister(this);
		super.onDestroy();
	}
	/**
	 * Fetches the field list and either rebuilds items from it or passes the error code and
	 * message to AppUtil.
	 */
	private void loadServiceItems(String key,String accessToken){
		ApiClient.getServiceFields(key, accessToken).execute(new ResponseCallback(){

			@Override
			public void onFailure(Response result) {
				showError((ServiceFieldResponse) result);
			}

			@Override
			public void onSuccess(Response result) {
				fillItems((ServiceFieldResponse)result);
			}
			
		    public void fillItems(ServiceFieldResponse response){
		    	// Clearing first means a repeated success replaces the rows instead of adding a
		    	// second copy of them.
		    	items.clear();
				for (int i = 0; i < response.getItems().size(); i++) {
					ServiceFormItem item = new ServiceFormItem();
					item.setKey(response.getItems().get(i).getKey());
					item.setType(response.getItems().get(i).getType());
					item.setName(response.getItems().get(i).getName());
					// An empty string is the unfilled marker: rows show a hint for it and onClick
					// refuses to submit while any value is still empty.
					item.setValue("");
					item.setMaxLength(response.getItems().get(i).getMaxLength());
					item.setOptions(response.getItems().get(i).getOptions());
					item.setWidth(response.getItems().get(i).getWidth());
					item.setHeight(response.getItems().get(i).getHeight());
					items.add(item);
				}
				buildItemViews();
		    }
			
			// A failure result is also cast to ServiceFieldResponse to read its code and message.
			public void showError(ServiceFieldResponse response){
				AppUtil.handleErrorCode(ToolsServiceActivity.this, response.getCode(), response.getMessage());
			}
			
		});
	}

	/**
	 * Request code given to PhotoPicker; onActivityResult matches on it to find the picker result.
	 */
	private static final int SELECT_PHOTO = 233;
	private Uri photoUri;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first selected path is used, which fits the single-photo picker, and it is
		// cropped to the size copied from the row that opened the picker.
		if(resultCode == RESULT_OK && requestCode == SELECT_PHOTO && data != null) {
			ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			photoUri = Uri.fromFile((new File(photos.get(0))));
			AvatarCropper.crop(this, photoUri,picWidth,picHeight);
		}
		// Results with request code 3 are expected to carry a Bitmap under the "data" extra, and
		// that bitmap is uploaded.
		if(requestCode ==3 ){
			if(data==null || data.getExtras()==null){
				return ;
			}
			Bundle extras = data.getExtras();
			Bitmap bitmap = extras.getParcelable("data");
			if(bitmap!=null){
				// Sends the bitmap with the current time in milliseconds and the access token; the
				// resulting URL returns through onDataChanged.
				RequestUtils.requestUpLoadImg(bitmap, "/sys/uTmpPic",String.valueOf(System.currentTimeMillis()), accessToken);
			}
		}
	}
	

	@Override
	public void onDataChanged(IssueKey eventType, Object data) {
		// Only POST_HEAD_OK is handled, and its data is treated as the image URL string.
		if(IssueKey.POST_HEAD_OK.equals(eventType)){
			headUrl = (String)data;
			// Goes through the handler so the list change and the rebuild run on the looper that
			// owns the handler rather than on the thread that raised the event.
			handler.sendEmptyMessageDelayed(1, 0);
		}
		
	}
	/**
	 * Puts a copy of the row at selectedIndex with headUrl as its value. Because that value is no
	 * longer empty, the rebuild draws the row as a thumbnail instead of a prompt. For example,
	 * with selectedIndex 2 only item 2 is replaced.
	 */
	final void fillSelectedItem(){
		if(!items.isEmpty()){
			ServiceFormItem item = new ServiceFormItem();
			item.setKey(items.get(selectedIndex).getKey());
			item.setName(items.get(selectedIndex).getName());
			item.setValue(headUrl);
			item.setType(items.get(selectedIndex).getType());
			item.setMaxLength(items.get(selectedIndex).getMaxLength());
			item.setOptions(items.get(selectedIndex).getOptions());
			item.setWidth(items.get(selectedIndex).getWidth());
			item.setHeight(items.get(selectedIndex).getHeight());
			items.remove(selectedIndex);
			items.add(selectedIndex, item);
			buildItemViews();
		}
	}
	/**
	 * Finds the free-text item linked to a select row by matching both the literal name "自定义内容"
	 * and the key, and returns the first match or -1. For example, if the select row at index 1
	 * has key "k1" and its custom item was appended at index 4, a lookup of "k1" returns 4.
	 */
	private int findCustomItem(String key){
		for (int k = 0; k < items.size(); k++) {
			if(items.get(k).getName().equals("自定义内容") && TextUtils.equals(items.get(k).getKey(), key)){
				return k;
			}
		}
		return -1;
	}
	/**
	 * The single source of form state: views are regenerated from this list, and onClick reads
	 * only this list.
	 */
	List<ServiceFormItem> items = new ArrayList<ServiceFormItem>(); 
	/**
	 * The default crop size of 150 by 150 applies until an image row copies its own width and
	 * height here.
	 */
	int picWidth=150;
	int picHeight=150;
	/**
	 * Created with no looper argument, so it uses the looper of the thread that builds the
	 * activity.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			  fillSelectedItem();
			  // Drops any other pending message 1, so several events queued together lead to only
			  // one fill.
			  handler.removeMessages(1);
		}
		
	};

	@Override
	public void onClick(View v) {
		// With no fields loaded, tapping submit does nothing.
		if(items==null || items.isEmpty()){
			return ;
		}			
		final JSONObject jsonObject = new JSONObject();
		// Checks rows in list order and stops at the first empty value, showing "请输入" plus that
		// field's name.
		for (int i = 0; i < items.size(); i++) {
			if(items.get(i).getValue().equals("")){
				PromptUtils.showToast("请输入"+items.get(i).getName(), Toast.LENGTH_LONG);
				return ;
			}
			try {
				// The custom item shares its select row's key and sits later in the list, so its
				// put overwrites the select value. For example, a row "k1" set to "自定义" followed
				// by its custom item "abc" gives {"k1":"abc"}.
				jsonObject.put(items.get(i).getKey(), items.get(i).getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// All values are strings: date rows hold milliseconds, image rows hold the uploaded URL.
		String classJsonObject = jsonObject.toString();
		Intent intent = new Intent(this,CreateServicePicActivity.class);
		intent.putExtra("class_name", className);
		intent.putExtra("class_id", classId);
		intent.putExtra("class_json", classJsonObject);
		startActivity(intent);
		
	}
	/**
	 * Clears the container and makes one row per item in list order. Each type test is a separate
	 * if, so an item whose type matches none of them gets no row but still has to be non-empty for
	 * onClick to submit. Every row is 40 dp high with a 10 dp top margin.
	 */
	final void buildItemViews(){
		container.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			if(items.isEmpty()){
				break;
			}
			if(items.get(i).getType().equals("select")){
				// Each listener captures its row index j. Rows are only ever replaced in place or
				// added and removed after every fetched row, so the j held by earlier rows stays
				// valid.
				final int j = i;
				itemView = new TextView(this);
				itemView.setBackgroundResource(R.drawable.corner_border);
				itemView.setTextColor(getResources().getColor(R.color.text_color_content));
				itemView.setGravity(Gravity.CENTER);
				// An empty value shows "请选择" plus the name as a hint; otherwise the chosen option
				// is shown as text.
				if(items.get(i).getValue().equals("")){
					itemView.setHint("请选择"+items.get(i).getName());
				}else{
					itemView.setText(items.get(i).getValue());
				}
				itemView.setOnClickListener(new android.view.View.OnClickListener() {
					
					public void onClick(View v) {
						TextListDialog optionDialog = new TextListDialog<Object>(ToolsServiceActivity.this, 
								new OnValueSelectListener<Object>() {

					        @Override
					        public void onValueSelected(final Dialog dialog,final PopupWindow window, int pos,
					        		final String option, String key, long value, Object data) {
					        	ServiceFormItem item = new ServiceFormItem();
								item.setKey(items.get(j).getKey());
								item.setName(items.get(j).getName());
								item.setValue(option);
								item.setType(items.get(j).getType());
								item.setMaxLength(items.get(j).getMaxLength());
								item.setOptions(items.get(j).getOptions());
								item.setWidth(items.get(j).getWidth());
								item.setHeight(items.get(j).getHeight());
								items.remove(j);
								items.add(j, item);
								if(option.equals("自定义")){
									// picking the custom option appends a free-text item once
									if(findCustomItem(items.get(j).getKey()) < 0){
										ServiceFormItem item2 = new ServiceFormItem();
										item2.setKey(items.get(j).getKey());
										item2.setName("自定义内容");
										item2.setValue("");
										item2.setType("txt");
										item2.setMaxLength(items.get(j).getMaxLength());
										item2.setOptions(items.get(j).getOptions());
										item2.setWidth(items.get(j).getWidth());
										item2.setHeight(items.get(j).getHeight());
										items.add(item2);
									}
								}else{
									// Any other option removes the "自定义内容" item that this row added, if any.
									int k = findCustomItem(items.get(j).getKey());
									if(k >= 0){
										items.remove(k);
									}
								}
								// The rebuild redraws this row with its new value and adds or
								// removes the custom text row.
								buildItemViews();
			        }
			    });
						optionDialog.setTitle("选择"+items.get(j).getName());
						optionDialog.getListControler().setTextColor(getResources().getColor(R.color.btn_default_material_light));
						// The option strings come from the fetched field and are turned into an
						// array for the dialog list.
						List<String> itemsList = items.get(j).getOptions();
						String[] args = (String[]) itemsList.toArray(new String[itemsList.size()]);
						optionDialog.getListControler().setShowData(args);
						optionDialog.show();
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
						,ScreenUtils.dp2px(38+2));
				params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
				itemView.setLayoutParams(params);
				container.addView(itemView);
			}
			// Works like the select row, but the choices come from the item_sex string array and
			// there is no custom-option handling.
			if(items.get(i).getType().equals("sex")){
				final int j = i;
				itemView = new TextView(this);
				itemView.setBackgroundResource(R.drawable.corner_border);
				itemView.setTextColor(getResources().getColor(R.color.text_color_content));
				itemView.setGravity(Gravity.CENTER);
				if(items.get(i).getValue().equals("")){
					itemView.setHint("请选择"+items.get(i).getName());
				}else{
					itemView.setText(items.get(i).getValue());
				}
				itemView.setOnClickListener(new android.view.View.OnClickListener() {
					
					public void onClick(View v) {
						TextListDialog optionDialog = new TextListDialog<Object>(ToolsServiceActivity.this, 
								new OnValueSelectListener<Object>() {

					        @Override
					        public void onValueSelected(final Dialog dialog,final PopupWindow window, int pos,
					        		final String option, String key, long value, Object data) {
					        	ServiceFormItem item = new ServiceFormItem();
								item.setKey(items.get(j).getKey());
								item.setName(items.get(j).getName());
								item.setValue(option);
								item.setType(items.get(j).getType());
								item.setMaxLength(items.get(j).getMaxLength());
								item.setOptions(items.get(j).getOptions());
								item.setWidth(items.get(j).getWidth());
								item.setHeight(items.get(j).getHeight());
								items.remove(j);
								items.add(j, item);
								buildItemViews();
			        }
			    });
						optionDialog.setTitle("选择"+items.get(j).getName());
						optionDialog.getListControler().setTextColor(getResources().getColor(R.color.btn_default_material_light));
						String[] args = getResources().getStringArray(R.array.item_sex);
						optionDialog.getListControler().setShowData(args);
						optionDialog.show();
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
						,ScreenUtils.dp2px(38+2));
				params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
				itemView.setLayoutParams(params);
				container.addView(itemView);
			}
			if(items.get(i).getType().equals("date")){
				final int j= i;
				itemView = new TextView(this);
				itemView.setBackgroundResource(R.drawable.corner_border);
				itemView.setTextColor(getResources().getColor(R.color.text_color_content));
				itemView.setGravity(Gravity.CENTER);
				if(items.get(i).getValue().equals("")){
					itemView.setHint("请选择"+items.get(i).getName());
				}else{
					// the value holds the date as milliseconds
					String str = items.get(j).getValue();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					// The stored value must be a milliseconds string, which is what the date
					// listener below writes.
					Date date = new Date(Long.parseLong(str));
					String dateStr = formatter.format(date);
					itemView.setText(dateStr);
				}
				itemView.setOnClickListener(new android.view.View.OnClickListener() {
					

					public void onClick(final View v) {
						AgeSelectDialog dialog = new AgeSelectDialog(ToolsServiceActivity.this,new AgeSelectDialog.OnAgeSelectedListener(){
		            		
		            		public void onAgeSelectedEvent(String year, String month, String day){
		            		// Joins the dialog's year, month and day strings with dashes, parses
		            		// them as yyyy-MM-dd, and stores the resulting getTime() as a string.
		            		final	SimpleDateFormat ft  = new SimpleDateFormat ("yyyy-MM-dd");
		            			Date selectedDate = null;
		            			try {
									 selectedDate  = ft.parse(year+"-"+month+"-"+day);
								} catch (ParseException e) {
									e.printStackTrace();
								}
		            			  String dateStr = String.valueOf(selectedDate.getTime());
		            			  ServiceFormItem item = new ServiceFormItem();
		  						item.setKey(items.get(j).getKey());
		  						item.setName(items.get(j).getName());
		  						item.setValue(dateStr);
		  						item.setType(items.get(j).getType());
		  						item.setMaxLength(items.get(j).getMaxLength());
		  						item.setOptions(items.get(j).getOptions());
		  						item.setWidth(items.get(j).getWidth());
		  						item.setHeight(items.get(j).getHeight());
		  						items.remove(j);
		  				        items.add(j, item);
		  				        buildItemViews();
		            		}
		            	});
						dialog.show();
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
						,ScreenUtils.dp2px(38+2));
				params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
				itemView.setLayoutParams(params);
				container.addView(itemView);
			}
			// A free-text row limited to the field's maxLength; this type is also used for the
			// custom item appended by select rows.
			if(items.get(i).getType().equals("txt")){
				final int j = i;
				editView = new EditText(this);
				editView.setBackgroundResource(R.drawable.corner_border);
				editView.setTextColor(getResources().getColor(R.color.text_color_content));
				editView.setGravity(Gravity.CENTER);
				editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(items.get(i).getMaxLength()) });
				if(items.get(i).getValue().equals("")){
					editView.setHint("请输入"+items.get(i).getName());
				}else{
					editView.setText(items.get(i).getValue());
				}
				
				editView.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					// Replaces the item at j without calling buildItemViews, so the EditText being
					// typed in stays on screen and keeps its focus and cursor.
					public void afterTextChanged(Editable s) {
						ServiceFormItem item = new ServiceFormItem();
						item.setKey(items.get(j).getKey());
						item.setName(items.get(j).getName());
						item.setValue(s.toString());
						item.setType(items.get(j).getType());
						item.setMaxLength(items.get(j).getMaxLength());
						item.setOptions(items.get(j).getOptions());
						item.setWidth(items.get(j).getWidth());
						item.setHeight(items.get(j).getHeight());
						items.remove(j);
						items.add(j, item);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
					,ScreenUtils.dp2px(38+2));
				params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
				editView.setLayoutParams(params);
				container.addView(editView);
			}
			
			// Numeric keypad with at most two characters, so the value ranges from empty to 99.
			if(items.get(i).getType().equals("age")){
				final int j = i;
				editView = new EditText(this);
				editView.setBackgroundResource(R.drawable.corner_border);
				editView.setTextColor(getResources().getColor(R.color.text_color_content));
				editView.setInputType(InputType.TYPE_CLASS_NUMBER);
				editView.setGravity(Gravity.CENTER);
				editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
				if(items.get(i).getValue().equals("")){
					editView.setHint("请输入"+items.get(i).getName());
				}else{
					editView.setText(items.get(i).getValue());
				}
				
				editView.addTextChangedListener(new TextWatcher() {
					
					// Updates the item on each change without a rebuild, for the same reason as
					// the text row.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						ServiceFormItem item = new ServiceFormItem();
						item.setKey(items.get(j).getKey());
						item.setName(items.get(j).getName());
						item.setValue(s.toString());
						item.setType(items.get(j).getType());
						item.setMaxLength(items.get(j).getMaxLength());
						item.setOptions(items.get(j).getOptions());
						item.setWidth(items.get(j).getWidth());
						item.setHeight(items.get(j).getHeight());
						items.remove(j);
						items.add(j, item);
						
					}
					
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					public void afterTextChanged(Editable s) {
						
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
					,ScreenUtils.dp2px(38+2));
				params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
				editView.setLayoutParams(params);
				container.addView(editView);
			}
			
			// An empty value shows a text prompt, and a set value shows a 38 dp thumbnail loaded
			// from the URL; both open the same picker.
			if(items.get(i).getType().equals("img")){
				final int j = i;
				if(items.get(i).getValue().equals("")){
					itemView = new TextView(this);
					itemView.setBackgroundResource(R.drawable.corner_border);
					itemView.setTextColor(getResources().getColor(R.color.text_color_content));
					itemView.setGravity(Gravity.CENTER);
					itemView.setHint("请选择"+items.get(i).getName());
					itemView.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							// Records the row index and its crop size before launching the picker,
							// because onActivityResult and fillSelectedItem read these fields
							// later.
							selectedIndex = j;
							picWidth = items.get(j).getWidth();
							picHeight = items.get(j).getHeight();
							PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(ToolsServiceActivity.this, SELECT_PHOTO);
						}
					});
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
						,ScreenUtils.dp2px(38+2));
					params.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
					itemView.setLayoutParams(params);
					container.addView(itemView);
					
				}else{
					RelativeLayout layout = new RelativeLayout(this);
					layout.setBackgroundResource(R.drawable.corner_border);
					layout.setGravity(Gravity.CENTER);
					layout.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							// Same setup as the prompt row, so choosing again replaces the image
							// in this row.
							selectedIndex = j;
							picWidth = items.get(j).getWidth();
							picHeight = items.get(j).getHeight();
							PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(ToolsServiceActivity.this, SELECT_PHOTO);
						}
					});
					ImageView img = new ImageView(this);
					ImageViewHelper.setImageWithResPlaceholder(img, items.get(i).getValue(), 0, 0,R.drawable.default_product);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(38)
							,ScreenUtils.dp2px(38));
					params.setMargins(0, 0, 0, 0);
					img.setLayoutParams(params);
					layout.addView(img);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
						,ScreenUtils.dp2px(38+2));
					params2.setMargins(0, ScreenUtils.dp2px(8+2), 0, 0);
					layout.setLayoutParams(params2);
					container.addView(layout);
				}
			}
		}
	}

}

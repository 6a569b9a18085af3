/*
 * Builds a fill-in form for one picture template: the field list is fetched by mark and access
 * token, shown as list rows under a background image header, and kept in mResult plus the parallel
 * list mListBtn. Tapping a row opens an editor chosen by the field's type, and the editor's
 * callback replaces the entry at listId using mId and mInfo saved at tap time. Image fields are
 * photographed, scaled and uploaded, then filled when a POST_HEAD_OK event carries the picture
 * URL. The create button sends every value as JSON and opens CreateZhengJianActivity with the
 * returned picture URL.
 */
package com.belvoria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.TakePhotoAttacher;
import com.belvoria.adapter.ZhengJianBtnListAdapter;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.ZhengJianBtnBean;
import com.belvoria.lib.model.ZhengJianResult;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.widget.dialog.AgeSelectDialog;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.lib.widget.dialog.TextListDialog;
import com.belvoria.lib.widget.dialog.textlistdialog.OnValueSelectListener;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhengJianActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, StandardDialogV2.OnEditTextListenerV2,
		TakePhotoAttacher.OnEventListener,
		AgeSelectDialog.OnAgeSelectedListener, OnDataChangeObserver {

	private ListView mList;
	private ImageView mBackImg;
	private ZhengJianBtnListAdapter mAdapter;
	/**
	 * Template id from the "class_id" extra, 0 when absent; sent with the create request.
	 */
	private int mToolsId;
	/**
	 * One entry per field in the server's order, so index i matches mResult's data list and list
	 * row i + 1; an empty value means not yet filled.
	 */
	private List<ZhengJianBtnBean> mListBtn;
	/**
	 * listId is the tapped row minus the header; txtId tells onTextInfoV2 how to treat text (0
	 * text, 1 area, 2 age); textLen is the text limit; Y is the raw y of the last touch-down.
	 */
	private int mWidght, mHeight, listId = 0, txtId = 0, mEge, textLen = 5,
			Y = 0;
	/**
	 * mId and mInfo are the id and name of the field last tapped, read later by the editor
	 * callbacks.
	 */
	private String mMark, mToken, mPicUrl, mInfo, mId, mBackPic;
	private ZhengJianResult mResult;
	private TakePhotoAttacher takePhotoAttacher;
	/**
	 * Set by dispatchTouchEvent; true makes onItemClick ignore the tap.
	 */
	private boolean isMove = false;
	private int mImgListId;
	private String mImgId, mImgInfo;

	/**
	 * Created on the main thread during construction, so setImgData runs there; removing what 1
	 * afterwards drops queued repeats, which would only write the same latest mPicUrl again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			setImgData();
			mHandler.removeMessages(1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText(getIntent().getStringExtra("class_name"));
		mListBtn = new ArrayList<ZhengJianBtnBean>();
		takePhotoAttacher = new TakePhotoAttacher(this, this);
		mToolsId = getIntent().getIntExtra("class_id", 0);
		mBackPic = getIntent().getStringExtra("back_pic");
		mMark = getIntent().getStringExtra("mark");
		// Null when no token is stored; it is passed as is to every request.
		mToken = StorageUtils.getSharedPreferences().getString(
				"access_token_key", null);
		EventDispatcher.getInstance().addObserver(
				IssueKey.POST_HEAD_OK, this);
		setContentView(R.layout.view_list_refresh);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.view_imageview, null);
		mBackImg = (ImageView) headView.findViewById(R.id.id_imageview);
		ImageViewHelper.setImageWithResPlaceholder(mBackImg, mBackPic, 0, 0,
				R.drawable.default_zhengjian);

		mList = (ListView) findViewById(R.id.id_list);
		// Added before setAdapter, as older platform versions require; it shifts every row
		// position by one, which onItemClick undoes.
		mList.addHeaderView(headView);
		mAdapter = new ZhengJianBtnListAdapter(this);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		requestToolExt(mMark, mToken);
		mActionCreate.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				requestCreatPic();
			}
		});
	}

	private void requestCreatPic() {
		// Nothing is sent before the field list has loaded or when it is empty.
		if (mResult == null || mResult.getDataList().isEmpty())
			return;
		JSONObject jsonObject = new JSONObject();
		// Stops at the first empty value and names that field in a toast; otherwise builds an
		// object keyed by field id, e.g. ids a and b with values red and 1990-5-3 give
		// {"a":"red","b":"1990-5-3"}, and a repeated id keeps its last value.
		for (int i = 0; i < mListBtn.size(); i++) {
			if (mListBtn.get(i).getValue().equals("")) {
				PromptUtils.showToast("请输入" + mListBtn.get(i).getKey(), Toast.LENGTH_LONG);
				return;
			}
			try {
				jsonObject.put(mListBtn.get(i).getId(), mListBtn.get(i).getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String json = jsonObject.toString();
		PublicApi.getCreatZhengJian(mToolsId, json, mToken).execute(
				new RequestCallback<PublicResult>() {
					@Override
					public void onRequestSuccess(PublicResult dataResult) {
						// Code 0 counts as success and the data is taken as the picture URL; any
						// other code gets the generic network toast.
						if (dataResult.getCode() == 0) {
							Intent intent = new Intent(ZhengJianActivity.this,
									CreateZhengJianActivity.class);
							intent.putExtra("pic_url", dataResult.getData());
							startActivity(intent);
						} else {
							PromptUtils.showToast(
									R.string.net_failure_later_again, Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onRequestFailure(PublicResult dataResult) {
						PromptUtils.showToast(R.string.net_failure_later_again,
								Toast.LENGTH_LONG);
					}
				});
	}

	private void requestToolExt(String mark, final String token) {
		PublicApi.getZhengJianBtnList(mark, token).execute(
				new RequestCallback<ZhengJianResult>() {
					@Override
					public void onRequestSuccess(ZhengJianResult dataResult) {
						// The list is rebuilt with empty values, so each load discards anything
						// already entered.
						mResult = dataResult;
						mListBtn.clear();
						for (int i = 0; i < dataResult.getDataList().size(); i++) {
							ZhengJianBtnBean listBean = new ZhengJianBtnBean();
							listBean.setId(dataResult.getDataList().get(i)
									.getId());
							listBean.setType(dataResult.getDataList().get(i)
									.getType());
							listBean.setKey(dataResult.getDataList().get(i)
									.getName());
							listBean.setValue("");
							listBean.setSelects(dataResult.getDataList().get(i)
									.getSelects());
							listBean.setLen(dataResult.getDataList().get(i)
									.getLen());
							mListBtn.add(listBean);
						}
						mAdapter.setData(mListBtn);
					}

					@Override
					public void onRequestFailure(ZhengJianResult dataResult) {
						PromptUtils.showToast(R.string.net_failure_later_again,
								Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			Y = (int) ev.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			// A finger that ends more than 20 pixels above or below where it went down counts as a
			// scroll: down at 300 and up at 325 sets isMove, up at 310 does not. This runs before
			// super, so the flag is set before the list handles the up event.
			if (ev.getRawY() - Y > 20 || Y - ev.getRawY() > 20) {
				isMove = true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		// Position 0 is the header and gives -1, which is skipped; position 1 is field 0.
		listId = pos - 1;
		if (listId >= 0) {
			if (!isMove) {
				final ZhengJianResult.Data data = mResult.getDataList().get(
						listId);
				mInfo = data.getName();
				mId = data.getId();
				if (data.getType().equals("txt")) {
					txtId = 0;
					// A length of 0 or less falls back to 5: len 0 gives 5, len 12 gives 12.
					textLen = data.getLen() > 0 ? data.getLen() : 5;
					StandardDialogV2 txtDiaLog = new StandardDialogV2(this,
							this);
					txtDiaLog.setContentText("请输入" + mInfo);
					txtDiaLog.show();
				} else if (data.getType().equals("area")) {
					txtId = 1;
					StandardDialogV2 areaDiaLog = new StandardDialogV2(this,
							this);
					areaDiaLog.setContentText("请输入" + mInfo);
					areaDiaLog.show();
				} else if (data.getType().equals("date")) {
					AgeSelectDialog dateDialog = new AgeSelectDialog(this, this);
					dateDialog.show();
				} else if (data.getType().equals("img")) {
					// Target size for the scaled photo; the picture comes back through onSuccess.
					mWidght = data.getWeight();
					mHeight = data.getHeight();
					takePhotoAttacher.showDialog();
				} else if (data.getType().equals("sex")) {
					TextListDialog dialog = new TextListDialog(this,
							new OnValueSelectListener<Object>() {
								public void onValueSelected(Dialog dialog,
										PopupWindow popupWindow,
										int position, String show,
										String message, long value, Object tag) {
									ZhengJianBtnBean listBean = new ZhengJianBtnBean();
									listBean.setId(mId);
									listBean.setType("sex");
									listBean.setKey(mInfo);
									listBean.setValue(show);
									// Removing and then inserting at listId replaces the entry in
									// place, keeping the order that the adapter and the JSON
									// follow.
									mListBtn.remove(listId);
									mListBtn.add(listId, listBean);
									mAdapter.setData(mListBtn);
								};
							});
					dialog.setTitle("选择" + mInfo);
					dialog.getListControler().setTextColor(
							getResources().getColor(R.color.black));
					dialog.getListControler().setShowData(
							getResources()
									.getStringArray(R.array.array_select_sex));
					dialog.show();
				} else if (data.getType().equals("age")) {
					txtId = 2;
					StandardDialogV2 egeDiaLog = new StandardDialogV2(this,
							this);
					egeDiaLog.setContentText("请输入" + mInfo);
					// Only digits are offered.
					egeDiaLog.setInputType(InputType.TYPE_CLASS_NUMBER);
					egeDiaLog.show();
				} else if (data.getType().equals("select")) {
					TextListDialog dialog = new TextListDialog(this,
							new OnValueSelectListener<Object>() {
								public void onValueSelected(Dialog dialog,
										PopupWindow popupWindow,
										int position, String show,
										String message, long value, Object tag) {
									ZhengJianBtnBean listBean = new ZhengJianBtnBean();
									listBean.setId(mId);
									listBean.setType("select");
									listBean.setKey(mInfo);
									listBean.setValue(show);
									mListBtn.remove(listId);
									mListBtn.add(listId, listBean);
									mAdapter.setData(mListBtn);
								};
							});
					dialog.setTitle("选择" + mInfo);
					dialog.getListControler().setTextColor(
							getResources().getColor(R.color.black));
					// Options come from the server's field data rather than from a resource array
					// as for the sex field.
					List<String> list = data.getSelects();
					String[] arr = (String[]) list.toArray(new String[list
							.size()]);
					dialog.getListControler().setShowData(arr);
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onTextInfoV2(String text) {
		ZhengJianBtnBean listBean = new ZhengJianBtnBean();
		// txtId was set by the last tapped text, area or age field and decides how the text is
		// handled.
		switch (txtId) {
		case 0:
			// Text that is too long is refused and the old value kept: with textLen 5, "abcdef" is
			// refused and "abcde" accepted.
			if (text.length() > textLen) {
				PromptUtils.showToast("超过输入长度" + textLen, Toast.LENGTH_LONG);
			} else {
				listBean.setId(mId);
				listBean.setType("txt");
				listBean.setKey(mInfo);
				listBean.setValue(text);
				mListBtn.remove(listId);
				mListBtn.add(listId, listBean);
				mAdapter.setData(mListBtn);
			}
			break;
		case 1:
			listBean.setId(mId);
			listBean.setType("area");
			listBean.setKey(mInfo);
			listBean.setValue(text);
			mListBtn.remove(listId);
			mListBtn.add(listId, listBean);
			mAdapter.setData(mListBtn);
			break;
		case 2:
			// Age is clamped to 1..120; for example 0 becomes 1 and 150 becomes 120. Text that is
			// not a number is ignored and the old value stays.
			int ege;
			try {
				ege = Integer.valueOf(text);
			} catch (NumberFormatException e) {
				break;
			}
			if (ege > 120) {
				ege = 120;
			}
			if (ege <= 0) {
				ege = 1;
			}
			mEge = ege;
			listBean.setId(mId);
			// The stored type is "ege", as for the date field; requestCreatPic sends only id and
			// value.
			listBean.setType("ege");
			listBean.setKey(mInfo);
			listBean.setValue(String.valueOf(ege));
			mListBtn.remove(listId);
			mListBtn.add(listId, listBean);
			mAdapter.setData(mListBtn);
			break;
		}
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		if (bitmap != null) {
			mImgListId = listId;
			mImgId = mId;
			mImgInfo = mInfo;
			// Scaled to the width and height of the image field tapped last.
			Bitmap mBitmap = ImageUtils.zoomImage(bitmap, mWidght, mHeight);
			String timesTamp = String.valueOf(System.currentTimeMillis());
			// Nothing here reads the upload result; the field is filled only when onDataChanged
			// receives POST_HEAD_OK.
			RequestUtils.requestUpLoadImg(mBitmap, "/sys/uTmpPic", timesTamp,
					mToken);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the photo helper, and super is not called.
		takePhotoAttacher.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAgeSelectedEvent(String mYear, String mMonth, String mDay) {
		ZhengJianBtnBean listBean = new ZhengJianBtnBean();
		listBean.setId(mId);
		listBean.setType("ege");
		listBean.setKey(mInfo);
		// Parts are joined as given, e.g. 1990, 5 and 3 give "1990-5-3", with no zero padding
		// added here.
		listBean.setValue(mYear + "-" + mMonth + "-" + mDay);
		mListBtn.remove(listId);
		mListBtn.add(listId, listBean);
		mAdapter.setData(mListBtn);
	}

	@Override
	public void onDataChanged(IssueKey issue, Object o) {
		if (IssueKey.POST_HEAD_OK.equals(issue)) {
			// The payload is cast to String, so it must be the picture URL; a delay of 0 still
			// queues the update on the handler's thread.
			mPicUrl = (String) o;
			mHandler.sendEmptyMessageDelayed(1, 0);
		}
	}

	/**
	 * The picture goes into the image field that started the upload, because listId may have
	 * changed since the upload started.
	 */
	private void setImgData() {
		ZhengJianBtnBean listBean = new ZhengJianBtnBean();
		listBean.setId(mImgId);
		listBean.setType("img");
		listBean.setKey(mImgInfo);
		listBean.setValue(mPicUrl);
		mListBtn.remove(mImgListId);
		mListBtn.add(mImgListId, listBean);
		mAdapter.setData(mListBtn);
	}

	@Override
	protected void onDestroy() {
		// Unregisters and drops any queued update so setImgData does not run after destroy.
		EventDispatcher.getInstance().unregister(this);
		mHandler.removeMessages(1);
		super.onDestroy();
	}
}

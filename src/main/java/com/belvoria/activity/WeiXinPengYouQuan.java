/*
 * Builds an editable post preview: a contact's head image and name, a text line, a date line and a
 * grid of pictures. Tapping the head opens ContactActivity; the chosen contact comes back as a
 * CONTACT_ITEM event, which onDataChanged stores in data and hands to mHandler so the head and
 * name update on the handler's thread. The shared dialogType field, set just before an input
 * dialog is shown, tells onTextInfoV2 which view receives the typed text. The picture grid is
 * backed by mList, which starts with one add-picture placeholder and gets it back whenever a
 * delete empties the list.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FriendsPicAdapter;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.javabean.FriendsPicUtils;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.widget.dialog.StandardDialog;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class WeiXinPengYouQuan extends BaseSlideClosableActivityV2 implements View.OnClickListener, StandardDialogV2.OnEditTextListenerV2, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnDataChangeObserver {

	private TextView mSendDate;
	private TextView mFriendsTxt;
	private RadioGroup mShowCamera;
	private RadioGroup mChoiceMode;
	private EditText mRequestNum;

	private NoScrollGridView mFriendsPic;
	private FriendsPicAdapter mAdapter;
	private FriendsPicUtils mFriendsPicUtils;
	/**
	 * Backs the picture grid, and starts with only the placeholder entry.
	 */
	private List<FriendsPicUtils> mList = new ArrayList<FriendsPicUtils>();

	private static final int REQUEST_IMAGE = 2;
	private ArrayList<String> mSelectPath;

	private ImageView mHeadImg;
	private TextView mNickName;

	/**
	 * Created on the activity's thread without an explicit Looper, so handleMessage runs there; it
	 * ignores msg.what and reads the shared data field.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Data stays null until a contact event has arrived.
			if (data != null) {
				ImageViewHelper.setImageWithResPlaceholder(mHeadImg, data.getHeadPic(), 0, 0, R.drawable.default_head);
				mNickName.setText(data.getName());
			}
			// Drops any further queued message 1, since one pass already shows the latest data.
			mHandler.removeMessages(1);
		}
	};
	private ContactResultList.Data data;
	private UserInfoResult mUserInfoResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText(getIntent().getStringExtra("class_name"));

		setContentView(R.layout.activity_weixin_friends);

		// Stays registered until onDestroy unregisters it.
		EventDispatcher.getInstance().addObserver(IssueKey.CONTACT_ITEM, this);

		mHeadImg = (ImageView) findViewById(R.id.user_head);
		mNickName = (TextView) findViewById(R.id.frends_nick_name);
		mFriendsTxt = (TextView) findViewById(R.id.friends_txt);
		mSendDate = (TextView) findViewById(R.id.send_data);
		
		mFriendsPic = (NoScrollGridView) findViewById(R.id.frends_pic);
		mAdapter = new FriendsPicAdapter(this);
		mFriendsPic.setAdapter(mAdapter);
		mFriendsPic.setOnItemClickListener(this);
		mFriendsPic.setOnItemLongClickListener(this);
		
		mFriendsPicUtils = new FriendsPicUtils();
		mFriendsPicUtils.setPic(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
		mList.add(mFriendsPicUtils);
		mAdapter.setData(mList);
		
		mHeadImg.setOnClickListener(this);
		mFriendsTxt.setOnClickListener(this);
		mSendDate.setOnClickListener(this);
		
		// With cached user info the nickname is shown at once; otherwise a request is made and
		// mUserInfoResult stays null here, so the nickname is not set in this method.
		if (CacheUtils.getObjectCache().contain("UserInfo")) {
			mUserInfoResult = CacheUtils.getObjectCache().get("UserInfo", null);
		}else{
			RequestUtils.requestMyInfo(this, StorageUtils.getSharedPreferences().getString("access_token_key", null));
		}
		if (mUserInfoResult != null) {
			mNickName.setText(mUserInfoResult.getData().getNickName());
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before teardown so no contact event reaches a destroyed activity.
		EventDispatcher.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_head:
			startActivity(new Intent(this, ContactActivity.class));
			break;
		case R.id.friends_txt:
			// Must be set before the dialog shows, because the text callback routes on this value.
			dialogType = 1;
			StandardDialogV2 settingTxt = new StandardDialogV2(this, this);
			settingTxt.setContentText("请输入动态内容");
			settingTxt.setNegativeButtonText("取消");
			settingTxt.show();
			break;
		case R.id.send_data:
			dialogType = 2;
			StandardDialogV2 settingDate = new StandardDialogV2(this, this);
			settingDate.setContentText("请输入动态时间");
			settingDate.show();
			break;
		}
	}

	/**
	 * 0 routes dialog text to the nickname, 1 to the post text and 2 to the date; it starts at 0.
	 */
	private int dialogType;

	@Override
	public void onTextInfoV2(String text) {
		if (dialogType == 0) {
			mNickName.setText(text);
		} else if (dialogType == 1) {
			mFriendsTxt.setText(text);
		} else if (dialogType == 2) {
			mSendDate.setText(text);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		StandardDialog dialog = new StandardDialog(this);
		dialog.setContentText("确定删除该张动态?");
		dialog.setPositiveButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With four items, only positions above 2 remove anything, and they remove the
				// item before: a long press on position 3 removes index 2, while positions 0 to 2
				// remove nothing.
				if (mList.size() == 4) {
					if (position > 2) {
						mList.remove(position - 1);
					}
				} else {
					mList.remove(position);
				}
				// Fewer than two items give one column, otherwise three.
				setNumColumns();
				mAdapter.notifyDataSetChanged();
				// An emptied list gets a fresh placeholder so the grid never ends up with no
				// items.
				if (mList.size() == 0) {
					mFriendsPicUtils = new FriendsPicUtils();
					mFriendsPicUtils.setPic(BitmapFactory.decodeResource(getResources(), R.drawable.add_pic));
					mList.add(mFriendsPicUtils);
					mFriendsPic.setNumColumns(3);
					mAdapter.setData(mList);
				}
			}
		});
		dialog.show();

		// Returning true consumes the long press, so an item click does not also fire.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setNumColumns() {
		if (mList.size() < 2) {
			mFriendsPic.setNumColumns(1);
		} else {
			mFriendsPic.setNumColumns(3);
		}
	}

	@Override
	public void onDataChanged(IssueKey issue, Object value) {
		// Only CONTACT_ITEM events are handled; the value must be a ContactResultList.Data or the
		// cast fails.
		if (IssueKey.CONTACT_ITEM.equals(issue) && IssueKey.CONTACT_ITEM.equals(issue)) {
			data = (ContactResultList.Data) value;
			// A zero delay still goes through the handler queue, so the views change on the
			// handler's thread whichever thread raised the event.
			this.mHandler.sendEmptyMessageDelayed(1, 0);
		}
	}

}

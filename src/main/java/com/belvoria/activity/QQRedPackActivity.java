/*
 * Shows a red-pack statistics screen whose list header holds two groups: a received total with its
 * count, and a sent total with its count. Next to them sit a year picker and an avatar with a
 * nickname. onCreate fills the groups with random demo values, selects the received group and
 * requests its data at once. Later group clicks or year picks strip the shown texts and call
 * ApiClient again, and each successful response goes to adapter.addItem. The avatar and nickname
 * come from the cached "UserInfo" object, and a CONTACT_ITEM event later replaces them on the main
 * thread through handler. The EventDispatcher registration made in onCreate is removed in
 * onDestroy.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.adapter.RedPackAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.RedPackResponse;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class QQRedPackActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver,
		OnYearSelectListener {

	private RelativeLayout headerContainer;
	private RelativeLayout titleContainer;
	private TextView backView;
	private TextView yearView;

	private TextView nicknameView;
	private EditText amountEdit;
	private EditText receivedCountEdit;
	private EditText balanceEdit;
	private EditText sentCountEdit;

	private LinearLayout amountGroup;
	private LinearLayout balanceGroup;
	private CircleImageView avatarView;

	private ContactItem selectedContact;

	/**
	 * Labels for the year picker, indexed directly by the picker position in onYearSelected. Each
	 * ends in one unit character that the submit methods cut off with substring.
	 */
	private String[] years = new String[] { "2015年", "2016年", "2017年" };

	/**
	 * Created during construction, so it posts to the main thread's Looper. This lets
	 * onDataChanged hand work to refreshContact whatever thread the event arrives on.
	 * removeMessages(1) drops any refresh still queued, since the one just run already shows the
	 * latest selectedContact.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			refreshContact();
			handler.removeMessages(1);
		}
	};

	private UserInfoResult userInfo;
	RedPackAdapter adapter;
	private ListView listView;

	private TextView tipView;

	private YearPickerPopup dropDownMenu;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_red_pack);

		headerContainer = (RelativeLayout) findViewById(R.id.container_qq_red_pack);
		titleContainer = (RelativeLayout) findViewById(R.id.header_qq_red_pack);

		backView = (TextView) findViewById(R.id.text_back_qq_red_pack);
		yearView = (TextView) findViewById(R.id.text_edit_year);
		tipView = (TextView) findViewById(R.id.text_tip);

		// The last four characters of the tip get the theme colour, so the tip text must be at
		// least four characters long, or the span start is negative and setSpan throws.
		String tip = tipView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(tip);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qq)), tip.length() - 4, tip.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipView.setText(builder);

		listView = (ListView) findViewById(R.id.list_qq_red_pack);

		EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);

		// Inflated without a parent and added as the list header below, so the editable groups
		// scroll with the result rows.
		View footerView = LayoutInflater.from(this).inflate(R.layout.list_item_red_pack_header, null);

		amountGroup = (LinearLayout) footerView.findViewById(R.id.container_normal_red_pack);
		balanceGroup = (LinearLayout) footerView.findViewById(R.id.container_balance_red_pack);

		nicknameView = (TextView) footerView.findViewById(R.id.text_edit_qq_number);
		amountEdit = (EditText) footerView.findViewById(R.id.edit_amount);
		receivedCountEdit = (EditText) footerView.findViewById(R.id.edit_received_red_pack_count);
		balanceEdit = (EditText) footerView.findViewById(R.id.edit_balance);
		sentCountEdit = (EditText) footerView.findViewById(R.id.edit_sent_red_pack_count);

		avatarView = (CircleImageView) footerView.findViewById(R.id.image_edit_avatar);

		backView.setOnClickListener(this);
		yearView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		amountGroup.setOnClickListener(this);
		balanceGroup.setOnClickListener(this);
		headerContainer.setOnClickListener(this);

		footerView.setBackgroundColor(getResources().getColor(R.color.qq));
		adjustLayoutSizes();

		ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
		// The avatar is square with a side of a tenth of the screen height; for example, 1920 px
		// gives 192 x 192.
		layoutParams.width = ScreenUtils.getScreenHeight() / 10;
		layoutParams.height = ScreenUtils.getScreenHeight() / 10;

		avatarView.setLayoutParams(layoutParams);

		List<String> items = Arrays.asList(years);
		dropDownMenu = new YearPickerPopup(this);
		dropDownMenu.setItems(items, 0);
		dropDownMenu.setOnYearSelectListener(this);

		adapter = new RedPackAdapter(this);

		// The header is added before setAdapter, which older platform versions require.
		listView.addHeaderView(footerView);
		listView.setAdapter(adapter);

		// Only the cached object fills userInfo. The refresh branch leaves it null here, so the
		// placeholder is shown until a contact event arrives.
		if (CacheUtils.getObjectCache().contains("UserInfo")) {
			userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
		} else {
			String accessToken = SpUtil.getPreferences().getString("access_token_key", null);

			RemoteApi.refreshUserInfo(this, accessToken);
		}

		if (userInfo != null) {
			ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatarUrl(), 0, 0, R.mipmap.ic_placeholder);

			nicknameView.setText(userInfo.getUser().getNickname());
		} else {
			avatarView.setBackgroundResource(R.mipmap.ic_placeholder);
		}

		// The received group must be selected first, because onYearSelected reads
		// amountGroup.isSelected() as the current mode. Random values are set before the submit,
		// so the first request carries them.
		selectNormalMode();

		randomizeDemoValues();
		submitNormalRedPack();
	}

	/**
	 * Strips the decoration from each displayed text before sending. The amount loses the unit
	 * added in randomizeDemoValues. The count loses its two-character prefix and its one-character
	 * suffix. The year loses its trailing character. For example, a count text of the prefix, then
	 * 37, then the suffix, is sent as "37". A field the user edited sends what is left of it once
	 * any of these decorations it still holds is stripped, an emptied field an empty value.
	 */
	private void submitNormalRedPack() {
		String amount = amountEdit.getText().toString();
		String count = receivedCountEdit.getText().toString();
		String year = yearView.getText().toString();

		// strip the unit suffix and the two-character prefix of the count text
		requestNormalRedPack(
				amount.replaceFirst("元$", ""),
				count.replaceFirst("^收到", "").replaceFirst("个$", ""),
				year.substring(0, year.length() - 1)
		);
	}

	/**
	 * Mirrors submitNormalRedPack for the sent group. It strips the unit, the sent-count prefix,
	 * the count suffix and the year's last character. yearView must hold at least one character,
	 * or substring(0, -1) throws.
	 */
	private void submitBalanceRedPack() {
		String amount = balanceEdit.getText().toString();
		String count = sentCountEdit.getText().toString();
		String year = yearView.getText().toString();

		requestBalanceRedPack(
				amount.replaceFirst("元$", ""),
				count.replaceFirst("^发出", "").replaceFirst("个$", ""),
				year.substring(0, year.length() - 1)
		);
	}

	@Override
	public void onClick(final View v) {

		// A group click both switches the selection and submits again, so each click passes one
		// more response to adapter.addItem.
		switch (v.getId()) {

		case R.id.text_back_qq_red_pack:
			finish();
			break;

		case R.id.text_edit_year:
			// The popup is given yearView's width so the dropdown lines up under it.
			dropDownMenu.setWidth(yearView.getWidth());
			dropDownMenu.showAsDropDown(yearView);

			break;

		case R.id.container_normal_red_pack:
			selectNormalMode();
			submitNormalRedPack();
			break;

		case R.id.container_balance_red_pack:
			selectBalanceMode();

			submitBalanceRedPack();
			break;
		case R.id.image_edit_avatar:
			startActivity(new Intent(this, ContactActivity.class));
			break;

		default:
			break;
		}

	}

	/**
	 * The selected state of a group and its two fields is the only record of which mode is active.
	 * The two select methods always set the groups to opposite states.
	 */
	private void selectBalanceMode() {
		amountGroup.setSelected(false);
		amountEdit.setSelected(false);
		receivedCountEdit.setSelected(false);

		balanceGroup.setSelected(true);
		balanceEdit.setSelected(true);
		sentCountEdit.setSelected(true);
	}

	private void selectNormalMode() {
		balanceGroup.setSelected(false);
		balanceEdit.setSelected(false);
		sentCountEdit.setSelected(false);

		amountGroup.setSelected(true);
		amountEdit.setSelected(true);
		receivedCountEdit.setSelected(true);
	}

	@Override
	public void onYearSelected(final int position) {
		// The label is updated before submitting, because the submit methods read the year back
		// from yearView.
		yearView.setText(years[position]);

		if (amountGroup.isSelected()) {
			submitNormalRedPack();
		} else {
			submitBalanceRedPack();
		}
	}

	/**
	 * The header container spans the screen width. The title bar is a thirteenth of the screen
	 * height; for example, 1920 px gives 147 px after integer division.
	 */
	private void adjustLayoutSizes() {
		ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

		headerContainer.setLayoutParams(layoutParams);

		layoutParams = titleContainer.getLayoutParams();
		layoutParams.height = ScreenUtils.getScreenHeight() / 13;

		titleContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Amounts fall in [0, 10000) and are formatted by AppUtil.formatDecimal plus the unit. Counts
	 * are 0 to 999, wrapped in the same prefixes and suffix that the submit methods strip.
	 */
	private void randomizeDemoValues() {
		amountEdit.setText(AppUtil.formatDecimal(10000 * Math.random()) + "元");
		balanceEdit.setText(AppUtil.formatDecimal(10000 * Math.random()) + "元");
		receivedCountEdit.setText("收到" + (int) (1000 * Math.random()) + "个");
		sentCountEdit.setText("发出" + (int) (1000 * Math.random()) + "个");
	}

	/**
	 * CONTACT_ITEM
	 */
	@Override
	public void onDataChanged(final IssueKey type, final Object data) {
		// Other keys are ignored. The zero-delay message defers refreshContact to the main thread,
		// after the message currently being handled.
		if (IssueKey.CONTACT_ITEM.equals(type)) {
			selectedContact = (ContactItem) data;

			handler.sendEmptyMessageDelayed(1, 0);
		}
	}

	final void refreshContact() {
		// A null contact leaves the current avatar and nickname in place.
		if (selectedContact != null) {
			ImageViewHelper.setImageWithResPlaceholder(avatarView, selectedContact.getAvatarUrl(), 0, 0, R.mipmap.ic_placeholder);

			nicknameView.setText(selectedContact.getNickname());
		}
	}

	private void requestNormalRedPack(final String amount, final String count, final String year) {
		// Both callbacks cast the plain Response to RedPackResponse, so ApiClient must deliver
		// that subtype on success and on failure, or the cast throws.
		ApiClient.requestReceivedRedPack(amount, count, year).enqueue(new ResponseCallback() {

			void showError(final RedPackResponse response) {
				AppUtil.handleErrorCode(QQRedPackActivity.this, response.getErrorCode(), response.getErrorMessage());
			}

			void addItem(final RedPackResponse response) {
				adapter.addItem(response);
			}

			@Override
			public void onSuccess(final Response response) {
				addItem((RedPackResponse) response);
			}

			@Override
			public void onFailure(final Response response) {
				showError((RedPackResponse) response);
			}

		});
	}

	private void requestBalanceRedPack(final String amount, final String count, final String year) {
		// Same flow as requestNormalRedPack but against the sent-pack request. Successes go into
		// the same adapter, so results from both modes share one list.
		ApiClient.requestSentRedPack(amount, count, year).enqueue(new ResponseCallback() {

			void showError(final RedPackResponse response) {
				AppUtil.handleErrorCode(QQRedPackActivity.this, response.getErrorCode(), response.getErrorMessage());
			}

			void addItem(final RedPackResponse response) {
				adapter.addItem(response);
			}

			@Override
			public void onSuccess(final Response response) {
				addItem((RedPackResponse) response);
			}

			@Override
			public void onFailure(final Response response) {
				showError((RedPackResponse) response);
			}

		});
	}

	@Override
	public void onResume() {
		// Page timing starts before super.onResume and is paired with onPageEnd in onPause under
		// the same page name.
		StatService.onPageStart(this, "QQ红包");

		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPageEnd(this, "QQ红包");

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the dispatcher from holding this activity, or delivering events to
		// it, after it is destroyed.
		EventDispatcher.getInstance().unregister(this);
		super.onDestroy();
	}

}

/*
 * Shows a wallet account list with two fixed rows, coin and balance, seeded with random values. A
 * footer holds two add buttons that open a bank picker. Choosing a bank appends a row whose form
 * depends on pendingType, which is set by the button tapped, with a random four-digit tail number.
 * Tapping row 0 or 1 opens a StandardDialogV2, and onTextInfoV2 rebuilds that row from the copied
 * title and flag plus the entered value. After every change the whole itemList is passed to
 * AccountAdapter.setItems.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.adapter.AccountAdapter;
import com.belvoria.lib.bean.AccountItem;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QqQianBaoZhangHu extends BaseSlideClosableActivityV2 implements View.OnClickListener,
		AdapterView.OnItemClickListener, StandardDialogV2.OnEditTextListenerV2, OnYearSelectListener {

	/**
	 * Index 0 holds the coin row and index 1 the balance row; added bank rows follow. onItemClick
	 * and onTextInfoV2 depend on these two positions never changing.
	 */
	private List<AccountItem> itemList = new ArrayList<AccountItem>();

	/**
	 * Six names, indexed directly by the picker position in onYearSelected.
	 */
	private String[] bankNames = { "工商银行", "农业银行", "中国银行", "建设银行", "交通银行", "招商银行" };

	private RelativeLayout addCoinItem;
	private RelativeLayout addBalanceItem;
	private RelativeLayout headerContainer;
	private RelativeLayout titleContainer;

	private AccountAdapter adapter;

	private ListView listView;
	private TextView titleText;

	/**
	 * Position of the last tapped list row, read later by onTextInfoV2 to pick which row to
	 * rebuild.
	 */
	private int selectedPosition;

	/**
	 * Set by the footer button tapped: 0 for the coin button, 1 for the balance button. It decides
	 * the row form built in onYearSelected.
	 */
	private int pendingType;

	boolean itemSelectable;
	String itemTitle, itemValue;

	private YearPickerPopup dropDownMenu;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_wallet_account);

		findViewById(R.id.text_back).setOnClickListener(this);

		headerContainer = (RelativeLayout) findViewById(R.id.container_qq_wallet_account);
		titleContainer = (RelativeLayout) findViewById(R.id.header);

		// Inflated without a parent and added as the list footer. Its two rows handle their own
		// clicks as the add buttons.
		View headerView = LayoutInflater.from(this).inflate(R.layout.list_item_add_wallet_account, null);

		addCoinItem = (RelativeLayout) headerView.findViewById(R.id.item_add_q_coin);
		addBalanceItem = (RelativeLayout) headerView.findViewById(R.id.item_add_balance);

		addCoinItem.setOnClickListener(this);
		addBalanceItem.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list);
		listView.addFooterView(headerView);

		adapter = new AccountAdapter(this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		AccountItem item;

		item = new AccountItem();
		// The coin row's value is a random four-digit number followed by the coin unit.
		item.init("Q币", false, randomTailNumber() + " Q币");
		itemList.add(item);

		adapter.setItems(itemList);

		item = new AccountItem();
		// The balance starts in [0, 9999) and is formatted by AppUtil.formatDecimal plus the
		// currency unit.
		item.init("余额", false, AppUtil.formatDecimal(9999 * Math.random()) + " 元");
		itemList.add(item);

		adapter.setItems(itemList);

		dropDownMenu = new YearPickerPopup(this);

		List<String> items = Arrays.asList(bankNames);

		dropDownMenu = new YearPickerPopup(this);
		dropDownMenu.setItems(items, 0);
		dropDownMenu.setOnYearSelectListener(this);

		adjustLayoutSizes();

		titleText = (TextView) findViewById(R.id.text_header);
		// Characters 3 to 7 of the title are recoloured, so the title text must be at least seven
		// characters long, or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(titleText.getText().toString());
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_white)), 3, 7,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		titleText.setText(builder);

	}

	private void adjustLayoutSizes() {
		ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

		headerContainer.setLayoutParams(layoutParams);

		layoutParams = titleContainer.getLayoutParams();
		layoutParams.height = ScreenUtils.getScreenHeight() / 13;

		titleContainer.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.text_back:
			finish();
			break;
		case R.id.item_add_q_coin:
			pendingType = 0;

			// The popup is given the tapped row's width so the bank list lines up under it.
			dropDownMenu.setWidth(addCoinItem.getWidth());
			dropDownMenu.showAsDropDown(addCoinItem);
			break;
		case R.id.item_add_balance:
			pendingType = 1;

			dropDownMenu.setWidth(addBalanceItem.getWidth());
			dropDownMenu.showAsDropDown(addBalanceItem);
			break;

		default:
			break;
		}

	}

	@Override
	public void onYearSelected(final int position) {
		AccountItem item;
		String bank;

		// Type 0 appends an unselectable row titled with the bank plus a card suffix. Type 1
		// appends a selectable row titled with the bank alone. Both show a tail-number label.
		switch (pendingType) {
		case 0:
			item = new AccountItem();

			bank = bankNames[position];

			item.init(bank + "-储蓄卡", false, "尾号" + randomTailNumber());
			itemList.add(item);

			adapter.setItems(itemList);

			break;
		case 1:
			item = new AccountItem();
			bank = bankNames[position];

			item.init(bank, true, "尾号" + randomTailNumber());
			itemList.add(item);

			adapter.setItems(itemList);
			break;
		default:
			break;
		}
	}

	private int randomTailNumber() {
		// Scaling [0, 1) by 9000 and adding 1000 gives 1000 to 9999, so the tail always has four
		// digits.
		return (int) (9000 * Math.random()) + 1000;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Remembered for onTextInfoV2. Only rows 0 and 1 show the dialog. Their title and flag
		// are copied so the replacement row keeps them.
		selectedPosition = position;
		StandardDialogV2 dialog = new StandardDialogV2(this, this);

		switch (position) {
		case 0:
			itemTitle = itemList.get(position).getTitle();
			itemValue = itemList.get(position).getValue();
			itemSelectable = itemList.get(position).isSelectable();

			dialog.setContentText("请输入QQ币数量");
			dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
			dialog.show();
			break;
		case 1:
			itemTitle = itemList.get(position).getTitle();
			itemValue = itemList.get(position).getValue();
			itemSelectable = itemList.get(position).isSelectable();

			dialog.setContentText("请输入余额");
			dialog.setTwoRadix();
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextInfoV2(final String input) {

		// An empty entry keeps the current row.
		if (input.equals("")) {
			return;
		}

		AccountItem item;
		Double amount;

		switch (selectedPosition) {
		case 0:
			// Removing and reinserting at the same index keeps the coin row first. The input is
			// used as typed, with the coin unit appended.
			itemList.remove(0);

			itemValue = input + " Q币";

			item = new AccountItem();
			item.init(itemTitle, itemSelectable, itemValue);

			itemList.add(0, item);

			adapter.setItems(itemList);
			break;
		case 1:
			itemList.remove(1);
			// The entry is parsed as a double and reformatted by AppUtil.formatDecimal; for
			// example, "12.5" becomes formatDecimal(12.5) followed by the unit.
			amount = Double.valueOf(input);
			itemValue = AppUtil.formatDecimal(amount) + " 元";

			item = new AccountItem();
			item.init(itemTitle, itemSelectable, itemValue);

			itemList.add(1, item);

			adapter.setItems(itemList);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Page timing starts before super.onResume and is paired with onPageEnd in onPause under
		// the same page name.
		StatService.onPageStart(this, "QQ钱包");

		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPageEnd(this, "QQ钱包");

		super.onPause();
	}
}

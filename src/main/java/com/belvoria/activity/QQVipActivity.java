/*
 * Shows a VIP profile screen filled with random demo figures: a speed multiplier, a coin balance,
 * a duration in days, a growth value and a row of level icons. Tapping the nickname, birthday or
 * level row opens a StandardDialogV2. Its single callback, onTextInfoV2, writes to whichever field
 * inputTarget names, so inputTarget is set before each dialog is shown. Tapping the badge opens a
 * YearPickerPopup of eight levels, and the chosen position selects the badge drawable. showBubbles
 * draws the level row by splitting a number into crowns, suns, moons and stars.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class QQVipActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, StandardDialogV2.OnEditTextListenerV2,
		OnYearSelectListener {

	private LinearLayout vipInfoContainer;
	private RelativeLayout titleBar;
	private LinearLayout bubbleContainer;

	private TextView nicknameView;
	private TextView birthdayView;
	private TextView speedView;
	private TextView qCoinView;
	private TextView durationView;
	private TextView durationDaysText;
	private TextView growthView;

	private ImageView vipIcon;

	private UserInfoResult userInfo;

	/**
	 * Eight entries, so picker positions 0 to 7 match the cases in onYearSelected.
	 */
	private String[] svipLevels = new String[] { "svip1", "svip2", "svip3", "svip4", "svip5", "svip6", "svip7", "svip8" };

	private int inputTarget;

	private YearPickerPopup dropDownMenu;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_vip);

		findViewById(R.id.text_back_qq_vip).setOnClickListener(this);
		vipInfoContainer = (LinearLayout) findViewById(R.id.container_qq_vip);
		titleBar = (RelativeLayout) findViewById(R.id.header_qq_vip);
		bubbleContainer = (LinearLayout) findViewById(R.id.container_bubble);

		nicknameView = (TextView) findViewById(R.id.text_edit_nickname);
		birthdayView = (TextView) findViewById(R.id.text_edit_birthday);
		speedView = (TextView) findViewById(R.id.text_edit_speed);
		qCoinView = (TextView) findViewById(R.id.text_edit_q_coin_balance);
		durationView = (TextView) findViewById(R.id.text_edit_q_vip_duration);
		durationDaysText = (TextView) findViewById(R.id.text_edit_q_vip_duration_days);
		growthView = (TextView) findViewById(R.id.text_edit_q_vip_growth);

		vipIcon = (ImageView) findViewById(R.id.image_icon_svip);

		bubbleContainer.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		vipIcon.setOnClickListener(this);

		// The multiplier falls in [1, 7) with one decimal; for example, 3.46 is shown as "3.5".
		speedView.setText(formatNumber(randomInRange(6, 1)) + "倍加速");
		qCoinView.setText(String.valueOf((int) randomInRange(99999, 10000)));

		qCoinView.setText(String.valueOf((int) randomInRange(99999, 10000)));

		// The duration is 1 to 1000 after truncation. The same number fills both views, the second
		// with the day unit appended.
		String durationDays = String.valueOf((int) randomInRange(1000, 1));
		durationView.setText(durationDays);
		durationDaysText.setText(durationDays + "天");
		growthView.setText(String.valueOf((int) randomInRange(1000, 1)));

		List<String> items = Arrays.asList(svipLevels);
		dropDownMenu = new YearPickerPopup(this);
		dropDownMenu.setItems(items, 0);
		dropDownMenu.setOnYearSelectListener(this);

		adjustLayoutSizes();

		// The starting level is 1 to 255, inside the range showBubbles draws.
		showBubbles((int) randomInRange(255, 1));

		// The nickname comes only from the cache. No refresh is started here, so without a cached
		// user the layout's text stays.
		if (CacheUtils.getObjectCache().contains("UserInfo")) {
			userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
		}

		if (userInfo != null) {
			nicknameView.setText(userInfo.getUser().getNickname());
		}

	}

	private void adjustLayoutSizes() {
		ViewGroup.LayoutParams layoutParams = vipInfoContainer.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

		vipInfoContainer.setLayoutParams(layoutParams);

		layoutParams = titleBar.getLayoutParams();
		layoutParams.height = ScreenUtils.getScreenHeight() / 13;

		titleBar.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {

		case R.id.text_back_qq_vip:
			finish();
			break;
		case R.id.container_bubble:
			// Records which field the shared onTextInfoV2 callback writes: 0 is the nickname,
			// 1 the birthday, 2 the level.
			inputTarget = 2;
			StandardDialogV2 dialog = new StandardDialogV2(this, this);
			dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
			dialog.setContentText("请输入QQ等级");
			dialog.show();

			break;

		case R.id.image_icon_svip:
			dropDownMenu.setWidth(vipIcon.getWidth());
			dropDownMenu.showAsDropDown(vipIcon);
			break;

		case R.id.text_edit_nickname:
			inputTarget = 0;
			dialog = new StandardDialogV2(this, this);

			dialog.setContentText("请输入昵称");
			dialog.show();

			break;

		case R.id.text_edit_birthday:
			inputTarget = 1;
			dialog = new StandardDialogV2(this, this);

			dialog.setContentText("请输入日期");
			dialog.show();

			break;

		default:
			break;
		}

	}

	/**
	 * Returns a value in [min, min + range); for example, (1000, 1) gives [1, 1001), and casting
	 * to int yields 1 to 1000.
	 */
	private double randomInRange(final int range, final int min) {
		return Math.random() * range + min;
	}

	private String formatNumber(final double number) {
		// The "#.0" pattern always prints one decimal and drops a leading zero, so 0.5 would print
		// ".5". The values here start at 1.
		return new DecimalFormat("#.0").format(number);
	}

	@Override
	public void onYearSelected(final int position) {
		// A position outside 0 to 7 leaves the current badge unchanged.
		switch (position) {
		case 0:
			vipIcon.setImageResource(R.drawable.ic_svip_qinbai);
			break;
		case 1:
			vipIcon.setImageResource(R.drawable.ic_svip_liuyu);
			break;
		case 2:
			vipIcon.setImageResource(R.drawable.ic_svip_jindou);
			break;
		case 3:
			vipIcon.setImageResource(R.drawable.ic_svip_bojin);
			break;
		case 4:
			vipIcon.setImageResource(R.drawable.ic_svip_cuihuang);
			break;
		case 5:
			vipIcon.setImageResource(R.drawable.ic_svip_huangjin);
			break;
		case 6:
			vipIcon.setImageResource(R.drawable.ic_svip_wangzhe);
			break;
		case 7:
			vipIcon.setImageResource(R.drawable.ic_svip_zhuanshi);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextInfoV2(final String input) {
		int level;

		// Dispatches on the target stored by the last onClick. With no click yet it is 0, the
		// nickname.
		switch (inputTarget) {

		case 0:
			nicknameView.setText(input);
			break;
		case 1:
			birthdayView.setText(input);
			break;
		case 2:
			try {
				level = Integer.valueOf(input);
			} catch (NumberFormatException e) {
				break;
			}

			// Input that does not parse as an int is ignored. Values above 256 are capped to the
			// largest count showBubbles draws, and values below 1 clear the row.
			showBubbles(level > 256 ? 256 : level);
			break;
		default:
			break;
		}
	}

	// QQ level icons: crown = 64, sun = 16, moon = 4, star = 1
	private void showBubbles(int bubbleCount) {
		// The row is cleared before the range check, so a count outside 1 to 256 leaves it empty.
		bubbleContainer.removeAllViews();

		ImageView imageView;

		if (bubbleCount > 256 || bubbleCount < 1) {
			return;
		}

		// Each tier draws the whole multiples of its weight and passes the remainder down. For
		// example, 93 gives 1 crown with 29 left, 1 sun with 13 left, 3 moons with 1 left, then 1
		// star. A count of 256 gives four crowns.
		if (bubbleCount >= 64) {
			int crowns = (bubbleCount - bubbleCount % 64) / 64;

			for (int i = 0; i < crowns; i++) {
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.ic_crown_yellow);
				bubbleContainer.addView(imageView);
			}

			bubbleCount = bubbleCount % 64;
		}

		if (bubbleCount >= 16) {
			int suns = (bubbleCount - bubbleCount % 16) / 16;

			for (int i = 0; i < suns; i++) {
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.ic_sun_yellow);
				bubbleContainer.addView(imageView);
			}

			bubbleCount = bubbleCount % 16;
		}

		if (bubbleCount >= 4) {
			int moons = (bubbleCount - bubbleCount % 4) / 4;

			for (int i = 0; i < moons; i++) {
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.ic_moon_yellow);
				bubbleContainer.addView(imageView);
			}

			bubbleCount = bubbleCount % 4;
		}

		if (bubbleCount != 0) {
			for (int i = 0; i < bubbleCount; i++) {
				imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.ic_star_yellow);
				bubbleContainer.addView(imageView);
			}
		}
	}

	@Override
	public void onResume() {
		// Page timing starts before super.onResume and is paired with onPageEnd in onPause under
		// the same page name.
		StatService.onPageStart(this, "QQ VIP");

		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPageEnd(this, "QQ VIP");

		super.onPause();
	}
}

/*
 * Builds and at once shows a modal dialog for choosing how many flowers to send, then submits that
 * gift through ApiRequests.sendGift. The single count field is the shared state. The five preset
 * options, the sixth option with its edit box, and the edit box's watcher all write it, and the
 * send button reads it. The dialog shows ten times count as the gold total. On a successful
 * response the dialog closes and calls whichever of the three optional listeners were set, passing
 * back the count, a stored row holder, or two stored views.
 */
package com.belvoria.share.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.FlowersListActivity;
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.dialog.MyDialog;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;

public class SendFlowerDialog {
	public OnSendFlowerSuccess successListener;
	public OnSendFlowerSuccess1 holderSuccessListener;
	public OnSendFlowerSuccess2 flowerSuccessListener;
	/**
	 * Number of flowers currently chosen, where 0 blocks sending. Every preset tap, the custom
	 * option and every edit of the input box overwrite it.
	 */
	private int count;
	/**
	 * Row holder passed back unchanged to holderSuccessListener after a successful send; it is set
	 * together with that listener.
	 */
	public RecyclerQuanZi.ViewHolder viewHolder;
	public ImageView avatarView;
    public TextView labelView;
	/**
	 * The six option views in display order; selectOption walks this list so that exactly one ends
	 * up selected.
	 */
	private ArrayList<TextView> amountViews = new ArrayList<TextView>();
	/**
	 * Sent as the third argument of sendGift and as the user_id extra for the flowers list; both
	 * actions do nothing while it is null.
	 */
	private String userId = null;
	private String targetId = null;
	private String ownerId;
	private boolean customSelected = false;
	private Context context;
	private LinearLayout contentView;
	private MyDialog dialog;
	private RelativeLayout cancelView;
	private ImageView iconView;
	private TextView nameView;
	private TextView optionView1;
	private TextView optionView2;
	private TextView optionView3;
	private TextView optionView4;
	private TextView optionView5;
	private TextView optionView6;
	private TextView goldCountView;
	private TextView flowerCountView;
	private RelativeLayout sendButton;
	private RelativeLayout flowerListLayout;
	private final EditText inputEdit;

	/**
	 * Inflating, showing and wiring all happen here, so creating an instance is enough to put the
	 * dialog on screen. articalId is kept as targetId and sourceId as userId.
	 */
	public SendFlowerDialog(Context context, String ownerId, String articalId, String sourceId) {
		this.context = context;
		this.ownerId = ownerId;
		this.targetId = articalId;
		this.userId = sourceId;
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_send_flower, null);
		dialog = new MyDialog(context, 0, 0, contentView, R.style.mydialog);
		// With both cancel paths off, neither the back key nor an outside tap closes the dialog;
		// only the cancel view or a successful send dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		contentView.setBackgroundColor(Color.TRANSPARENT);
		dialog.show();
		dialog.getWindow().setContentView(contentView);
		// Clearing this window flag lets the input method appear for the edit box inside the
		// dialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


		cancelView = (RelativeLayout) contentView.findViewById(R.id.dialog_cancle);
		iconView = (ImageView) contentView.findViewById(R.id.dialog_icon);
		nameView = (TextView) contentView.findViewById(R.id.dialog_name);
		optionView1 = (TextView) contentView.findViewById(R.id.dialog_tv1);
		optionView2 = (TextView) contentView.findViewById(R.id.dialog_tv2);
		optionView3 = (TextView) contentView.findViewById(R.id.dialog_tv3);
		optionView4 = (TextView) contentView.findViewById(R.id.dialog_tv4);
		optionView5 = (TextView) contentView.findViewById(R.id.dialog_tv5);
		optionView6 = (TextView) contentView.findViewById(R.id.dialog_tv6);
		goldCountView = (TextView) contentView.findViewById(R.id.dialog_jinbi_count);
		flowerCountView = (TextView) contentView.findViewById(R.id.dialog_flower_count);
		sendButton = (RelativeLayout) contentView.findViewById(R.id.dialog_fasong);
		flowerListLayout = (RelativeLayout) contentView.findViewById(R.id.flower_list_RL);
		flowerListLayout.setVisibility(View.VISIBLE);
		inputEdit = (EditText) contentView.findViewById(R.id.dialog_et);

		// Order must match dialog_tv1 to dialog_tv6; the click handler treats the last one as the
		// custom entry.
		amountViews.add(optionView1);
		amountViews.add(optionView2);
		amountViews.add(optionView3);
		amountViews.add(optionView4);
		amountViews.add(optionView5);
		amountViews.add(optionView6);

		cancelView.setOnClickListener(clickListener);
		optionView1.setOnClickListener(clickListener);
		flowerListLayout.setOnClickListener(clickListener);
		optionView2.setOnClickListener(clickListener);
		optionView3.setOnClickListener(clickListener);
		optionView4.setOnClickListener(clickListener);
		optionView5.setOnClickListener(clickListener);
		optionView6.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		// The first preset is selected by default. That sets count and the gold total from its
		// label and hides the edit box.
		selectOption(optionView1, false);
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (goldCountView != null){
					// Recomputes count from the typed text on every change; typing 12 sets count
					// to 12 and shows 120. Clearing the box resets both to 0. The text has to
					// parse as an int.
					if(!TextUtils.isEmpty(s.toString())){
						count = Integer.parseInt(s.toString());
						String dialogText = String.valueOf(count*10);
						goldCountView.setText(dialogText);
					} else {
						goldCountView.setText("0");
						count = 0;
					}
				}
			}
		});


	}

	/**
	 * Fills the header with the recipient's flower total, name and avatar. It uses views looked up
	 * in the constructor, so call it on a constructed instance.
	 */
	public void updateHeader(long flowerNumber, String userName, String userIcon) {
		if (TextUtils.isEmpty(String.valueOf(flowerNumber))) {
			flowerCountView.setText("0");
		} else {
			flowerCountView.setText(String.valueOf(flowerNumber));
		}
		nameView.setText(userName);
		GlideImageLoader.loadHeadImage(iconView, userIcon);

	}

	/**
	 * Marks selectedTv as the only selected option and derives count from it. For a preset, the
	 * label is split on non-digits and its leading number is used, so a label starting with 20
	 * gives count 20 and a gold total of 200. For the custom option, the edit box is shown and
	 * count is read from its current text, or set to 0 if the box is empty.
	 */
	public void selectOption(TextView selectedTv, boolean custom) {
		customSelected = custom;
		for (TextView amountView : amountViews) {
			if (amountView.equals(selectedTv)) {
				amountView.setSelected(true);
				if (!custom) {
					// Only the first run of digits is used, so the label must begin with a digit.
					String[] amountParts=((String)amountView.getText()).split("\\D");
					count = Integer.parseInt(amountParts[0]);
					Log.e("dialogText=====", amountParts[0]);
					String dialogText = String.valueOf(count*10);
					goldCountView.setText(dialogText);
				}
			} else {
				amountView.setSelected(false);
			}
		}

		// The edit box is visible only while the custom option is chosen. Its text survives a
		// switch to a preset and is read back here when custom is picked again.
		if (custom) {
			inputEdit.setVisibility(View.VISIBLE);
			String customCount = inputEdit.getText().toString();
			if (!TextUtils.isEmpty(customCount)) {
				count = Integer.parseInt(customCount.toString());
				String dialogText = String.valueOf(count*10);
				goldCountView.setText(dialogText);
			} else {
				goldCountView.setText("0");
				count = 0;
			}
		} else {
			inputEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * A single handler serves every clickable view and dispatches on view id; only dialog_tv6 is
	 * passed to selectOption as the custom option.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.dialog_cancle:
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				case R.id.dialog_tv1:
					selectOption(optionView1, false);
					break;
				case R.id.dialog_tv2:
					selectOption(optionView2, false);
					break;
				case R.id.dialog_tv3:
					selectOption(optionView3, false);
					break;
				case R.id.dialog_tv4:
					selectOption(optionView4, false);
					break;
				case R.id.dialog_tv5:
					selectOption(optionView5, false);
					break;
				case R.id.dialog_tv6:
					selectOption(optionView6, true);
					break;
				case R.id.dialog_fasong:    // 送鲜花接口
					sendFlower();
					break;
				case R.id.flower_list_RL:
					openFlowersList();
					break;
			}
		}
	};

	/**
	 * The constructor's context starts the activity without FLAG_ACTIVITY_NEW_TASK, so that
	 * context has to be one that can launch activities, such as an Activity.
	 */
	private void openFlowersList() {
		if (userId != null) {
			Intent flowersListIntent = new Intent(context, FlowersListActivity.class);
			flowersListIntent.putExtra("user_id", userId);
			flowersListIntent.putExtra("articalFlg", true);
			context.startActivity(flowersListIntent);
		}
	}

	/**
	 * Checks count, then sends the gift asynchronously. If any of the three ids is null, nothing
	 * is sent and no message is shown.
	 */
	private void sendFlower() {
		Log.e("TAG==", "sendFlower: count == " + count);
		// A zero count shows a warning toast and returns before any request is made.
		if (count == 0) {
			PromptUtils.showToast("赠送数量不能为0", Toast.LENGTH_LONG);
			return;
		}
		if (userId != null && targetId != null && ownerId != null) {
			ApiRequests.sendGift(ownerId, count, userId, targetId, 3, "").enqueue(new RequestCallback<BaseResult>() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					// Only result code 0 counts as success; any other code closes nothing and
					// notifies no listener.
					if (result.getCode() == 0) {
						PromptUtils.showToast("", Toast.LENGTH_LONG);
						// The dialog closes first, then each listener that was set is called in
						// turn. count is read at this moment, so listeners get its value when the
						// response arrives.
						dialog.dismiss();
						if (successListener != null) {
							successListener.onSendFlowerSuccess(count);
						}
						if (holderSuccessListener != null) {
							holderSuccessListener.onSendFlowerSuccess1(viewHolder);
						}
						if (flowerSuccessListener != null) {
							flowerSuccessListener.onSendFlowerSuccess2(avatarView,labelView);
						}
					}
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					// A failed request shows the result's message and leaves the dialog open, so
					// the user can send again.
					PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
				}
			});

		}
	}

	public void setSuccessListener(OnSendFlowerSuccess successListener) {
		this.successListener = successListener;
	}
	/**
	 * Stores the holder together with its listener, so the same holder is passed back on success.
	 */
	public void setHolderSuccessListener(OnSendFlowerSuccess1 holderSuccessListener,RecyclerQuanZi.ViewHolder holder){
		this.holderSuccessListener = holderSuccessListener;
		this.viewHolder = holder;
	}
	public void setFlowerSuccessListener(OnSendFlowerSuccess2 flowerSuccessListener,ImageView avatarView,TextView labelView){
		this.flowerSuccessListener = flowerSuccessListener;
		this.avatarView = avatarView;
		this.labelView = labelView;
	}

	/**
	 * Success callbacks for a send. Each one is optional and independent, and every one that is
	 * set fires.
	 */
	public interface OnSendFlowerSuccess {
		public void onSendFlowerSuccess(int number);
	}
	public interface OnSendFlowerSuccess1 {
		public void onSendFlowerSuccess1(RecyclerQuanZi.ViewHolder holder);
	}
	public interface OnSendFlowerSuccess2 {
		public void onSendFlowerSuccess2(ImageView avatarView,TextView labelView);
	}
}

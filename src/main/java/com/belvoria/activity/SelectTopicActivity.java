/*
 * Lets the user pick a topic either by typing it or by tapping one from a list fetched from the
 * server. onCreate wires the field and button listeners, then requests page 1 with ten topics; the
 * callback in loadTopics hands a good result to showTopics, which builds one tappable label per
 * topic. Typing updates hasInput and the button label, and onClick reads hasInput to decide
 * whether to post the typed text or just close. The keyboard's Done action posts the typed text
 * directly.
 */
package com.belvoria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belvoria.R;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Lets the user type a topic or pick one from the loaded list; either way the choice is posted on
 * the EventDispatcher as TOPIC and the screen closes.
 */
public class SelectTopicActivity extends BaseSlideClosableActivityV2 implements
		TextWatcher, View.OnClickListener, OnEditorActionListener {
	private EditText topicInput;
	private TextView confirmButton;
	/**
	 * True while the field holds at least one non-whitespace character; it is set only in
	 * onTextChanged.
	 */
	private boolean hasInput = false;
	private LinearLayout topicContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_top);
		topicContainer = (LinearLayout) findViewById(R.id.topic_container);
		topicInput = (EditText) findViewById(R.id.topic_input);
		topicInput.setOnEditorActionListener(this);
		topicInput.addTextChangedListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_finish_button);
		confirmButton.setOnClickListener(this);
		loadTopics(1,10);
	}

	@Override
	public void onClick(View v) {

		// With an empty or whitespace-only field the button reads cancel, so the screen closes
		// without posting anything.
		if (hasInput) {
			EventDispatcher.getInstance().post(
					IssueKey.TOPIC,
					topicInput.getText().toString()
							.trim());
		}
		finish();
	}

	final void showTopics(final TopicListResult topics) {
		// Clearing first means a repeated call replaces the labels instead of appending to them.
		topicContainer.removeAllViews();

		for(int i = 0 ; i < topics.getTopics().size(); i++){
			// Copies i into a final local so each click listener posts the name of its own row.
			final int position = i;
			TextView tv = new TextView(this);
			tv.setTextSize(14);
			tv.setPadding(20,20,20,20);
			// cycle through three topic colours
			int topicColor = i % 3;
			// For example index 4 gives 4 % 3 = 1, so the fifth label gets the second colour.
			if (topicColor == 0){
				tv.setTextColor(Color.parseColor("#FF9462"));
			}else if(topicColor == 1){
				tv.setTextColor(Color.parseColor("#FF7BAD"));
			}else if(topicColor == 2){
				tv.setTextColor(Color.parseColor("#34B3C7"));
			}

			// The label wraps the name in '#', but a tap posts the bare name.
			tv.setText("#"+topics.getTopics().get(i).getName()+"#");
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventDispatcher.getInstance().post(
							IssueKey.TOPIC,
							topics.getTopics().get(position).getName());
					finish();
				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 20 above each label, none on the sides.
			layoutParams.setMargins(0,20,0,0);
			layoutParams.gravity = Gravity.CENTER;
			tv.setLayoutParams(layoutParams);
			topicContainer.addView(tv);

		}
	}

	private void loadTopics(int page, int pageSize) {
		ApiClient.fetchTopics(page, pageSize).execute(new ResponseCallback() {
			@Override
			public void onFailure(Response response) {
				showError((TopicListResult) response);
			}

			@Override
			public void onSuccess(Response response) {
				handleTopics((TopicListResult) response);
			}

			public void handleTopics(TopicListResult topics) {
				// Only error code 0 renders; a nonzero code on the success path leaves the
				// container unchanged and shows no error.
				if (topics.getErrorCode() == 0) {
					showTopics(topics);
				}
			}

			public void showError(TopicListResult topics) {
				// The failure path passes the code and message to AppUtil.handleErrorCode with
				// this activity as context.
				AppUtil.handleErrorCode(
						SelectTopicActivity.this,
						topics.getErrorCode(),
						topics.getErrorMessage());


			}
		});
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Done posts the trimmed text without checking hasInput, so an empty string can be posted;
		// any other action is ignored, and false is returned in both cases.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			EventDispatcher.getInstance().post(IssueKey.TOPIC,
							topicInput.getText().toString().trim());
			finish();
			return false;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Trimming first means spaces alone count as no input.
		if (s.toString().trim().length() > 0) {
			hasInput = true;
			confirmButton.setText(R.string.complete);
		} else {
			hasInput = false;
			confirmButton.setText(R.string.cancel);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}

/*
 * Shows an input dialog for a room description: confirm passes the trimmed text to the
 * DescribeChangeListener and closes, empty input shows a toast and leaves the dialog open, and
 * cancel closes it. The class is its own click handler for both buttons and tells them apart by
 * identity.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.utils.PromptUtils;

public class DialogRoomDescribe implements View.OnClickListener {

	private final View rootView;

	Context context;
	private final AlertDialog dialog;

	private EditText inputEdit;
	private TextView cancelView;
	private TextView confirmView;

	private DescribeChangeListener listener;

	public DialogRoomDescribe(Context context, DescribeChangeListener listener) {
		this.context = context;
		this.listener = listener;
		rootView = View.inflate(context, R.layout.dialog_room_describe, null);
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(rootView);
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it sees no text-input view, which keeps the
		// soft keyboard from opening; clearing it after the custom content is set lets the
		// EditText bring up the keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		initViews();
	}

	private void initViews() {

		inputEdit = (EditText) rootView.findViewById(R.id.desciribe_et);
		cancelView = (TextView) rootView.findViewById(R.id.describe_cancle);
		confirmView = (TextView) rootView.findViewById(R.id.describe_confirm);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == cancelView) {
			// 取消
			dialog.dismiss();
		}
		if (v == confirmView) {
			// 确定提交描述
			submit();
		}
	}

	private void submit() {
		String content;
		// The emptiness check runs on the trimmed text, so text made only of spaces counts as
		// empty.
		if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
			// The text handed on is trimmed; e.g. "  my room  " arrives as "my room".
			content = inputEdit.getText().toString().trim();
			if (listener != null) {
				listener.descirbeChange(content);
			}
			// The dialog closes after a valid submit even if no listener was given.
			dialog.dismiss();
		} else {
			PromptUtils.showToast("主题不能为空", Toast.LENGTH_LONG);
		}

	}

	public interface DescribeChangeListener {
		void descirbeChange(String changeStr);
	}

}

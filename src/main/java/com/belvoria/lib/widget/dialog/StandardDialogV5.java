/*
 * Dialog for entering an amount and a name. A text watcher on the amount field keeps at most two
 * decimals and turns a lone point into a leading zero. It also cuts digits after a leading zero
 * that is not followed by a point, and caps the value at 50000 with a toast. Confirm requires only
 * a non-empty amount. It then calls the optional confirm listener, passes the amount as a Double
 * along with the name text, and dismisses when auto-dismiss is on; cancel always dismisses.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.PromptUtils;

public class StandardDialogV5 extends BaseDialog {

	private View.OnClickListener mConfirmListener;
	private View.OnClickListener mCancelListener;
	private boolean mAutoDismiss = true;
	private TextView mPositiveTextView;
	private TextView mNegativeTextView;
	private ViewGroup mContentView;
	private EditText mSizeEditText;
	private EditText mNameEditText;

	public StandardDialogV5(Context context,final OnEditTextListenerV5 listener) {
		super(context, R.layout.standardv5_dialog);
		mPositiveTextView = (TextView) findViewById(R.id.txt_standard_dialog_confirm);
		mNegativeTextView = (TextView) findViewById(R.id.txt_standard_dialog_cancel);
		mContentView = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);
		mSizeEditText = (EditText) findViewById(R.id.psize_dialog_eidt);
		mNameEditText = (EditText) findViewById(R.id.name_dialog_eidt);
		// Every setText inside this watcher fires onTextChanged again with the new text, so each
		// rule runs once more on the corrected value.
		mSizeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// keep at most two decimal places
				if (s.toString().contains(".")) {
					// Example: "12.345" has its point at index 2 and length 6, so 6 - 1 - 2 = 3
					// decimals; it is cut to subSequence(0, 5), "12.34", and the cursor moves to
					// the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mSizeEditText.setText(s);
						mSizeEditText.setSelection(s.length());
					}
				}
				// A field holding only "." becomes "0.", and the cursor is placed after the point
				// at index 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mSizeEditText.setText(s);
					mSizeEditText.setSelection(2);
				}

				// Example: "05" starts with 0, has length 2 and no point at index 1, so it becomes
				// "0" and the method returns before the cap check; "0.5" passes untouched.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mSizeEditText.setText(s.subSequence(0, 1));
						mSizeEditText.setSelection(1);
						return;
					}
				}
				// Example: "60000" parses above 50000, so the text is replaced with "50000" and a
				// toast is shown; the re-fired watcher then finds 50000 not above the cap.
				if(s.toString().trim().length() > 0 && Double.valueOf(s.toString())>50000){
					mSizeEditText.setText("50000");
					PromptUtils.showToast("单日转账最大金额为50000",Toast.LENGTH_LONG);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the amount is required; the name may be empty and is passed on as
						// it is.
						if(mSizeEditText.getText().toString().equals("")){
							PromptUtils.showToast("请输入转账金额", Toast.LENGTH_LONG);
						}else{
							// Runs before the amount listener and before any dismiss, so the
							// caller sees the dialog still showing.
							if (mConfirmListener != null) {
								mConfirmListener.onClick(v);
							}
							// The amount is parsed as a Double and passed whether or not the
							// dialog closes.
							listener.onTextInfoV5(Double.valueOf(mSizeEditText.getText()
									.toString()), mNameEditText.getText()
									.toString());
							if (mAutoDismiss) {
								dismiss();
							}
						}
					}
				});
		findViewById(R.id.txt_standard_dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mCancelListener != null) {
							mCancelListener.onClick(v);
						}
						// Cancel ignores mAutoDismiss and always closes the dialog.
						dismiss();
					}
				});
	}

	public void setPositiveButtonClickListener(View.OnClickListener l) {
		this.mConfirmListener = l;
	}

	public void setNegativeButtonClickListener(View.OnClickListener l) {
		this.mCancelListener = l;
	}

	public void setAutoDismissWhenConfirm(boolean dismiss) {
		this.mAutoDismiss = dismiss;
	}

	public void setPositiveButtonText(String text) {
		mPositiveTextView.setText(text);
	}

	public void setPositiveButtonText(int resId) {
		mPositiveTextView.setText(resId);
	}

	public void setNegativeButtonText(String text) {
		mNegativeTextView.setText(text);
	}

	public void setNegativeButtonText(int resId) {
		mNegativeTextView.setText(resId);
	}

	public void replaceContentView(View contentView) {
		// Clearing first means the content area holds only the new view after each call.
		mContentView.removeAllViews();
		mContentView.addView(contentView);
	}

	public void replaceContentView(int layoutId) {
		View view = View.inflate(getContext(), layoutId, null);
		replaceContentView(view);
	}

	public interface OnEditTextListenerV5 {
		/**
		 * Receives the amount, which the watcher has already limited to two decimals and 50000,
		 * together with the raw name text.
		 */
		public void onTextInfoV5(Double ptMoney, String name);
	}


}

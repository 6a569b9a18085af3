/*
 * Dialog with a count field and a name field. Confirm shows a toast unless both fields are
 * non-empty. Otherwise it calls the optional confirm click listener, passes the parsed count and
 * the name to the constructor's OnEditTextListenerV3, and dismisses unless
 * setAutoDismissWhenConfirm(false) was called. Cancel calls its optional listener and always
 * dismisses. Button labels and the content area can be changed after construction.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.PromptUtils;

public class StandardDialogV3 extends BaseDialog {

	private View.OnClickListener mConfirmListener;
	private View.OnClickListener mCancelListener;
	/**
	 * Defaults to true and is read only by the confirm path, since cancel dismisses regardless.
	 */
	private boolean mAutoDismiss = true;
	private TextView mPositiveTextView;
	private TextView mNegativeTextView;
	private ViewGroup mContentView;
	private EditText mSizeEditText;
	private EditText mNameEditText;

	public StandardDialogV3(Context context,final OnEditTextListenerV3 listener) {
		super(context, R.layout.standardv3_dialog);
		mPositiveTextView = (TextView) findViewById(R.id.txt_standard_dialog_confirm);
		mNegativeTextView = (TextView) findViewById(R.id.txt_standard_dialog_cancel);
		mContentView = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);
		mSizeEditText = (EditText) findViewById(R.id.psize_dialog_eidt);
		mNameEditText = (EditText) findViewById(R.id.name_dialog_eidt);
		findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both fields are compared to the empty string as they are, so any
						// non-empty text, including spaces, goes on to the parse step.
						if(mSizeEditText.getText().toString().equals("")||mNameEditText.getText().toString().equals("")){
							PromptUtils.showToast("请输入群人数或名称", Toast.LENGTH_LONG);
						}else{
							// The caller's click listener runs before the text listener and before
							// any dismiss, so it sees the dialog still showing.
							if (mConfirmListener != null) {
								mConfirmListener.onClick(v);
							}
							// The count is parsed as an int from the raw text and passed whether
							// or not the dialog closes.
							listener.onTextInfoV3(Integer.valueOf(mSizeEditText.getText()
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
		// Inflated with no parent, so the root element's layout attributes are not applied until
		// addView gives it one.
		View view = View.inflate(getContext(), layoutId, null);
		replaceContentView(view);
	}

	/**
	 * Called only on a confirm where both fields were non-empty.
	 */
	public interface OnEditTextListenerV3 {
		public void onTextInfoV3(int pnumb, String name);
	}


}

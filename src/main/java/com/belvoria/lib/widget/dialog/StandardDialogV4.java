/*
 * Dialog for setting a photo and a nickname. Tapping the image only forwards to the listener set
 * with setPhotoOnClickListener; the picture is shown through setPhotoImg. Confirm checks for a
 * drawable, then for non-empty nickname text, and shows a toast for the first check that fails.
 * Otherwise it calls the optional confirm listener, hands the nickname to OnEditTextListenerV4,
 * and dismisses when auto-dismiss is on. Cancel calls its optional listener and always dismisses.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.PromptUtils;

public class StandardDialogV4 extends BaseDialog {

	private View.OnClickListener mConfirmListener;
	private View.OnClickListener mCancelListener;
	/**
	 * Null until setPhotoOnClickListener is called; while it is null, image taps do nothing.
	 */
	private View.OnClickListener mImageViewListener;
	private boolean mAutoDismiss = true;
	private TextView mPositiveTextView;
	private TextView mNegativeTextView;
	private ViewGroup mContentView;
	private ImageView mImageView;
	private EditText mEditText;

	public StandardDialogV4(Context context,final OnEditTextListenerV4 listener) {
		super(context, R.layout.standardv4_dialog);
		mPositiveTextView = (TextView) findViewById(R.id.txt_standard_dialog_confirm);
		mNegativeTextView = (TextView) findViewById(R.id.txt_standard_dialog_cancel);
		mContentView = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);
		mImageView = (ImageView) findViewById(R.id.id_hard_img);
		mEditText = (EditText) findViewById(R.id.text_dialog_eidt);
		findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The photo is checked before the nickname, so when both are missing only
						// the photo prompt appears.
						if(mImageView.getDrawable()==null){
							PromptUtils.showToast("请设置头像", Toast.LENGTH_LONG);
						}else if(mEditText.getText().toString().equals("")){
							PromptUtils.showToast("请设置昵称", Toast.LENGTH_LONG);
						}else{
							// Runs before the nickname listener and before any dismiss.
							if (mConfirmListener != null) {
								mConfirmListener.onClick(v);
							}
							// The nickname reaches the listener whether or not the dialog closes.
							// The image itself is not passed, so callers keep their own copy.
							listener.onTextInfoV4(mEditText.getText().toString());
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
		// The handler is attached once here and reads mImageViewListener at tap time, so the
		// listener can be set or replaced after construction.
		findViewById(R.id.id_hard_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mImageViewListener != null) {
							mImageViewListener.onClick(v);
						}
					}
				});


	}
	/**
	 * Setting a bitmap gives the image view the drawable that the confirm check looks for.
	 */
	public void setPhotoImg(Bitmap bitmap){
		mImageView.setImageBitmap(bitmap);
	}
	public void setPhotoOnClickListener(View.OnClickListener l) {
		this.mImageViewListener = l;
	}
	/**
	 * Prefills the nickname field; confirm reads whatever text is there at tap time, so the user
	 * may edit it first.
	 */
	public void setNikeName(String name){
		mEditText.setText(name);
	}
	public void setPositiveButtonClickListener(View.OnClickListener l) {
		this.mConfirmListener = l;
	}

	public void setNegativeButtonClickListener(View.OnClickListener l) {
		this.mCancelListener = l;
	}

	/**
	 * Passing false keeps the dialog open after a valid confirm, leaving dismissal to the caller.
	 */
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
		mContentView.removeAllViews();
		mContentView.addView(contentView);
	}

	public void replaceContentView(int layoutId) {
		View view = View.inflate(getContext(), layoutId, null);
		replaceContentView(view);
	}

	public interface OnEditTextListenerV4 {
		/**
		 * Receives the nickname text only after both the photo and nickname checks have passed.
		 */
		public void onTextInfoV4(String name);
	}


}

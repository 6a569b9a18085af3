package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvoria.lib.utils.PromptUtils;

/**
 * One-line input dialog: the content text asks for a value, confirm hands the typed text to the
 * listener. An empty field only shows a toast and keeps the dialog open.
 */
public class StandardDialogV2 extends StandardDialog {

    private EditText mEditText;
    private OnEditTextListenerV2 mListener;

    public StandardDialogV2(Context context, OnEditTextListenerV2 listener) {
        super(context);
        mListener = listener;
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mContentView.addView(mEditText);
    }

    @Override
    protected void onConfirm(View v) {
        String text = mEditText.getText().toString().trim();
        if (text.length() == 0) {
            PromptUtils.showToast("请输入内容", Toast.LENGTH_SHORT);
            return;
        }
        mListener.onTextInfoV2(text);
        super.onConfirm(v);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    /**
     * Digits only.
     */
    public void setNumOnclick() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * A decimal amount with at most two digits after the point.
     */
    public void setTwoRadix() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int point = result.indexOf('.');
                return point >= 0 && result.length() - point - 1 > 2 ? "" : null;
            }
        }});
    }

    public interface OnEditTextListenerV2 {
        void onTextInfoV2(String text);
    }
}

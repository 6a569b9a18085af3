/*
 * Builds, in code, a white vertical panel holding a content block (main text, hidden second text)
 * above a row of two equal-width buttons. The click handlers read the listener fields at click
 * time, so the setters work before or after show. Confirm goes through the protected onConfirm,
 * which subclasses can override to validate or add behaviour. mContentView is protected so they
 * can add views such as inputs to the content block.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a main text, an optional second text and cancel / confirm buttons. Cancel
 * always closes it; confirm runs the listener and closes it unless auto-dismiss is turned off.
 */
public class StandardDialog extends BaseDialog {

    protected LinearLayout mContentView;
    private TextView mContentText;
    private TextView mViceContentText;
    private TextView mPositiveTextView;
    private TextView mNegativeTextView;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;
    /**
     * Read by onConfirm on every click; true keeps the usual close-on-confirm.
     */
    private boolean mAutoDismiss = true;

    public StandardDialog(Context context) {
        this(context, new LinearLayout(context));
    }

    private StandardDialog(Context context, LinearLayout root) {
        super(context, root);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 17 × 16 dp = 272 dp minimum width, e.g. 816 px at density 3.
        root.setMinimumWidth(pad * 17);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setPadding(pad, pad, pad, pad);
        root.addView(mContentView);
        mContentText = newText(context, Color.BLACK, 17);
        mContentView.addView(mContentText);
        mViceContentText = newText(context, Color.DKGRAY, 14);
        // GONE, not INVISIBLE, so the line takes no space until setViceContentText is called.
        mViceContentText.setVisibility(View.GONE);
        mContentView.addView(mViceContentText);

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        mNegativeTextView = newButton(context, buttons, "取消", Color.GRAY);
        mPositiveTextView = newButton(context, buttons, "确定", 0xFF2196F3);
        mNegativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                // Runs after the cancel listener has returned, and also when no listener is set.
                dismiss();
            }
        });
        mPositiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
            }
        });
    }

    private static TextView newText(Context context, int color, int sp) {
        TextView text = new TextView(context);
        text.setTextColor(color);
        // setTextSize(float) takes sp, so the sizes passed in scale with the user's font setting.
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static TextView newButton(Context context, LinearLayout parent, String label, int color) {
        TextView button = newText(context, color, 16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(label);
        // Zero width with weight 1 gives each button an equal share of the row; when cancel is
        // GONE the confirm button takes the whole row.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    protected void onConfirm(View v) {
        if (mConfirmListener != null) {
            mConfirmListener.onClick(v);
        }
        // With auto-dismiss off the dialog stays open after confirm, and the caller must close it.
        if (mAutoDismiss) {
            dismiss();
        }
    }

    public void setContentText(String text) {
        mContentText.setText(text);
    }

    public void setViceContentText(String text) {
        mViceContentText.setText(text);
        // Showing it here means any call, even with an empty string, reveals the second line.
        mViceContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves confirm as the only button, for a choice the user may not refuse.
     */
    public void setContentButton() {
        mNegativeTextView.setVisibility(View.GONE);
    }

    public void setPositiveButtonText(String text) {
        mPositiveTextView.setText(text);
    }

    public void setNegativeButtonText(String text) {
        mNegativeTextView.setText(text);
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
}

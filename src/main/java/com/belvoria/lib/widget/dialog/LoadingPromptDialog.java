/*
 * Builds a centred vertical box holding a spinner and a text line and uses it as the dialog's
 * whole content; setLoadingText changes the text at any time.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text under it, shown while a request or download runs.
 */
public class LoadingPromptDialog extends BaseDialog {

    private TextView mTextView;

    public LoadingPromptDialog(Context context) {
        // The layout is made here and passed through so the private constructor can configure the
        // same object that BaseDialog installs as content.
        this(context, new LinearLayout(context));
    }

    private LoadingPromptDialog(Context context, LinearLayout layout) {
        super(context, layout);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // Partly transparent black, so the white text stands out.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        layout.addView(mTextView);
    }

    public void setLoadingText(String text) {
        mTextView.setText(text);
    }
}

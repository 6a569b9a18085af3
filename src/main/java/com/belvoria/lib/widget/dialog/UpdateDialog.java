/*
 * A BaseDialog built on the update_dialog layout that hands its progress bar to callers, who drive
 * it to show progress. The remaining setters keep listeners and a flag in fields.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.belvoria.lib.R;

public class UpdateDialog extends BaseDialog {

    private CheckButtonOnclick buttonListener;
    private View.OnClickListener mCancelListener;
    private ProgressBar progressBar;
    private boolean mAutoDismiss = true;
    public UpdateDialog(Context context) {
        super(context, R.layout.update_dialog);
        // The lookup runs after super(...), which is given the update_dialog layout whose progress
        // view is fetched here.
        progressBar=(ProgressBar)findViewById(R.id.progress);
    }

    public void setButtonOnClick(CheckButtonOnclick onclick) {
        buttonListener = onclick;
    }
    /**
     * Returns the bar found at construction on every call, so callers update it directly, for
     * example with setProgress.
     */
    public ProgressBar getProgressBar(){
        return progressBar;
    }

    public void setNegativeButtonText(String text) {

    }

    public void setNegativeButtonText(int resId) {

    }

    public void setNegativeButtonClickListener(View.OnClickListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    public void setAutoDismissWhenConfirm(boolean autoDismiss) {
        this.mAutoDismiss = autoDismiss;
    }


    public interface CheckButtonOnclick {
        void onClick(View view);

    }
}

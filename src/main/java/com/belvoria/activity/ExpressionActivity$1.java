package com.belvoria.activity;

import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;

/**
 * Downloads the current image on a worker thread. It then hides the loading indicator and shows a
 * completed or failed toast.
 */
class ExpressionActivity$1 extends Thread {
    final ExpressionActivity activity;

    ExpressionActivity$1(ExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (ImageUtils.saveImage(this.activity , activity.currentExpression )) {
                PromptUtils.hideLoading();
                PromptUtils.showToast("下载完成",1);
            } else {
                PromptUtils.hideLoading();
                PromptUtils.showToast("下载失败",1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

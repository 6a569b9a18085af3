package com.belvoria.activity;

import com.belvoria.lib.util.ImageSaver;
import com.belvoria.lib.util.LoadingUtils;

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
            if (ImageSaver.saveImage(this.activity , activity.currentExpression )) {
                LoadingUtils.hideLoading();
                LoadingUtils.showToast("下载完成",1);
            } else {
                LoadingUtils.hideLoading();
                LoadingUtils.showToast("下载失败",1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

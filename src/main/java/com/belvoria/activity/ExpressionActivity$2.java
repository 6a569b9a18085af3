package com.belvoria.activity;

import com.belvoria.lib.model.CollectCountResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;

/**
 * Callback for the share count request that gates downloading in ExpressionActivity.
 */
class ExpressionActivity$2 implements ResponseCallback {
    final ExpressionActivity activity;

    ExpressionActivity$2(ExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response) {
        handleFailure((CollectCountResponse) response);
    }

    @Override
    public void onSuccess(Response response) {
        handleSuccess((CollectCountResponse) response);
    }

    public void handleSuccess(CollectCountResponse r) {
        // Only code 0 updates shareCount. Otherwise the previous value, which starts at 0, is
        // kept.
        if (r.getCode() == 0) {
            this.activity.shareCount = Integer.valueOf(r.getCount());
        }
    }

    public void handleFailure(CollectCountResponse r) {
        AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
    }
}

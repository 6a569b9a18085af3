package com.belvoria.activity;

import com.belvoria.lib.model.ClassListResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;

class DouTuMoreActivity$1 implements ResponseCallback {
    final DouTuMoreActivity activity;

    DouTuMoreActivity$1(DouTuMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response) {
        handleFailure((ClassListResponse) response);
    }

    @Override
    public void onSuccess(Response response) {
        handleSuccess((ClassListResponse) response);
    }

    public void handleSuccess(ClassListResponse r) {
        // classList is stored only for code 0, so a failed or non-zero response keeps row clicks
        // disabled.
        if (r.getCode() == 0) {
            this.activity.classList = r;
            this.activity.adapter.setData(r);
        }
    }

    public void handleFailure(ClassListResponse r) {
        // Shows the server's code and message to the user. Nothing is retried.
        AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
    }
}

package com.belvoria.activity;

import com.belvoria.lib.model.SearchTagResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;

/**
 * Callback for the hot tag request.
 */
class DouTuSearchActivity$2 implements ResponseCallback {
    final DouTuSearchActivity activity;

    DouTuSearchActivity$2(DouTuSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response) {
        handleFailure((SearchTagResponse) response);
    }

    @Override
    public void onSuccess(Response response) {
        handleSuccess((SearchTagResponse) response);
    }

    public void handleSuccess(SearchTagResponse r) {
        // Tags are shown only for code 0. Any other code leaves the tag area as it is.
        if (r.getCode() == 0) {
            this.activity.showHotTags(r);
        }
    }

    public void handleFailure(SearchTagResponse r) {
        // Shows the server's code and message. No retry is made.
        AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
    }
}

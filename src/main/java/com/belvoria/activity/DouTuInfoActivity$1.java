package com.belvoria.activity;

import com.belvoria.lib.model.ExpressionItem;
import com.belvoria.lib.model.ExpressionListResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;

/**
 * Callback for the expression list request. The casts assume the request delivers an
 * ExpressionListResponse.
 */
class DouTuInfoActivity$1 implements ResponseCallback {
    final DouTuInfoActivity activity;

    DouTuInfoActivity$1(DouTuInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response) {
        handleFailure((ExpressionListResponse) response);
    }

    @Override
    public void onSuccess(Response response) {
        handleSuccess((ExpressionListResponse) response);
    }

    public void handleSuccess(ExpressionListResponse r) {
        this.activity.classInfo = r;
        // Code 0 marks success. Any other code leaves the grid and the URL list unchanged.
        if (r.getCode() == 0) {
            for (int i=0; i<this.activity.classInfo.getData().getItems().size(); i++){
                // URLs are appended in the same order the adapter receives the items.
                this.activity.expressions.add(((ExpressionItem) this.activity.classInfo.getData().getItems().get(i)).getUrl());
            }
            this.activity.adapter.setItems(r.getData().getItems());
        }
    }

    public void handleFailure(ExpressionListResponse r) {
        AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
    }
}

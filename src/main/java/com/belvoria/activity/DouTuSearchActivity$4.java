package com.belvoria.activity;

import android.view.View;

import com.belvoria.lib.model.ExpressionItem;
import com.belvoria.lib.model.ExpressionListResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;

class DouTuSearchActivity$4 implements ResponseCallback {
    final DouTuSearchActivity activity;

    DouTuSearchActivity$4(DouTuSearchActivity activity) {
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
        this.activity.searchResult = r;
        if (r.getCode() == 0) {
            // The hot tag section is hidden once a search succeeds. Nothing in this screen shows
            // it again.
            this.activity.hotTagLayout.setVisibility(View.GONE);
            // URLs are added in the same order the adapter receives the items, so grid positions
            // index into expressions.
            this.activity.expressions.clear();
            for (int i=0; i<this.activity.searchResult.getData().getItems().size(); i++){
                this.activity.expressions.add(((ExpressionItem) this.activity.searchResult.getData().getItems().get(i)).getUrl());
            }
            this.activity.adapter.setItems(r.getData().getItems());
        }
    }

    public void handleFailure(ExpressionListResponse r) {
        AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
    }
}

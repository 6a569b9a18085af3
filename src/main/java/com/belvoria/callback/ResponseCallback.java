package com.belvoria.callback;

/**
 * Callback of the plain HTTP helpers: each caller overrides the outcomes it handles, the others
 * are ignored. onSuccess and onFailure carry a finished request's data or error, onResponse any
 * parsed answer, onError a request that produced none.
 */
public abstract class ResponseCallback {

    public void onSuccess(Object data) {
    }

    public void onFailure(int code, Object data) {
    }

    public void onResponse(Object data) {
    }

    public void onError(int code, Object data) {
    }
}

package com.belvoria.sdk.net;

/**
 * onSuccess gets an answer with code 0; onFailure any other, including the stand-in result made
 * when the server could not be reached.
 */
public interface ResponseCallback<T extends Response> {

    void onSuccess(T response);

    void onFailure(T response);
}

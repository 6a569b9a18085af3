/*
 * Receives the parsed result on success, or on failure a result whose code is non-zero.
 */
package com.belvoria.sdk.request;

public interface RequestCallback <R extends BaseResult>{

    void onRequestSuccess(R result);

    void onRequestFailure(R result);

}

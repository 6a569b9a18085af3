/*
 * Adds a method name to Request; each subclass decides whether the name goes into the URL or into
 * the body.
 */
package com.belvoria.sdk.request;

public abstract class MethodRequest<R extends BaseResult> extends Request<R> {

    private String mMethod;

    public MethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url);
        this.mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }
}

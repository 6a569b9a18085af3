package com.belvoria.sdk.request;

public abstract class MethodRequest<R extends BaseResult> extends Request<R> {

    /**
     * May be null, since the two-argument subclass constructors pass null.
     */
    private String mMethod;

    public MethodRequest(Class<R> mResultClass, String url, String method) {
        super(mResultClass, url);
        this.mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }
}

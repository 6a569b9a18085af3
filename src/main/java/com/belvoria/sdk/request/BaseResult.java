package com.belvoria.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope every API response carries: code 0 means success, msg is the server's message.
 */
public class BaseResult implements Serializable {

    @SerializedName("code")
    private int mCode;

    @SerializedName("msg")
    private String mMessage;

    @SerializedName("totalPage")
    private int mTotalPage;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    /**
     * How long, in milliseconds, a parsed result stays valid in a request's cache; 0 keeps none.
     */
    public long getTTL() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + mCode + ", msg='" + mMessage + "'}";
    }
}

/*
 * Holds a code, a message, a data string, a total page count and a size. No field has
 * @SerializedName, so Gson, if used, would match the field names exactly as spelled. Accessors
 * drop the m prefix, so for example getCode reads mCode.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

public class InvitationFriendretrue implements Serializable {
    private int mCode;
    private String mMessage;
    private String data;
    private int mTotalPage;
    private int size;

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPage(int mTotalPage) {
        this.mTotalPage = mTotalPage;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getData() {
        return data;
    }

    public int getSize() {
        return size;
    }



    @Override
    public String toString() {
        // Prints the raw field names, m prefix included, and wraps the two strings in single
        // quotes.
        return "InvitationFriendretrue{" +
                "mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                ", data='" + data + '\'' +
                ", mTotalPage=" + mTotalPage +
                ", size=" + size +
                '}';
    }

    /**
     * Reads mTotalPage, which only setTotalPage writes.
     */
    public int getTotalPage() {
        return mTotalPage;
    }
}

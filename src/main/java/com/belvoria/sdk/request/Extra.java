/*
 * Holds paging and update fields read from a reply's "extra" object: total pages, current page,
 * items per page, a version of any JSON type, and an is_update flag string that defaults to empty.
 */
package com.belvoria.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extra implements Serializable {

    @SerializedName("all_page")
    private int mAllPage;

    @SerializedName("curr_page")
    private int mCurrPage;

    @SerializedName("size")
    private int mItemsPerPage;

    @SerializedName("version")
    private Object mVersion;

    @SerializedName("is_update")
    private String mIsUpdateMandatory = "";



    public Extra() {
    }

    
    public String getIsUpdateMandatory() {
    	return mIsUpdateMandatory;
    }

    public int getAllPage() {
        return mAllPage;
    }


    public int getCurrPage() {
        return mCurrPage;
    }


    public int getItemsPerPage() {
        return mItemsPerPage;
    }


    public Object getVersion() {
        return mVersion;
    }


    /**
     * Equality uses only the three paging counts. Version and is_update are ignored, so two Extras
     * that differ only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Extra extra = (Extra) o;

        if (mAllPage != extra.mAllPage) {
            return false;
        }
        if (mCurrPage != extra.mCurrPage) {
            return false;
        }
        if (mItemsPerPage != extra.mItemsPerPage) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: all_page 3, curr_page 1 and size 20 give 3*31+1 = 94, then 94*31+20 = 2934.
        int result = mAllPage;
        result = 31 * result + mCurrPage;
        result = 31 * result + mItemsPerPage;
        return result;
    }
}

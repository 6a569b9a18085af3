/*
 * Adds the "extra" paging object to a list reply. It starts as an empty Extra, so getExtra is
 * non-null when the field is absent.
 */
package com.belvoria.sdk.request;

import com.google.gson.annotations.SerializedName;

public class ExtraDataListResult<D> extends DataListResult<D> {
    @SerializedName("extra")
    private Extra mExtra = new Extra();

    public Extra getExtra() {
        return mExtra;
    }
}

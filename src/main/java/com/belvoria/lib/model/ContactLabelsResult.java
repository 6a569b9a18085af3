/*
 * Gson-parsed reply whose data key is a list of label strings. getData substitutes a new empty
 * list when that key is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactLabelsResult extends BaseResult implements Serializable {
    @SerializedName("data")
    private List<String>  mData;

    public List<String>  getData(){
        return  mData == null ? new ArrayList<>() : mData;
    }
}

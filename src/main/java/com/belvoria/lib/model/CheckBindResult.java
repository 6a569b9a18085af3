/*
 * Gson-parsed reply that extends BaseResult with a size count and a Data payload of two integers,
 * phone and third. There are no setters, so only Gson sets these values. A missing key leaves 0,
 * or null for data.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class CheckBindResult extends BaseResult{

    @SerializedName("data")
    private Data data;

    @SerializedName("size")
    private int size;

    public int getSize() {
        return size;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable{

        @SerializedName("phone")
        private int phone;

        @SerializedName("third")
        private int third;

        public int getPhone() {
            return phone;
        }

        public int getThird() {
            return third;
        }
    }
}

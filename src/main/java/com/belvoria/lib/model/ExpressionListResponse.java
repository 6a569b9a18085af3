/*
 * The images sit two levels down, under data.items. Both fields start initialised, data to a new
 * Data and items to an empty list, so getData().getItems() is not null unless parsing sets one to
 * null.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Expressions of one class or of one search.
 */
public class ExpressionListResponse extends Response {

    @SerializedName("data")
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("items")
        private List<ExpressionItem> items = new ArrayList<>();

        public List<ExpressionItem> getItems() {
            return items;
        }
    }
}

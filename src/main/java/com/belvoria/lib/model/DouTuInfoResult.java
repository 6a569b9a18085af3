/*
 * Parses a three-level tree: the answer holds Data, Data holds a list of Cates, and each Cates
 * holds its own catesList of CatesList entries. A reader walks getData().getCates(), then each
 * category's getCatesList(). No list has an initializer, so any level is null when its JSON key is
 * missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Expression home: categories, each with a title and a grid of its classes.
 */
public class DouTuInfoResult extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("cates")
        private List<Cates> cates;

        public List<Cates> getCates() {
            return cates;
        }

        /**
         * Ids here are strings, not numbers, so they are compared and passed on as text.
         */
        public static class Cates implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            @SerializedName("catesList")
            private List<CatesList> catesList;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<CatesList> getCatesList() {
                return catesList;
            }

            /**
             * A leaf of the tree with the id and name Gson read. Its full name is
             * DouTuInfoResult.Data.Cates.CatesList.
             */
            public static class CatesList implements Serializable {
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}

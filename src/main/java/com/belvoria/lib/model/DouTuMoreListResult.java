/*
 * Binds BaseListResult's type parameter to Data, so the inherited "data" list and page and size
 * fields parse into items that each carry a name and a cover.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * More classes of one expression category.
 */
public class DouTuMoreListResult extends BaseListResult<DouTuMoreListResult.Data> {

    public static class Data implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String cover;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}

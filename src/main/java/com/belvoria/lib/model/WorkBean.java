/*
 * Gson reads the "data" array into Work entries, each holding only a name.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Random task names a master can give a slave.
 */
public class WorkBean extends BaseResult {

    /**
     * Starts empty and stays empty when "data" is absent.
     */
    @SerializedName("data")
    private List<Work> data = new ArrayList<>();

    public List<Work> getData() {
        return data;
    }

    public static class Work implements Serializable {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        /**
         * Returns the same name as getName.
         */
        public String getWork() {
            return name;
        }
    }
}

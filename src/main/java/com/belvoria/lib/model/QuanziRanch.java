/*
 * Gson result model that adds a "size" int and a "data" list of QuanziRanchItem entries to
 * BaseResult. Each item carries an int "_id", a cover, a branchPic and a name, exposed through
 * getters only. The outer object has setters, so its list and size can be replaced after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class QuanziRanch extends BaseResult implements Serializable {
    @SerializedName("size")
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<QuanziRanchItem> getData() {
        return data;
    }

    public void setData(List<QuanziRanchItem> data) {
        this.data = data;
    }

    /**
     * The list is null when the key is absent; size is a separate field and is not derived from
     * this list.
     */
    @SerializedName("data")
    private List<QuanziRanchItem> data;

    /**
     * Serializable, like the enclosing class, so a filled data list can be serialized too.
     */
    public static class QuanziRanchItem implements Serializable {
        /**
         * Read from "_id" as an int; a JSON value beyond the int range would fail to parse.
         */
        @SerializedName("_id")
        private int id;
        @SerializedName("cover")
        private String cover;

        public String getBranchPic() {
            return branchPic;
        }

        @SerializedName("branchPic")
        private String branchPic;

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        @SerializedName("name")
        private String name;
    }
}

/*
 * Gson response model whose "data" key maps to a Data object for one GIF pack: id, class, type,
 * name, cover, status, category id and a list of resources, each holding a name and a path. It
 * extends BaseResult, so fields common to every result come from that class.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GifPackResult extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("cateId")
        private String cateId;
        /**
         * The JSON key "_class" fills clazz, since class is a reserved word in Java.
         */
        @SerializedName("_class")
        private String clazz;
        @SerializedName("cover")
        private String cover;
        /**
         * The JSON key "_id" fills this id field.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("reses")
        private List<Reses> reses;
        @SerializedName("status")
        private String status;
        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getClazz() {
            return clazz;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getStatus() {
            return status;
        }

        public String getCateId() {
            return cateId;
        }

        /**
         * A missing or null "reses" yields a fresh empty list, so callers can loop over it without
         * a null check; items added to that fresh list are not kept in the object.
         */
        public List<Reses> getReses() {
            return reses == null ? new ArrayList<Reses>() : reses;
        }

        /**
         * An inner, non-static class, so each instance is tied to an enclosing Data.
         */
        public class Reses implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("path")
            private String path;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }
        }

    }
}

/*
 * Gson-parsed reply that extends BaseResult. Its read-only Data payload holds a name, a url and an
 * otherPics list of strings.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CreateServicePicResult extends BaseResult {


    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Declared after the getters but mapped like the other fields. Unlike the list getters
         * elsewhere that return an empty list, getOtherPics returns null when otherPics is absent.
         */
        @SerializedName("otherPics")
        private List<String> otherPics;

        public List<String> getOtherPics() {
            return otherPics;
        }
    }
}

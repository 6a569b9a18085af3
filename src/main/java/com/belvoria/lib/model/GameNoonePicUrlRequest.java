/*
 * Reads the slot game's hero list through Gson: the answer's "data" object holds a "list" of
 * entries, each a name with a picture url and a voice url. Callers reach it by getData() and then
 * getgameNoonePicUrlRequestMyArray(). Either step can return null when its key is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Heroes of the slot game: name, picture and voice of each.
 */
public class GameNoonePicUrlRequest extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Kept in the order the server sends; Gson builds it as a List of MyArray.
         */
        @SerializedName("list")
        private List<MyArray> list;

        public List<MyArray> getgameNoonePicUrlRequestMyArray() {
            return list;
        }

        public static class MyArray implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("picUrl")
            private String picUrl;
            @SerializedName("voiceUrl")
            private String voiceUrl;

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }
    }
}

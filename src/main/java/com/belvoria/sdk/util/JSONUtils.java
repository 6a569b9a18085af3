package com.belvoria.sdk.util;

import com.google.gson.Gson;

/**
 * JSON to and from objects through Gson, so the models' @SerializedName names apply.
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    /**
     * Throws JsonSyntaxException on malformed JSON; null JSON gives null.
     */
    public static <T> T fromJsonString(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

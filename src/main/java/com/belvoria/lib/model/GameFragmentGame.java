/*
 * Parses a BaseResult response whose data key holds a single GameFragmenList object. getData
 * returns it as stored, and it is null when the key is absent.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class GameFragmentGame extends BaseResult {

    @SerializedName("data")
    private GameFragmenList data;

    public GameFragmenList getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GameFragmentGame{" +
                "data=" + data +
                '}';
    }
}

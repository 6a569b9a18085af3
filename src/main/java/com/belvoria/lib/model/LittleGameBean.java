package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * A user's score and rank in a little game; rank 0 means not ranked.
 */
public class LittleGameBean extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("score")
        private int score;
        @SerializedName("rank")
        private int rank;

        public int getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }
    }
}

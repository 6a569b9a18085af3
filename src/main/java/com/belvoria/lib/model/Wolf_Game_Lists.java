/*
 * Gson reads the "data" array into GameItem entries; GameItem offers several getters per field,
 * and all getters of one field return the same value.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Games of a game hall (werewolf, poker) with their picture and whether each is open.
 */
public class Wolf_Game_Lists extends BaseResult {

    /**
     * Starts empty and stays empty when "data" is absent.
     */
    @SerializedName("data")
    private List<GameItem> data = new ArrayList<>();

    public List<GameItem> getData() {
        return data;
    }

    public static class GameItem implements Serializable {
        /**
         * The server's "_id" becomes id, which both getId and getGameId return.
         */
        @SerializedName("_id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * getPic, getPicUrl and getImageUrl all return this one url.
         */
        @SerializedName("pic")
        private String pic;
        /**
         * false when the key is absent, so a game listed without "enabled" reads as not enabled
         * and not online.
         */
        @SerializedName("enabled")
        private boolean enabled;

        public int getId() {
            return id;
        }

        public int getGameId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPicUrl() {
            return pic;
        }

        public String getImageUrl() {
            return pic;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isOnline() {
            return enabled;
        }
    }
}

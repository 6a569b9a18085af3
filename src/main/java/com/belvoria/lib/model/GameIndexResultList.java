/*
 * Holds one page of game-center entries that Gson reads, each entry an id, picture, title and
 * description. Data is the element type handed to BaseListResult.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the game center list.
 */
public class GameIndexResultList extends BaseListResult<GameIndexResultList.Data> {

    public static class Data implements Serializable {
        /**
         * The JSON key is "_id", not "id"; changing this annotation would leave every id null.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("pic")
        private String pic;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}

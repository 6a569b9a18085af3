/*
 * Adds only getters to BaseListResult: getTopics returns getDataList(), and the error getters
 * return the inherited code and message.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of article topics.
 */
public class TopicListResult extends BaseListResult<TopicListResult.Data> {

    public List<Data> getTopics() {
        return getDataList();
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public static class Data implements Serializable {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            // Items are equal by name alone, e.g. two items named "news" are equal; an item whose
            // name is null is equal to none.
            return o instanceof Data && name != null && name.equals(((Data) o).name);
        }

        @Override
        public int hashCode() {
            // Gives 0 for a null name, otherwise the name's hash, so equal items share a hash
            // code.
            return name == null ? 0 : name.hashCode();
        }
    }
}

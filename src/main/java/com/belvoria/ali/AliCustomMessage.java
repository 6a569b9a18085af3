/*
 * Gson-mapped model of a custom chat message: a customize value plus a header whose summary and
 * type are the only header fields read. Both classes are Serializable, so a parsed message can be
 * stored or passed using Java serialization.
 */
package com.belvoria.ali;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AliCustomMessage implements Serializable {

    /**
     * Gson fills this from the JSON key customize; if the key is absent the field stays null.
     */
    @SerializedName("customize")
    private String customize;

    @SerializedName("header")
    private MessageHeader header;

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public MessageHeader getHeader() {
        return header;
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    /**
     * Only the summary and type are read from the header; other header keys are ignored by Gson.
     */
    public static class MessageHeader implements Serializable {
        @SerializedName("summary")
        private String summary;

        @SerializedName("type")
        private String type;

        public String getSummary() {
            return summary;
        }

        public String getType() {
            return type;
        }
    }
}

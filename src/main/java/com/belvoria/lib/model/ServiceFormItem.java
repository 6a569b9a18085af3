/*
 * Holds one form field as Gson reads it, with setters so code can change any field after parsing,
 * for example writing the user's entry into value. It is Serializable, so an item can go through
 * Java serialization together with its fields.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a service form: key and type as the server names them, the label, the value the
 * user entered and the size limits.
 */
public class ServiceFormItem implements Serializable {

    /**
     * The server's "_id" becomes key, a String here even when the value looks numeric.
     */
    @SerializedName("_id")
    private String key;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    /**
     * "len" becomes maxLength; an absent key leaves 0.
     */
    @SerializedName("len")
    private int maxLength;
    /**
     * "selects" has no initializer, so options is null when the key is absent.
     */
    @SerializedName("selects")
    private List<String> options;
    /**
     * width is filled from the "weight" key, not "width"; height comes from "height".
     */
    @SerializedName("weight")
    private int width;
    @SerializedName("height")
    private int height;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

/*
 * Holds the tag strings Gson reads from the "tags" array; everything else comes from Response.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot search tags of the expression search.
 */
public class SearchTagResponse extends Response {

    /**
     * The empty-list initializer survives only when Gson builds the object through a no-arg
     * constructor and the key is absent; an explicit null in the answer still replaces it.
     */
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();

    public List<String> getTags() {
        return tags;
    }
}

/*
 * Holds the id and name Gson reads for one class, with getters only. ClassListResponse keeps a
 * list of these under its "classes" key.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One expression class of a class list.
 */
public class ClassInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Gson fills the list from the "classes" key. The field starts as an empty list, so getClasses
 * gives an empty list rather than null unless parsing replaces it.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-classes of one expression class.
 */
public class ClassListResponse extends Response {

    @SerializedName("classes")
    private List<ClassInfo> classes = new ArrayList<>();

    public List<ClassInfo> getClasses() {
        return classes;
    }
}

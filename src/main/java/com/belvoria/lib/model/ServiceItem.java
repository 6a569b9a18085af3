package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tool of the tool lists; type 1 opens a native screen named by mark, type 2 a service form.
 */
public class ServiceItem implements Serializable {

    @SerializedName("_id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("mark")
    private String mark;
    @SerializedName("server")
    private int type;
    @SerializedName("tmpBackPic")
    private String backPic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public int getType() {
        return type;
    }

    public String getBackPic() {
        return backPic;
    }
}

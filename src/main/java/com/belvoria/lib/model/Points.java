/*
 * Holds one x, y point of a drawing stroke as floats, read by Gson or built with the two-argument
 * constructor.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One point of a drawing-game stroke.
 */
public class Points implements Serializable {

    @SerializedName("x")
    private float x;
    @SerializedName("y")
    private float y;

    /**
     * Makes a point at 0, 0 until its fields are filled.
     */
    public Points() {
    }

    public Points(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

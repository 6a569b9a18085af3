/*
 * Holds one stroke of the drawing game: an int colour, a float width and its points in stored
 * order. Gson can read it and code can set it. The point list starts out empty, so adding points
 * works before any set.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of the drawing game: its colour, width and points in drawing order.
 */
public class Paints implements Serializable {

    @SerializedName("color")
    private int color;
    @SerializedName("size")
    private float size;
    /**
     * Starts as an empty list, so a stroke parsed without a "points" key still has a list.
     * setPoints replaces the list itself and may set null.
     */
    @SerializedName("points")
    private List<Points> points = new ArrayList<>();

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public List<Points> getPoints() {
        return points;
    }

    public void setPoints(List<Points> points) {
        this.points = points;
    }
}

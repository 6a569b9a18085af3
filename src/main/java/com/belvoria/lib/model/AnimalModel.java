/*
 * Holds one animal's integer attributes (position, color, state and identify) plus an
 * integer-to-integer properties map. The no-argument constructor leaves everything at zero or
 * null, and callers fill the fields through the setters.
 */
package com.belvoria.lib.model;

import java.util.Map;

public class AnimalModel {

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map show here;
     * null is stored as given.
     */
    public void setProperties(Map<Integer, Integer> properties) {
        this.properties = properties;
    }

    //在那个位置对应
    private int position;


    private int color;
    private int state;
    private int identify;
    private Map<Integer,Integer> properties;



    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getColor() {
        return color;
    }
    public int getState() {
        return state;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AnimalModel () {

    }

    /**
     * Prints the four int fields only; the properties map is left out.
     */
    @Override
    public String toString() {
        return "AnimalModel{" +
                "position=" + position +
                ", color=" + color +
                ", state=" + state +
                ", idetify=" + identify +
                '}';
    }
}

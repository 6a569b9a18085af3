/*
 * Pairs an Android View with an int array, set and read through plain accessors with no
 * annotations or checks; toString prints the array's contents via Arrays.toString.
 */
package com.belvoria.lib.model;

import android.view.View;

import java.io.Serializable;
import java.util.Arrays;

public class GameDrawViewLocation implements Serializable{
    private View v;
    private int[] s;

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    public int[] getS() {
        return s;
    }

    @Override
    public String toString() {
        return "GameDrawViewLocation{" +
                "v=" + v +
                ", s=" + Arrays.toString(s) +
                '}';
    }

    public void setS(int[] s) {
        this.s = s;
    }
}

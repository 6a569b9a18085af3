package com.belvoria.modle;

/**
 * Two strings kept together, e.g. an answer's text and its hint.
 */
public class StringPair {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}

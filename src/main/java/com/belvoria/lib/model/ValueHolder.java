/*
 * Wraps one public string, which getValue returns; it is null until assigned.
 */
package com.belvoria.lib.model;

public class ValueHolder {
    public String value;

    public String getValue() {
        return value;
    }
}

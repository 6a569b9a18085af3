package com.belvoria.lib.bean;

/**
 * One row of the fake wallet account list: a title, its value and whether it can be picked.
 */
public class AccountItem {

    private String title;
    private boolean selectable;
    private String value;

    public void init(String title, boolean selectable, String value) {
        this.title = title;
        this.selectable = selectable;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelectable() {
        return selectable;
    }
}

/*
 * Holds a tool's id, status, name, mark and name picture in its own fields and the logo in the
 * value field it inherits from ValueHolder.
 */
package com.belvoria.lib.model;

/**
 * A tool shown in the label grid; its logo is the picture the grid shows.
 */
public class ZbToolsListBean extends ValueHolder {

    private int id;
    private int status;
    private String name;
    private String mark;
    private String namePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * There is no logo field here: the logo overwrites the inherited value, and no getter of this
     * class returns it.
     */
    public void setLogo(String logo) {
        value = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getNamePic() {
        return namePic;
    }

    public void setNamePic(String namePic) {
        this.namePic = namePic;
    }
}

/*
 * Plain Serializable record of one chat message: an id, a time, a sender, a crypto value, a
 * format, the text, and an isCome marker. The string constants give key names that match the id,
 * time, from, crypto, fmt and msg fields. isCome has no matching key constant. The fields are
 * public and also have getters and setters, so they can be changed either way.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

public class ChatInfo implements Serializable {

    /**
     * The key for the id field is _id, not id.
     */
    public static final String ID = "_id";
    public static final String TIME = "time";
    public static final String FROM = "from";
    public static final String CRYPTO = "crypto";
    public static final String FMT = "fmt";
    public static final String MSG = "msg";

    public long id;
    public long time;
    public int from;
    public int crypto;
    public String fmt;
    public String msg;
    public int isCome;

    public ChatInfo(long id, long time, int from, int crypto, String fmt, String msg, int isCome) {
        this.id = id;
        this.time = time;
        this.from = from;
        this.crypto = crypto;
        this.fmt = fmt;
        this.msg = msg;
        this.isCome = isCome;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Takes a byte and widens it into the int field. Values set this way are therefore limited to
     * -128..127, while the constructor accepts any int.
     */
    public void setCrypto(byte crypto) {
        this.crypto = crypto;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIsCome(int isCome) {
        this.isCome = isCome;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public int getFrom() {
        return from;
    }

    public int getCrypto() {
        return crypto;
    }

    public String getFmt() {
        return fmt;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsCome() {
        return isCome;
    }
}

package com.belvoria.lib.model;

/**
 * Event posted on the EventBus: a code naming the event and an optional string payload.
 */
public class EventBusData {

    private int code;
    private String data;

    public EventBusData(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

package com.belvoria.lib.model;

import com.belvoria.sdk.net.Response;

/**
 * Answer of a red-packet tool request; the screens read only its code and message.
 */
public class RedPackResponse extends Response {

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

/*
 * Converts between strings and bytes in a named charset. Either direction returns null when the
 * input is null, or when the charset name is unsupported, in which case it first prints the
 * exception's stack trace.
 */
package com.belvoria.lib.socketclient.codec;

import java.io.UnsupportedEncodingException;

public class CharsetCodec {

    /**
     * GBK/ASCII/UTF-8等字节编码
     */
    public static byte[] encode(String string, String charsetName) {
        byte[] data = null;
        if (string != null) {
            try {
                data = string.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * GBK/ASCII/UTF-8等字节解码
     */
    public static String decode(byte[] data, String charsetName) {
        String string = null;
        if (data != null) {
            try {
                string = new String(data, charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return string;
    }
}

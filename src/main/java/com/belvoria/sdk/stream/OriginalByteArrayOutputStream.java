/*
 * A ByteArrayOutputStream that gives out its internal buffer without copying it.
 */
package com.belvoria.sdk.stream;

import java.io.ByteArrayOutputStream;

/**
 * 原生字节数组流
 */
public class OriginalByteArrayOutputStream extends ByteArrayOutputStream {
    public OriginalByteArrayOutputStream() {
        super();
    }

    public OriginalByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * Only the first size() bytes of this array are written data.
     */
    public byte[] byteArray(){
        return buf;
    }
}

/*
 * Static, stateless helpers that copy slices of byte arrays and convert between Java integers and
 * big-endian bytes. Readers use the leading bytes of the array and ignore any beyond, and an array
 * that is too short throws.
 */
package com.belvoria.lib.utils;

import java.nio.ByteBuffer;

/**
 * Number to byte conversions for the socket packets. Every value is big-endian (network order).
 */
public class ByteUtils {

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public static short bytesToShort(byte[] b) {
        // Masking with 0xff stops sign extension: bytes FF 80 give 0xFF80, which as a short is
        // -128.
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    public static int bytesToInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static long bytesToLong(byte[] b) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Each step shifts the earlier bytes up by eight bits, so b[0] ends up most
            // significant.
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }

    /**
     * The same big-endian long, read through a ByteBuffer.
     */
    public static long bytesToLongAlt(byte[] b) {
        // Reads 8 bytes from index 0 in ByteBuffer's default big-endian order, so the result
        // equals bytesToLong.
        return ByteBuffer.wrap(b, 0, 8).getLong();
    }

    /**
     * The first byte as 0..255.
     */
    public static int bytesToUnsignedByte(byte[] b) {
        return b[0] & 0xff;
    }

    public static byte[] shortToBytes(short value) {
        // The byte cast keeps the low eight bits, e.g. 300 (0x012C) gives 01 2C.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] longToBytes(long value) {
        byte[] b = new byte[8];
        // Fills from the last byte backwards, shifting right after each, so the most significant
        // byte lands in b[0].
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) value;
            value >>= 8;
        }
        return b;
    }
}

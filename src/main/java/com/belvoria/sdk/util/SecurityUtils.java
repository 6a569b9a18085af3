/*
 * Provides one shared MD5 helper that turns text into a lower-case hex digest.
 */
package com.belvoria.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    public static final Md5 MD5 = new Md5();

    public static class Md5 {

        /**
         * The 32-character lower-case hex MD5 of the UTF-8 bytes; used for request signatures and
         * cache file names.
         */
        public String get32MD5String(String text) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // String.valueOf turns null into the text "null", so a null input hashes like that
                // word instead of throwing.
                byte[] digest = md.digest(String.valueOf(text).getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking makes each byte non-negative: -1 becomes 255 and prints "ff", and
                    // %02x pads 10 to "0a". So 16 bytes always give 32 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must support MD5 and UTF-8, so these branches are not
                // expected to run and are rethrown unchecked.
                throw new IllegalStateException(e);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

/*
 * Decrypts Blowfish data in CBC mode with PKCS5 padding. The string overload hex-decodes the
 * ciphertext and takes the key and IV bytes from their strings in the platform default charset. It
 * turns the plaintext back into a string the same way, while the byte overload does the cipher
 * work.
 */
package com.belvoria.lib.widget.blowfish;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class BlowFlshCipher {

    public static String decrypt(String secret, String hex, String iv) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, DecoderException {
        // An odd-length or non-hex string throws DecoderException before any cipher work starts.
        byte[] result = decrypt(secret.getBytes(), Hex.decodeHex(hex.toCharArray()), iv.getBytes());
        return new String(result);
    }

    public static byte[] decrypt(byte[] secret, byte[] ciphertext, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec key = new SecretKeySpec(secret, "Blowfish");
        IvParameterSpec ivPar = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
        // The IV must be 8 bytes, the Blowfish block size, or init throws
        // InvalidAlgorithmParameterException. Ciphertext whose length is not a multiple of 8 fails
        // in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key, ivPar);
        return cipher.doFinal(ciphertext);
    }
}

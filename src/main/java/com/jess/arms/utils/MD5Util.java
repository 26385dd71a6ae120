/*
 * Hashes text to an MD5 hex string.
 */
package com.jess.arms.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters; null input is hashed as "".
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first, and masking with 0xF drops
                // the sign bits. Byte -1 (0xFF) gives "ff", and 0x0A gives "0a" with its leading
                // zero kept.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}

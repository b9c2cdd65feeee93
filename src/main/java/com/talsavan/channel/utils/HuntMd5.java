package com.talsavan.channel.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HuntMd5 {

    /**
     * MD5 of the UTF-8 bytes of text as 32 upper-case hex digits, e.g. "" gives
     * "D41D8CD98F00B204E9800998ECF8427E".
     */
    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Each byte gives two hex digits, so 16 bytes give 32 characters.
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02X keeps the leading zero: 0x0A becomes "0A", not "A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}

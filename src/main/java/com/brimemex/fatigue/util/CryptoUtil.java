package com.brimemex.fatigue.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static byte[] decode(String base64) {
        // Throws IllegalArgumentException on malformed Base64.
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * AES (ECB, PKCS5 padding) with the 16-character key; the plain text is UTF-8.
     */
    public static String decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes in UTF-8, or init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key or damaged data usually fails here with BadPaddingException.
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}

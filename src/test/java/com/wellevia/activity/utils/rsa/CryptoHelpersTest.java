package com.wellevia.activity.utils.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.wellevia.activity.redeem.CryptoUtils;
import com.wellevia.activity.redeem.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoHelpersTest {

    @Test
    public void rsaRoundTripsLongTextInBlocksBothWays() throws Exception {
        Map<String, String> keys = RsaKeyUtils.generateRsaKeyPair();
        String publicKey = keys.get(RsaKeyUtils.PUBLIC_KEY_NAME);
        String privateKey = keys.get(RsaKeyUtils.PRIVATE_KEY_NAME);
        // 350 characters ("block 0 " is 8, "block 10 " is 9), long enough that encryption and
        // decryption must split and rejoin blocks.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("block ").append(i).append(' ');
        }
        String secret = RsaUtils.encryptWithPublicKey(text.toString(), publicKey);
        assertEquals(text.toString(), RsaUtils.decryptWithPrivateKey(secret, privateKey));
        // The reverse direction: encrypt with the private key and decrypt with the public one.
        String signed = RsaUtils.encryptWithPrivateKey("hello", privateKey);
        assertEquals("hello", RsaUtils.decryptWithPublicKey(signed, publicKey));
    }

    @Test
    public void cryptoUtilsAesAndRsaPrivateDecryption() throws Exception {
        // A 16-character ASCII key is 16 bytes, the size for AES-128.
        String sealed = CryptoUtils.encryptAes("role r-7 wins", "0123456789abcdef");
        assertEquals("role r-7 wins", CryptoUtils.decryptAes(sealed, "0123456789abcdef"));
        // A wrong key gives an empty string instead of an exception; a key of the wrong length
        // does the same when encrypting.
        assertEquals("", CryptoUtils.decryptAes(sealed, "fedcba9876543210"));
        assertEquals("", CryptoUtils.encryptAes("text", "short-key"));
        Map<String, String> keys = RsaKeyUtils.generateRsaKeyPair();
        String secret = RsaUtils.encryptWithPublicKey("gift code", keys.get(RsaKeyUtils.PUBLIC_KEY_NAME));
        assertEquals("gift code", CryptoUtils.decryptRsaPrivate(secret, keys.get(RsaKeyUtils.PRIVATE_KEY_NAME)));
        // The standard MD5 of "hello", in lowercase hex.
        assertEquals("5d41402abc4b2a76b9719d911017c592", CryptoUtils.md5Hex("hello"));
    }

    @Test
    public void fieldEncryptorEncryptsOnlyTheNamedNonEmptyFields() {
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", "13800000000");
        form.put("name", "Aria");
        form.put("empty", "");
        // Names are comma-separated; empty values and absent names are left alone, and no new key
        // is added.
        FieldEncryptor.encryptFields(form, "phone,empty,absent");
        assertNotEquals("13800000000", form.get("phone"));
        // '+' is swapped for '-' in the output and swapped back before decoding; 128 bytes is one
        // block of a 1024-bit RSA key.
        assertFalse(form.get("phone").contains("+"));
        assertEquals(128, Base64.decode(form.get("phone").replace('-', '+'), Base64.DEFAULT).length);
        assertEquals("Aria", form.get("name"));
        assertEquals("", form.get("empty"));
        assertFalse(form.containsKey("absent"));
    }

    @Test
    public void encodeUtilsRoundTrip() {
        assertEquals("a b&c=d/é", EncodeUtils.urlDecode(EncodeUtils.urlEncode("a b&c=d/é")));
        // Form encoding: a space becomes '+' and '&' becomes %26.
        assertEquals("a+b%26c", EncodeUtils.urlEncode("a b&c"));
        assertEquals("hello", EncodeUtils.decodeBase64ToString(EncodeUtils.encodeBase64String("hello")));
        assertEquals("", EncodeUtils.encodeBase64String(null));
        // The output uses the standard Base64 alphabet with padding, not the URL-safe one.
        assertTrue(EncodeUtils.encodeBase64String("x").matches("[A-Za-z0-9+/=]+"));
    }
}

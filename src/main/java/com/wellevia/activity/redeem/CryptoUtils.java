/*
 * Provides string-level AES and RSA encryption and decryption plus an MD5 hex digest, using
 * EncodeUtils for the Base64 side of ciphertext and keys. Every AES entry point ends in
 * aesTransform: the plain variants go through symmetricAes, which turns an InvalidKeyException
 * into an empty string, while the Raw variants pass it to the caller. The device-id variants take
 * their key from DeviceUtils using the ActivityContextManager context, so that manager must hold a
 * context before they run. Both RSA methods use doFinalInBlocks to split input into chunks, each
 * run through its own doFinal call. The class keeps no state.
 */
package com.wellevia.activity.redeem;

import android.text.TextUtils;

import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.utils.Logger;
import com.wellevia.framework.base.device.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Uses the device UUID as the AES key, so it can reverse output that encryptAesWithDeviceId
     * produced on the same device; failures come back as an empty string through decryptAes.
     */
    public static String decryptAesWithDeviceId(String data) {
        String key =
                DeviceUtils.getDeviceUUID(ActivityContextManager.getInstance().getContext());

        return decryptAes(data, key);
    }

    public static String encryptAesWithDeviceId(String data) {
        String key =
                DeviceUtils.getDeviceUUID(ActivityContextManager.getInstance().getContext());

        return encryptAes(data, key);
    }

    /**
     * Returns "" without touching the cipher when content or key is empty; otherwise it returns
     * Base64 ciphertext, or "" after a logged failure.
     */
    public static String encryptAes(String content, String encryptKey) {
        String result = "";
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(encryptKey)) {
            result = symmetricAes(content, encryptKey,true);
        }
        return result;
    }

    /**
     * Has the same empty-input guard as encryptAes, but an InvalidKeyException, for example from a
     * key whose byte length AES does not accept, reaches the caller instead of becoming "".
     */
    public static String encryptAesRaw(String content, String encryptKey) throws InvalidKeyException {
        String result = "";
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(encryptKey)) {
            result = aesTransform(content, encryptKey,true);
        }

        return result;
    }

    /**
     * Expects content in the Base64 form that encryptAes produces with the same key; there is no
     * empty-input guard before the cipher runs.
     */
    public static String decryptAes(String content, String encryptKey) {
        return symmetricAes(content, encryptKey,false);
    }

    /**
     * Decrypting counterpart of encryptAesRaw: InvalidKeyException propagates instead of being
     * logged.
     */
    public static String decryptAesRaw(String content, String encryptKey) throws InvalidKeyException {
        return aesTransform(content, encryptKey,false);
    }

    /**
     * AES 对称加解密，密钥无效时返回空字符串。
     *
     * @param contentIn  内容
     * @param encryptKey 密钥，按字节长度作为 AES 密钥使用。
     * @param isEncrypt  true 为加密，false 为解密
     * @return 处理后的字符串
     */
    private static String symmetricAes(String contentIn, String encryptKey, boolean isEncrypt) {
        // The "" default means a key rejected by Cipher.init shows up only in the log.
        String result = "";
        try {
            result = aesTransform(contentIn, encryptKey, isEncrypt);
        } catch (InvalidKeyException e) {
            Logger.e("symmetricAES InvalidKeyException e = " + e.getMessage());
        }
        return result;
    }

    /**
     * AES 对称加解密。加密结果为 Base64，解密输入为 Base64。其他错误一律返回空值。
     *
     * @param contentIn  内容
     * @param encryptKey 密钥
     * @param isEncrypt  true 为加密，false 为解密
     * @return 处理后的字符串
     * @throws InvalidKeyException 密钥无效。
     */
    private static String aesTransform(String contentIn, String encryptKey,boolean isEncrypt) throws InvalidKeyException {
        // The key string is turned into bytes with the default charset and is neither hashed nor
        // padded, so its byte length must be a valid AES key size; for example, a 16-character
        // ASCII key gives a 128-bit key.
        byte[] keyBytes = encryptKey.getBytes();
        final SecretKeySpec encryptKeyEntry =new SecretKeySpec(keyBytes, "AES");
        String result = "";
        try {
            // The bare "AES" transformation leaves mode and padding to the provider's default, so
            // both sides must use the same provider defaults for a round trip to work.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(isEncrypt?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, encryptKeyEntry);
            // Encryption takes the raw default-charset bytes of the text; decryption expects
            // Base64 text without line breaks.
            byte[] contentBytes = isEncrypt?contentIn.getBytes():EncodeUtils.decodeBase64(contentIn);
            // Padding and block-size failures, for example from a wrong key or truncated
            // ciphertext, are caught below and leave result as "".
            byte[] doFinalResult = cipher.doFinal(contentBytes);
            // Mirrors the input step: encryption returns Base64, and decryption returns text read
            // with the default charset.
            result = isEncrypt?EncodeUtils.encodeBase64ToString(doFinalResult):new String(doFinalResult, Charset.defaultCharset());
        } catch (NoSuchAlgorithmException e) {
            Logger.e("symmetricAESWithThrow NoSuchAlgorithmException e = " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Logger.e("symmetricAESWithThrow NoSuchPaddingException e = " + e.getMessage());
        } catch (BadPaddingException e) {
            Logger.e("symmetricAESWithThrow BadPaddingException e = " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Logger.e("symmetricAESWithThrow IllegalBlockSizeException e = " + e.getMessage());
        }
        return result;
    }

    /**
     * 转成16进制字符串。
     * MD5
     */
    public static String md5Hex(String content) {
        // Null or empty content returns "" instead of the digest of an empty string.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] digest;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // Hashes default-charset bytes, so the digest of non-ASCII text depends on the
            // platform charset.
            digest = digester.digest(content.getBytes(Charset.defaultCharset()));
        } catch (NoSuchAlgorithmException e) {
            Logger.e("encryptMD5 NoSuchAlgorithmException e = " + e.getMessage());
            return "";
        }

        // An MD5 digest is 16 bytes, so a successful result is 32 lowercase hex characters.
        if (digest != null && digest.length > 0) {
            StringBuilder buf = new StringBuilder(digest.length * 2);
            for (byte aDigest : digest) {
                // Masking maps the signed byte to 0..255, so -1 becomes 255 and gives "ff". Values
                // below 16 get a leading zero, so 10 gives "0a" rather than "a" and the width
                // stays fixed.
                int val = ((int) aDigest) & 0xff;
                if (val < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(val));
            }
            return buf.toString();
        }
        return "";
    }

    /**
     * 解密
     * 用私钥解密
     *
     * @param data       加密后内容
     * @param privateKey 私钥
     * @return 解密后的内容
     */
    public static String decryptRsaPrivate(String data, String privateKey) throws Exception {
        // Decodes the Base64 ciphertext from its UTF-8 bytes through the byte-array overload of
        // decodeBase64.
        byte[] inputByte = EncodeUtils.decodeBase64(data.getBytes("UTF-8"));
        byte[] decoded = EncodeUtils.decodeBase64(privateKey);
        // The private key must be Base64 of a PKCS#8 encoding; parse and cipher errors propagate
        // because the method declares Exception.
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
        Cipher c = Cipher.getInstance("RSA/None/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, priKey);
        // The chunk size is the modulus length in bytes, rounded up, because each RSA ciphertext
        // block is that long; a 2048-bit key gives (2048 + 7) / 8 = 256. The plaintext is read
        // with the default charset.
        return new String(doFinalInBlocks(c, inputByte, (priKey.getModulus().bitLength() + 7) / 8));
    }

    /**
     * 公钥加密
     * 用公钥加密
     *
     * @param data   待加密内容
     * @param pubKey 公钥
     * @return 加密后内容
     */
    public static String encryptRsaPublic(String data, String pubKey) {
        try {
            byte[] decoded = EncodeUtils.decodeBase64(pubKey);
            // The public key must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
            RSAPublicKey pubK = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            Cipher c = Cipher.getInstance("RSA/None/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, pubK);
            // 117 bytes is the PKCS#1 v1.5 plaintext limit for a 1024-bit modulus (128 minus 11
            // padding bytes); each chunk becomes one modulus-sized ciphertext block.
            byte[] doFinalBytes = doFinalInBlocks(c, data.getBytes("UTF-8"), 117);
            return EncodeUtils.encodeBase64ToString(doFinalBytes);
        } catch (InvalidKeySpecException e) {
            Logger.e("encryptByRSA InvalidKeySpecException e = " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Logger.e("encryptByRSA NoSuchAlgorithmException e = " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Logger.e("encryptByRSA NoSuchPaddingException e = " + e.getMessage());
        } catch (InvalidKeyException e) {
            Logger.e("encryptByRSA InvalidKeyException e = " + e.getMessage());
        } catch (BadPaddingException e) {
            Logger.e("encryptByRSA BadPaddingException e = " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Logger.e("encryptByRSA IllegalBlockSizeException e = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.e("encryptByRSA UnsupportedEncodingException e = " + e.getMessage());
        } catch (IOException e) {
            Logger.e("encryptByRSA IOException e = " + e.getMessage());
        }
        // Any caught failure yields null, whereas the AES methods yield "".
        return null;
    }

    /**
     * Runs the cipher over buf in consecutive slices of at most size bytes and joins the outputs.
     * For example, 300 bytes with size 117 give slices at 0, 117 and 234 of lengths 117, 117 and
     * 66, which means three doFinal calls.
     */
    private static byte[] doFinalInBlocks(Cipher cipher, byte[] buf, int size) throws BadPaddingException, IllegalBlockSizeException, IOException {
        // Input that fits in one block takes a single doFinal and skips the stream.
        if (buf.length <= size) {
            return cipher.doFinal(buf);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = 0; i < buf.length; ) {
            // j clamps the final slice to the bytes that remain.
            int j = buf.length - i;
            if (j > size) {
                j = size;
            }
            byte[] b = cipher.doFinal(buf, i, j);
            byteArrayOutputStream.write(b);
            // Always steps by the full size; on the last slice this passes buf.length, which ends
            // the loop.
            i = i + size;
        }
        return byteArrayOutputStream.toByteArray();
    }

}

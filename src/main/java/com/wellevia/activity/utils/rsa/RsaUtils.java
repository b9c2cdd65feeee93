/*
 * Encrypts and decrypts strings with RSA/ECB/PKCS1Padding, taking keys as Base64 text that
 * RsaKeyUtils parses on each call. Encryption encodes the text as UTF-8, splits it into chunks of
 * at most 117 bytes, encrypts each chunk and Base64-encodes the joined ciphertext. Decryption
 * Base64-decodes, splits into 128-byte blocks and joins the plaintext. Both sizes assume a
 * 1024-bit key, the size generateRsaKeyPair creates.
 */
package com.wellevia.activity.utils.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class RsaUtils {

    public static final int INVALID = -1;
    public static final int NONE = 0;
    public static final int VALID = 1;

    /**
     * 117 is the 128-byte block minus the 11 bytes that PKCS#1 v1.5 padding needs, the most
     * plaintext one block can carry.
     */
    private static final int ENCRYPT_BLOCK_SIZE = 117;// RSA算法中加密数据块的大小
    /**
     * Each ciphertext block is exactly the modulus length, 128 bytes for 1024 bits, so input to
     * the decrypt methods must be a multiple of 128 bytes.
     */
    private static final int DECRYPT_BLOCK_SIZE = 128;// RSA算法中解密数据块的大小

    /**
     * 私钥解密
     *
     * @param data 待解密数据
     * @param key  私钥
     * @return 解密数据
     */
    public static String decryptWithPrivateKey(String data, String key) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        RSAPrivateKey privateKey = RsaKeyUtils.parsePrivateKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] rstBytes = doFinalInBlocks(cipher, bytes, DECRYPT_BLOCK_SIZE);
        // Decoding assumes the plaintext was UTF-8, as the encrypt methods produce.
        return new String(rstBytes, "UTF-8");
    }

    /**
     * Input no larger than one block goes through a single doFinal. Longer input is cut into
     * consecutive blockSize slices, the last possibly shorter. Each slice gets its own doFinal,
     * which resets the cipher for the next slice, and the outputs are joined in order. Example:
     * 300 plaintext bytes with blockSize 117 become slices of 117, 117 and 66, giving 3 × 128 =
     * 384 ciphertext bytes.
     */
    private static byte[] doFinalInBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        if (input.length <= blockSize) {
            return cipher.doFinal(input);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; ) {
            int inputLen = (input.length - offset);
            if (inputLen > blockSize) {
                inputLen = blockSize;
            }
            byte[] cache = cipher.doFinal(input, offset, inputLen);
            byteArrayOutputStream.write(cache);
            offset += blockSize;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 私钥解密
     *
     * @param data 待解密数据
     * @param key  私钥
     * @return byte[] 解密数据
     */
    public static byte[] decryptBytesWithPrivateKey(String data, String key) throws Exception {
        // Returns the raw plaintext bytes for callers whose data is not UTF-8 text.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        RSAPrivateKey privateKey = RsaKeyUtils.parsePrivateKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return doFinalInBlocks(cipher, bytes, DECRYPT_BLOCK_SIZE);
    }

    /**
     * 公钥解密
     *
     * @param data 待解密数据
     * @param key  公钥
     * @return 解密数据
     */
    public static String decryptWithPublicKey(String data, String key) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        RSAPublicKey publicKey = RsaKeyUtils.parsePublicKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Pairs with encryptWithPrivateKey, which encrypts in the reverse direction from the usual
        // public-encrypt, private-decrypt pairing.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] rstBytes = doFinalInBlocks(cipher, bytes, DECRYPT_BLOCK_SIZE);
        return new String(rstBytes, "UTF-8");
    }

    /**
     * 公钥解密
     *
     * @param data 待解密数据
     * @param key  公钥
     * @return byte[] 解密数据
     */
    public static byte[] decryptBytesWithPublicKey(String data, String key) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        RSAPublicKey publicKey = RsaKeyUtils.parsePublicKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return doFinalInBlocks(cipher, bytes, DECRYPT_BLOCK_SIZE);
    }

    /**
     * 私钥加密
     *
     * @param data 数据
     * @param key  私钥
     * @return encryptedData
     */
    public static String encryptWithPrivateKey(String data, String key) throws Exception {
        RSAPrivateKey privateKey = RsaKeyUtils.parsePrivateKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // Empty data gives zero bytes, which the single-block path still encrypts into one
        // 128-byte block.
        byte[] bytes = data.getBytes("UTF-8");
        byte[] rstBytes = doFinalInBlocks(cipher, bytes, ENCRYPT_BLOCK_SIZE);
        return Base64.encodeToString(rstBytes, Base64.DEFAULT);
    }

    /**
     * 公钥加密
     *
     * @param data 数据
     * @param key  公钥
     * @return encryptedData
     */
    public static String encryptWithPublicKey(String data, String key) throws Exception {
        RSAPublicKey publicKey = RsaKeyUtils.parsePublicKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] bytes = data.getBytes("UTF-8");
        byte[] rstBytes = doFinalInBlocks(cipher, bytes, ENCRYPT_BLOCK_SIZE);
        // Base64.DEFAULT output carries line breaks every 76 characters and may contain '+' and
        // '/'. FieldEncryptor rewrites the '+' characters after calling this.
        return Base64.encodeToString(rstBytes, Base64.DEFAULT);
    }
}

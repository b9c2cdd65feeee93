/*
 * Converts RSA keys between Base64 text and java.security key objects. It parses X.509 public keys
 * and PKCS#8 private keys, and generates a fresh pair returned as Base64 strings. RsaUtils parses
 * the key string through these methods on every encrypt or decrypt call, and FieldEncryptor uses
 * the bundled default public key. Parse failures are rethrown as a plain Exception wrapping the
 * cause.
 */
package com.wellevia.activity.utils.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class  RsaKeyUtils {
    /**
     * Base64 key text passed to parsePublicKey by FieldEncryptor, so it must decode to a key spec
     * that parser accepts.
     */
    public static final String DEFAULT_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCczvytzE57wosoVAj/QaIqnjz9T73FgOpdq6Vst24ZTgV3nEx9+JiEa7mYufHx6XrSqMOcDrFt3IiQMpzddxEuaPA1HO0M4nsTVhFnu+Q+57gKhysW1eIL4oHMFiW+8QzYAm8m5GqZ3ukX54KkGunYBQEoXZAoF96ljO1dzCTAWwIDAQAB";

    /**
     * Map keys under which generateRsaKeyPair stores the two encoded keys.
     */
    public static final String PUBLIC_KEY_NAME = "RSAPublicKey";
    public static final String PRIVATE_KEY_NAME = "RSAPrivateKey";

    public static final int KEY_FORMAT_PUBLIC = 0;
    public static final int KEY_FORMAT_PRIVATE = 1;

    /**
     * 解析 PKCS8
     */
    public static RSAPrivateKey parsePrivateKey(String privateKey) throws Exception {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught
            // and passes through unwrapped.
            byte[] buffer = Base64.decode(privateKey, Base64.DEFAULT);
            // PKCS#8 is the format RSAPrivateKey.getEncoded() produces, so the private key string
            // from generateRsaKeyPair parses back here.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法", e);
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法", e);
        }
    }

    /***
     * 生成RSA密钥对
     */
    public static Map<String, String> generateRsaKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit modulus gives 128-byte RSA blocks. This matches the 128-byte decrypt block
        // and the 117-byte encrypt limit (128 - 11) in RsaUtils.
        generator.initialize(1024, new SecureRandom());
        KeyPair keyPair = generator.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();//私钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();//公钥
        Map<String, String> keyMap = new HashMap<>();
        //对密钥进行编码
        String privateKeyStr = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
        String publicKeyStr = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        keyMap.put(PUBLIC_KEY_NAME, publicKeyStr);
        keyMap.put(PRIVATE_KEY_NAME, privateKeyStr);
        return keyMap;
    }

    /**
     * 解析公钥
     */
    public static RSAPublicKey parsePublicKey(String publicKey) throws Exception {
        try {
            byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
            // X.509 SubjectPublicKeyInfo is what getEncoded() produces for an RSA public key, so
            // public keys from generateRsaKeyPair round-trip through this parser.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法", e);
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法", e);
        }
    }
}

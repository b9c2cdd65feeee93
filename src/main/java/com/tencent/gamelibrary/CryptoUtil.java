package com.tencent.gamelibrary;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String TAG = StringDecoder.decrypt("");

    /**
     * 获取文件摘要
     */
    public static String getFileDigest(File file) {
        try (InputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decrypt(""));
            int numRead = 0;
            while ((numRead = fis.read(buffer)) != -1) {
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            return toHexString(digest.digest());
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decrypt("") + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节数组 转 十六进制表示的字符串
     */
    public static String toHexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);
            ret += hex;
        }
        return ret.toLowerCase();
    }


    /**
     * 解密
     *
     * @param key  密钥
     * @param base 待解密数据
     * @return 明文 字节数组
     */
    public static byte[] decrypt(String key, byte[] base) {
        try {
            byte[] ekey = key.getBytes();
            SecretKeySpec sec_key = new SecretKeySpec(ekey, StringDecoder.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, sec_key);
            return cipher.doFinal(Base64.decode(base, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decrypt("") + e);
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Computes MD5 digests of files and strings as lowercase hex with two characters per byte, and
 * builds a request signature from a parameter map. The two file digests fail differently.
 * md5OfFile logs the error and returns an empty string, while getFileMD5 returns null for a path
 * that is not a regular file or on any exception. signParams relies on md5Hex, which throws a
 * RuntimeException when MD5 or UTF-8 is missing instead of returning a value.
 */
package com.wellevia.activity.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class FileUtil {
    /**
     * Feeds the file to the digest in 8 KB chunks and closes the stream in finally even if a read
     * fails. Any IOException, including a missing file, is logged and yields an empty string, not
     * null.
     */
    public static String md5OfFile(File file) { // 计算一个文件的md5码
        try {
            int bufferSize = 8192;
            byte[] bufferInByte = new byte[bufferSize];
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            int read;
            try {
                while ((read = fis.read(bufferInByte)) != -1) {
                    md.update(bufferInByte, 0, read);
                }
            } finally {
                fis.close();
            }
            byte[] md5 = md.digest();
            int length = md5.length;
            StringBuilder sb = new StringBuilder(length * 2);
            for (byte b : md5) {
                // Masking with 255 turns a signed byte such as -1 into 255, giving "ff" rather
                // than the "ffffffff" a negative int would give. Values below 16 get a leading
                // zero so each byte spans two characters, e.g. 10 becomes "0a".
                int a = b & 255;
                if (a < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(a));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e("file2MD5 NoSuchAlgorithmException e = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.e("file2MD5 UnsupportedEncodingException e = " + e.getMessage());
        } catch (IOException e) {
            Logger.e("file2MD5 IOException e = " + e.getMessage());
        }
        return "";
    }

    /**
     * Logs a downloaded file with its size and md5, so that it can be checked against its source.
     */
    public static void handleFile(File file) {
        Logger.d("handleFile " + file.getAbsolutePath() + " size = " + file.length() + " md5 = " + md5OfFile(file));
    }

    public static String md5Hex(String str) { //生成字符串对应的md5码
        byte[] bytes;
        try {
            // The string is hashed as UTF-8 bytes, so the result does not depend on the platform's
            // default charset. A null str throws NullPointerException here.
            bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            int value = b & 255;
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    /**
     * 计算签名
     *
     * @param params Map 根据map集合来计算签名
     * @param key    签名秘钥
     * @return sign
     */
    public static String signParams(Map<String, String> params, String key) {
        // Values are joined in ascending key order with no separators, then the key is appended
        // and the whole is hashed. Example: {b=2, a=1} with key k gives md5Hex("12k"). A null
        // value appends the text "null".
        int save = params.size();
        String[] keys = new String[save];
        params.keySet().toArray(keys);
        Logger.v("before sort: " + Arrays.toString(keys));
        // Sorting uses String natural order, so uppercase keys come before lowercase ones;
        // changing this order changes every signature.
        Arrays.sort(keys);
        Logger.v("after sort: " + Arrays.toString(keys));

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < save; index++) {
            builder.append(params.get(keys[index]));
        }
        String signKey = builder.append(key).toString();

        String sign = md5Hex(signKey);
        Logger.v("sign = " + sign);
        return sign;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input gives null. Otherwise each byte becomes two lowercase hex digits,
        // e.g. {1, -2} gives "01fe".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 255);

            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    public static String getFileMD5(File file) {
        //取得实现指定摘要算法的 MessageDigest 对象，此处摘要算法为 MD5

        int bufferSize = 1024;  //每次读取 1KB 的内容
        byte[] buffer = new byte[bufferSize];
        int length;   //每次读取的 byte 个数
        MessageDigest digest;

        // A directory or missing path returns null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try {
            digest = MessageDigest.getInstance("MD5");

            FileInputStream fis = new FileInputStream(file);
            //反复调用读取、更新的过程
            while ((length = fis.read(buffer, 0, bufferSize)) != -1) {
                digest.update(buffer, 0, length);//将当前读取到的内容更新到 digest 中
            }
            fis.close();
        } catch (Exception e) {
            Logger.e("getFileMD5 Exception e = " + e.getMessage());
            return null;
        }
        //完成摘要计算，获得文件的 md5
        return bytesToHex(digest.digest());
    }

}

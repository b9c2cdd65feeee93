/*
 * Wraps android.util.Base64 in NO_WRAP mode, so output has no line breaks, and wraps java.net URL
 * encoding in UTF-8. Null or empty input gives empty results, except the byte-array decode, which
 * returns null. URL encoding errors are logged rather than thrown. CryptoUtils uses these helpers
 * to carry ciphertext and keys as text.
 */
package com.wellevia.activity.redeem;

import android.text.TextUtils;
import android.util.Base64;

import com.wellevia.activity.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class EncodeUtils {

    /**
     * BASE64 解码
     *
     * @param base64Str 待解码的字符串
     * @return 解码后的字节，输入为空时返回空数组
     */
    public static byte[] decodeBase64(String base64Str) {
        // Null or empty input gives an empty array, not null, unlike the byte-array overload.
        if (base64Str == null || base64Str.length() == 0) {
            return new byte[0];
        }
        // Base64.decode throws IllegalArgumentException on malformed input; it is not caught here.
        return Base64.decode(base64Str, Base64.NO_WRAP);
    }

    /**
     * Null or empty input returns null rather than the empty array that the String overload
     * returns.
     */
    public static byte[] decodeBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    /**
     * base64 解码, 返回String.
     *
     * @param src 待解码的字符串
     * @return 解码后的字符串
     */
    public static String decodeBase64ToString(String src) {
        // The decoded bytes are read with the platform default charset.
        return TextUtils.isEmpty(src) ? "" : new String(decodeBase64(src), Charset.defaultCharset());
    }

    public static String encodeBase64ToString(byte[] src) {
        return src == null || src.length == 0 ? "" : Base64.encodeToString(src, Base64.NO_WRAP);
    }

    /**
     * BASE64 编码。
     *
     * @param content 需要编码的内容
     * @return 编码后的字符串
     */
    public static String encodeBase64String(String content) {
        // The content is turned into bytes with the platform default charset before encoding.
        return TextUtils.isEmpty(content) ? "" : Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 编码字符串。
     *
     * @param value 字符串
     * @return 编码后的字符串
     */
    public static String urlEncode(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        String ret = "";
        try {
            // Uses form encoding, so a space becomes "+" rather than "%20".
            ret = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e("encode error: " + value + "\n" + e.getMessage());
        } catch (Exception e) {
            Logger.e("encode error: " + value + "\n" + e.getMessage());
        }
        // Returns "" on failure, so callers cannot tell a failure from empty input.
        return ret;
    }

    /**
     * 解码字符串。
     *
     * @param value 字符串
     * @return 解码后的字符串
     */
    public static String urlDecode(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        String ret = "";
        try {
            // A malformed escape such as a trailing "%" makes URLDecoder throw
            // IllegalArgumentException; the generic catch logs it and "" is returned.
            ret = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e("decode error: " + value + "\n" + e.getMessage());
        } catch (Exception e) {
            Logger.e("decode error: " + value + "\n" + e.getMessage());
        }
        return ret;
    }

}

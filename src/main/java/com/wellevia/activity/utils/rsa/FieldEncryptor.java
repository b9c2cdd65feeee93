/*
 * Replaces selected map values in place with their RSA ciphertext under the default public key,
 * taking the field names from a comma-separated list. Missing or empty fields are skipped. A
 * failure on one field is logged and does not stop the others.
 */
package com.wellevia.activity.utils.rsa;

import android.text.TextUtils;

import com.wellevia.activity.utils.Logger;

import java.util.HashMap;

/**
 * 对 map 中指定的字段使用公钥加密，并将结果中的 "+" 替换为 "-"
 */
public class FieldEncryptor {
    public static void encryptFields(HashMap<String, String> map, String fieldBody){
        String[] fields = fieldBody.split(",");
        if (fields.length <= 0) {
            return;
        }
        Logger.i("size = " + map.size());

        for (String f : fields) {
            String orig = map.get(f);
            if (TextUtils.isEmpty(orig)) {
                continue;
            }
            try {
                orig = RsaUtils.encryptWithPublicKey(orig, RsaKeyUtils.DEFAULT_PUBLIC_KEY);
                if(orig.contains("+")) {
                    orig = orig.replaceAll("\\+", "-");
                }
                map.put(f, orig);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }
}

/*
 * Builds a request signature. Non-empty map entries are sorted by key and joined as "k=v&k=v",
 * then prefixed with sixteen characters taken from the app key. The result is hashed with SHA-256
 * and Base64-encoded without line wraps.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtil {
	public static final String TAG = "n";

	public static String sign(String appKey, Map<String, String> map) {

		if (map == null || map.isEmpty()) {
			return "";
		}

		// At least 32 characters keeps the substrings below, which reach index 30, within bounds.
		if (TextUtils.isEmpty(appKey) || appKey.length() < 32) {
			LogUtil.e(TAG, "appKey can't be null or less 32!");
			return "";
		}

		//参数按照 key 升序排序
		List<String> param = new ArrayList<String>(map.keySet());
		Collections.sort(param);

		StringBuilder sbSign = new StringBuilder();
		for (String key : param) {
			String value = map.get(key);

			// Null or empty values are left out entirely, so {b=2, a=1, c=""} signs the text
			// "a=1&b=2".
			if (!TextUtils.isEmpty(value)) {
				if (sbSign.length() > 0) {
					sbSign.append("&");
				}
				sbSign.append(key).append("=").append(value);

			} else {
				LogUtil.d(TAG, "SignUtil skip key="
						+ key + " value=" + value);
			}
		}
		LogUtil.d(TAG, "SignUtil srcStr=" + sbSign);

		// Takes 3 + 6 + 2 + 5 = 16 characters from fixed positions of the key.
		String secretPart = appKey.substring(1, 4) + appKey.substring(10, 16)
				+ appKey.substring(18, 20) + appKey.substring(25, 30);
		String clearText = secretPart + sbSign.toString();

		// A 32-byte digest encodes to 44 Base64 characters; if SHA-256 is unavailable the digest
		// stays empty and the result is an empty string.
		byte[] clearTextSha256 = {};
		try {
			clearTextSha256 = sha256(clearText);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		String signBase64 = new String(Base64.encode(clearTextSha256, Base64.NO_WRAP), StandardCharsets.UTF_8);

		return signBase64;
	}

	private static byte[] sha256(String text) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(text.getBytes());

		return md.digest();
	}

}

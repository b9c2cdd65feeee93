/*
 * Encrypts a string into uppercase hex and decrypts hex back into a JSON string, using AES in CBC
 * mode with a key derived from a numeric uid. getKeys turns the uid's MD5 string into a
 * 16-character key, and getInvertedStr reverses that key to form the IV. byteToString and
 * stringToByte convert between cipher bytes and hex text. Encryption reports failure by returning
 * null, while decryption throws.
 */
package com.talsavan.sdk.utils;

import com.talsavan.channel.utils.HuntMd5;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class HuntApiEAD {
  /**
   * Picks 16 digest characters, stepping 7 positions and wrapping at the string's length. For a
   * 32-character digest, the picked indices are 0, 7, 14, 21, 28, 3, 10, 17, 24, 31, 6, 13, 20,
   * 27, 2 and 9.
   */
  private static String getKeys(long uid) {
    String md5 = HuntMd5.getMD5String(String.valueOf(uid));
    byte[] keyBytes = new byte[16];
    int srcIndex = 0;
    for (int i = 0; i < 16; i++) {
      srcIndex %= md5.length();
      keyBytes[i] = (byte) md5.charAt(srcIndex);
      srcIndex += 7;
    }

    return new String(keyBytes);
  }
  public static String huntEncrypt(String content, long uid) {
    try {
      String key = getKeys(uid);
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      int blockSize = cipher.getBlockSize();
      byte[] dataBytes = content.getBytes();
      int plaintextLength = dataBytes.length;
      // NoPadding accepts only whole blocks, so the length is rounded up and the tail stays as
      // zero bytes. With a 16-byte block, 20 bytes become 32, an exact multiple is kept as is, and
      // empty content stays empty.
      if (plaintextLength % blockSize != 0) {
        plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
      }
      byte[] plaintext = new byte[plaintextLength];
      System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
      SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
      String iv = getInvertedStr(key);
      // The IV is the key's characters in reverse order, so a given uid yields the same key and IV
      // pair in both directions.
      IvParameterSpec ivspec = iv != null ? new IvParameterSpec(iv.getBytes()) : null;
      cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
      byte[] encrypted = cipher.doFinal(plaintext);
      return byteToString(encrypted);
    } catch (Exception e1) {
      e1.printStackTrace();
      return null;
    }
  }
  public static String huntDecrypt(String encrypt, long uid) {
    try {
      String key = getKeys(uid);
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
      String iv = getInvertedStr(key);
      IvParameterSpec ivspec = iv != null ? new IvParameterSpec(iv.getBytes()) : null;
      cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
      // Odd-length input throws StringIndexOutOfBoundsException and non-hex input throws
      // NumberFormatException from stringToByte. Neither is listed in the catch below, so both
      // reach the caller unwrapped.
      byte[] original = cipher.doFinal(stringToByte(encrypt));
      // Plaintext that does not parse as a JSON object throws JSONException, which is wrapped like
      // the cipher errors.
      JSONObject json = new JSONObject(new String(original));
      return json.toString();
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException | JSONException e1) {
      throw new RuntimeException(e1);
    }
  }
  private static String getInvertedStr(String input) {
    try {
      StringBuilder result = new StringBuilder();
      int length = input.length();
      for (int i = 0; i < length; i++) {
        result.append(input.charAt(length - 1 - i));
      }
      return result.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String byteToString(byte[] byteArray) {
    StringBuilder sb = new StringBuilder();
    for (byte b : byteArray) {
      // Masking with 0xFF keeps negative bytes positive, and single digits get a leading zero, so
      // each byte becomes exactly two characters: -1 becomes FF and 10 becomes 0A.
      String hv = Integer.toHexString(b & 0xFF);
      if (hv.length() == 1) {
        hv = "0" + hv;
      }
      sb.append(hv.toUpperCase());
    }
    return sb.toString();
  }

  private static byte[] stringToByte(String hexString) {
    byte[] byteArray = new byte[hexString.length() / 2];
    for (int i = 0; i < hexString.length(); i += 2) {
      String hexByte = hexString.substring(i, i + 2);
      byteArray[i / 2] = (byte) Integer.parseInt(hexByte, 16);
    }
    return byteArray;
  }
}

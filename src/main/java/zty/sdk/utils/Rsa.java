/*
 * Computes the MD5 digest of a string's bytes in the given or UTF-8 charset and renders it as 32
 * lower-case hex characters. Any failure, such as an unknown charset name, is printed and turns
 * into null.
 */
package zty.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 signs (lower-case hex).
 */
public class Rsa {

    public static String getMD5(String s) {
        return getMD5(s, "UTF-8");
    }

    public static String getMD5(String s, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0 to 255, and %02x pads it to two
                // digits, e.g. byte -1 gives ff and byte 5 gives 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

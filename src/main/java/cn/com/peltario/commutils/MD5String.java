package cn.com.peltario.commutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 signs: a text's lower-case hex MD5, and the member sign built from memberId and token. */
public class MD5String {

    public static String toMd5Sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign of a logged-in member's request. */
    public static String SignUser(int memberId, String token) {
        return toMd5Sign(memberId + "" + token);
    }

    /** The sign of a logged-in member's request, bound to a time stamp. */
    public static String SignUser(String key, String token) {
        return toMd5Sign(key + token);
    }

    public static String SignUser(int memberId, String token, String datetime) {
        return toMd5Sign(memberId + "" + token + datetime);
    }
}

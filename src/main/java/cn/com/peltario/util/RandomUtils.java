/*
 * Makes request identifiers from the clock plus SecureRandom digits, and random strings drawn from
 * 62 letters and digits.
 */
package cn.com.peltario.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Random request values: a time-based request sequence number and random alphanumeric strings. */
public class RandomUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getSequence() {
        // Gives 17 digits of local time to the millisecond followed by 6 random digits, 23
        // characters in all; two calls in the same millisecond differ only in those last digits.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + getRandomNumber(6);
    }

    /**
     * A length of 0 gives an empty string, and a negative length throws from the StringBuilder
     * constructor.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }

    private static String getRandomNumber(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}

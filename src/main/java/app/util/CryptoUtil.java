/*
 * Static helpers that share no state: an MD5 digest of a byte array, AES-CBC decryption of Base64
 * text with a key and IV built into the method, and a 20-character random string of lowercase
 * letters and digits.
 */
package app.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * MD5加密Byte数组
     * @return 加密后的Byte数组
     */
    public static byte[] md5(byte[] data) throws NoSuchAlgorithmException {

        // A new digest per call keeps calls independent, so concurrent use is possible.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);

        return md.digest();
    }

    public static String aesDecrypt(String str) throws Exception {
        // Base64 input is decoded first; malformed Base64 throws IllegalArgumentException before
        // any cipher work.
        byte[] input = Base64.decode(str, Base64.DEFAULT);
        IvParameterSpec zeroIv = new IvParameterSpec("0012542f9ccdSW01".getBytes());
        byte[] raw = "YOUR_AES_KEY_16B".getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);
        // A wrong key, IV or damaged ciphertext usually fails here with a padding exception rather
        // than returning garbage.
        byte[] decryptedValue = cipher.doFinal(input);
        return new String(decryptedValue, "utf-8");
    }

    public static String randomString() {
        Random random = new Random();

        String tail = "";

        // The result is always exactly 20 characters long.
        for (int i = 0; i < 20; i++) {
            String type;

            // nextInt(2) already returns only 0 or 1, so each position is a letter or a digit with
            // equal odds.
            int y = random.nextInt(2) % 2;
            if (y == 0) {
                type = "char";
            } else {
                type = "num";
            }

            if ("char".equalsIgnoreCase(type)) {
                // 97 plus 0..25 covers a to z; with choice 99 the appended character is c.
                int choice = random.nextInt(26) + 97;
                tail = new StringBuilder(tail).append((char) choice).toString();
            } else if ("num".equalsIgnoreCase(type)) {
                int choice = random.nextInt(10);
                tail = new StringBuilder(tail).append(String.valueOf(choice)).toString();
            }
        }

        return tail;
    }
}

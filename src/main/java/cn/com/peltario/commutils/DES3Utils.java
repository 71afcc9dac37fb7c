/*
 * encode() takes a key from the caller and encode2() uses the fixed key, and both end in
 * encryptThreeDESECB(). decryptThreeDESECB() reverses it when given the same key.
 */
package cn.com.peltario.commutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/** Triple-DES (ECB, PKCS5) encryption of tokens and passwords with a 24-character key, Base64 output. */
public class DES3Utils {
    /** The app's fixed key for values sent without a per-request key. */
    private static final String DEFAULT_KEY = "cnComPeltarioDes3Key2024";

    public static String encryptThreeDESECB(String src, String key) throws Exception {
        // DESedeKeySpec uses the first 24 key bytes and throws InvalidKeyException when there are
        // fewer, so any bytes past 24 are ignored.
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        // A new Cipher on each call keeps threads from sharing one instance.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(spec));
        // PKCS5 pads to 8-byte blocks: 5 input bytes give 8 output bytes and 12 Base64 characters,
        // while 8 input bytes give 16 bytes because a full padding block is added.
        byte[] out = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decryptThreeDESECB(String src, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(spec));
        return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encode(String plainText, String key) throws Exception {
        return encryptThreeDESECB(plainText, key);
    }

    public static String encode2(String plainText) throws Exception {
        return encryptThreeDESECB(plainText, DEFAULT_KEY);
    }
}

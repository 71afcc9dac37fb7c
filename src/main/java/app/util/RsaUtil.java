/*
 * RSA encryption with a public key held in a static field, plus AES-CBC encryption and decryption
 * keyed by a random seed made once when the class loads. aesEncrypt and aesDecryptBase64 share
 * that seed, IV and aesTransformation, so text round-trips within one process, but ciphertext from
 * an earlier run cannot be decrypted after a restart. padKey turns the seed string into the
 * 16-byte AES key.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */

public class RsaUtil {
    /**
     * Built at class initialization, so it stays fixed for the process lifetime.
     */
    public static final String sessionSeed = newSessionSeed();

    private static String newSessionSeed() {
        byte[] seed = new byte[12];
        new SecureRandom().nextBytes(seed);
        // 12 random bytes encode to exactly 16 Base64 characters, and NO_WRAP leaves out a
        // trailing newline, so padKey receives 16 ASCII bytes and uses all of them as the key.
        return Base64.encodeToString(seed, Base64.NO_WRAP);
    }
    public static String tokenCache = "";
    public static String deviceId = "";
    /**
     * Must hold a Base64 X.509 public key before rsaEncrypt is called.
     */
    public static String publicKey = "";
    /**
     * Public and mutable, and read by both AES methods, so encrypting and decrypting must see the
     * same value.
     */
    public static String aesTransformation = "AES/CBC/PKCS7Padding";

    public static String rsaEncrypt(byte[] src) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // This local shadows the static publicKey field for the rest of the method.
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS1 padding limits src to the key size minus 11 bytes, for example 245 bytes with a
        // 2048-bit key.
        byte[] result = cipher.doFinal(src);
        // DEFAULT encoding inserts line breaks into longer output.
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public static String aesEncrypt(String str) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(new byte[]{
                49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49});
        // Gives the same 16-byte key as aesDecryptBase64, which the round trip depends on.
        byte[] sessionKeyr = padKey(sessionSeed);//key为密钥
        SecretKeySpec key = new SecretKeySpec(sessionKeyr, "AES");
        Cipher cipher = Cipher.getInstance(aesTransformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String aesDecryptBase64(String str) throws Exception {
        byte[] input = Base64.decode(str, Base64.DEFAULT);
        byte[] ivBytes = {49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49};
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        byte[] raw = padKey(sessionSeed);//key为密钥
        Log.e("RSAUtil", new String(ivBytes));
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance(aesTransformation);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decryptedValue = cipher.doFinal(input);
        return new String(decryptedValue, Charset.forName("UTF-8"));
    }

    // 截取或补零至16字节
    public static byte[] padKey(String sessionKey) throws Exception {
        byte[] paddedKey = new byte[16];
        byte[] skByte = sessionKey.getBytes("UTF-8");
        // Copies at most 16 bytes and zero-fills the rest; for example, "abc" gives 3 bytes
        // followed by 13 zeros, and longer input is cut at byte 16.
        for (int i = 0; i < paddedKey.length; i++) {
            if (i < skByte.length) {
                paddedKey[i] = skByte[i];
            } else {
                paddedKey[i] = 0;
            }
        }
        return paddedKey;
    }
}

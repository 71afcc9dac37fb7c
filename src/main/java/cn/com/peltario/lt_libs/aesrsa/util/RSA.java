/*
 * Encrypts a UTF-8 string with a public key decoded from Base64 X.509 bytes; errors in parsing,
 * padding or size all reach the caller as exceptions.
 */
package cn.com.peltario.lt_libs.aesrsa.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA (PKCS#1 padding) encryption with a Base64 X.509 public key; Base64 output. */
public class RSA {
    public static String encrypt(String data, String publicKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding leaves the key size minus 11 bytes for data, so a 1024-bit key takes at
        // most 117 bytes; the padding is random, so equal inputs give different outputs.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

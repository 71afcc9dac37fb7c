/*
 * Holds the app's gateway constants and checks answers. The three getters return fixed strings
 * whatever path they are given. isOriginalData reads an OkHttp response's body, verifies its
 * Signature header with the gateway key, and packs the result into SrcData.
 */
package cn.com.peltario.lt_libs.net.data_verify;

import android.util.Base64;

import cn.com.peltario.lt_libs.net.SrcData;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import okhttp3.Response;

/**
 * The app's gateway identity: its app id, the private key that signs requests, the gateway's
 * public key (encrypts the per-request key, verifies signed answers), and the check of an answer's
 * "Signature" header (SHA256withRSA over the body).
 */
public class Identification {
    private static final String APPID = "peltario-android";
    /**
     * getPrivateKeyString returns this text as it stands; this class neither parses nor uses it.
     */
    private static final String APP_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgTOCrLWDXdH5rVoJBdtrAr8ZU+DynA4wtyb9jAvazpHEkFCiXMZDq9y7TkbfXW//WAR+Mteg8ZTTmDQkjF6cRrPSKa/LNT17K6bnQNSxvPX4I+rOpAKNIeB86xzKqOifSJcli7TFXDcit71To2VkXuqpRSwlgIN4/qRCCYiygmFcVrHCmnyXuHBZEKRfXQ6E7VYG9SZDjffWZMTGwQYpNsXaapjF5OCH6yg0ROo4svwj4SR2PeK2kJqehEYC5VZ6BhZ4L9qJ8u9BVQHiI62oisE+W8W/SgfpjVibhdAraHvwR2RQL3VwP6tPRYub04o4i9pup3JuRPmJ6ESgxL0BMhLWjn7APV8eOCkeiF1PMGLOBTn7KjesHlns9VkPX7px5TRYJMXthPMSm08jri2F2HYS7efPS5Y3odaJToHOM/XaqRDBfu/0RUd7kiOE5lQfl0UUFALf5SLCcEsxw4j3XEeeFfbxaAwCzLFKvutkMM1y28t9wMrkXthiq1InW1+tVYT1siJSmfrD/HHB9QNAcZW1senGiDD3z0sF1i8SuhUfzpOypnqHDIV08+ra1zUc2IDZvOaCKhJlge0+k06UToTa7nQe14pPKQfFuxeTlXS9986ie9qYFESVUcNad6XPLhNnf0oncoAR3RMES3ePNmToBQbH/WhGHLMjmlZXZZKATWRRrS9czQ8L4zUS+TmOf3gvyVw3s5+MqBNMRnDrXSykyU6zNwI8aDjc+VRsQU3n3V00ghjDqsX7DLMoxI1igU6lKThdGazQrD7IftRPk7F+/joqs266duQKmc=";
    private static final String GATEWAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4pEZKhTwXofXJWTi2uLTtmbCq7dajeTHJKiLHobWPowLRaXb5F6nSbFMiaTzpK8w01cVeq7HTQtNpGeuZaaImpKnj1TkfKbZivB0Hor0Z3rv1iRK+DRkW+r7UQmdt3d3V7DHYIe9mtlQcHfmWBEkDePSltRvAW3b3Rlul5CIyKQIDAQAB";

    public static String getAppid(String path) {
        return APPID;
    }

    public static String getPrivateKeyString(String path) {
        return APP_PRIVATE_KEY;
    }

    public static String getPublicKeyString(String path) {
        return GATEWAY_PUBLIC_KEY;
    }

    /** Reads the answer and checks that its body carries the gateway's signature. */
    public static SrcData isOriginalData(Response response, String path) {
        // body stays empty when there is no body or it cannot be read, and verification then runs
        // over the empty string.
        String body = "";
        try {
            // string() reads and closes the body, so it can be read only once; callers must take
            // the text from the returned SrcData.
            body = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String signature = response.header("Signature");
        boolean verified = false;
        // A missing or empty header leaves verified false without attempting the check.
        if (signature != null && signature.length() > 0) {
            try {
                PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.decode(getPublicKeyString(path), Base64.DEFAULT)));
                Signature s = Signature.getInstance("SHA256withRSA");
                s.initVerify(key);
                s.update(body.getBytes(StandardCharsets.UTF_8));
                // The Base64 signature is checked against the UTF-8 bytes of the body; a bad key,
                // bad Base64 or a mismatch all end as false, never as an exception.
                verified = s.verify(Base64.decode(signature, Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The HTTP code and body are returned even when verification fails, so callers must test
        // isVerify themselves.
        return new SrcData(verified, response.code(), body);
    }
}

package cn.com.peltario.lt_libs;

import cn.com.peltario.commutils.DES3Utils;

/** Encrypts a pay password with the request's random key (triple-DES, Base64) before it is sent. */
public class PswDecodeUtil {
    public static String encryption(String password, String key) {
        try {
            return DES3Utils.encryptThreeDESECB(password, key);
        } catch (Exception e) {
            return "";
        }
    }
}

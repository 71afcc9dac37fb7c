package cn.com.peltario.commutils;

/** Triple-DES (ECB) encryption as an instance, used by the consumption-code screens. */
public class ThreeDES {
    public String encryptThreeDESECB(String src, String key) throws Exception {
        return DES3Utils.encryptThreeDESECB(src, key);
    }
}

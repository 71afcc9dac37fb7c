/*
 * Stores and fetches string values encrypted with ConfigCipher under a config id and a key, in two
 * places: SharedPreferences named by the config id, and a JSON object read through
 * DialogHelper.readSystemConfig. Each entry point returns early on a null context or a blank id or
 * key. Each one swallows every Throwable, so a failure shows up as a null read or a write that
 * quietly does nothing. The two system-config methods lock on the class, so a read cannot run in
 * the middle of clearing the property and file.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.security.ConfigCipher;
import app.util.DialogUtils;

import org.json.JSONObject;

public class a {

    /**
     * 从SharedPreferences中读取并解密指定键的值
     */
    public static String a(Context context, String configId, String key) {
        // The value stays null, so a path past the guard that throws before returning ends with
        // null.
        String value = null;
        if (!(context == null || DialogUtils.DialogHelper.isBlank(configId) || DialogUtils.DialogHelper.isBlank(key))) {
            try {
                // Mode 0 is Context.MODE_PRIVATE. An absent key returns the supplied default,
                // which the blank check below turns into null instead of trying to decrypt it.
                String value2 = context.getSharedPreferences(configId, 0).getString(key, "");
                if (!DialogUtils.DialogHelper.isBlank(value2)) {
                    // Decryption uses the shared ConfigCipher.key(), so the stored text must come
                    // from the encrypt call in the matching setter.
                    return ConfigCipher.decrypt(ConfigCipher.key(), value2);
                }
                return null;
            } catch (Throwable e) {
            }
        }
        return value;
    }

    /**
     * 读取配置中的JSON并解密指定键的值
     */
    public static String a(String configId, String key) {
        synchronized (a.class) {
            if (DialogUtils.DialogHelper.isBlank(configId) || DialogUtils.DialogHelper.isBlank(key)) {
                return null;
            }
            try {
                String stored = DialogUtils.DialogHelper.readSystemConfig(configId);
                if (!DialogUtils.DialogHelper.isBlank(stored)) {
                    // getString throws when the key is absent, and so does the parse on text that
                    // is not JSON; the catch below turns both into null.
                    String storedValue = new JSONObject(stored).getString(key);
                    if (!DialogUtils.DialogHelper.isBlank(storedValue)) {
                        return ConfigCipher.decrypt(ConfigCipher.key(), storedValue);
                    }
                    return null;
                }
            } catch (Throwable e) {
            }
            return null;
        }
    }

    /**
     * 加密后按配置名保存
     */
    public static void a(Context context, String configId, String key, String value) {
        if (!(DialogUtils.DialogHelper.isBlank(configId) || DialogUtils.DialogHelper.isBlank(key) || context == null)) {
            try {
                Map<String, String> hashMap = new HashMap<>();
                // Only the ciphertext reaches savePreferences, never the plain value.
                hashMap.put(key, ConfigCipher.encrypt(ConfigCipher.key(), value));
                DialogUtils.DialogHelper.savePreferences(context, configId, hashMap);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 加密指定值（结果不写回），清除同名系统属性并删除外部存储中的.SystemConfig文件
     */
    public static void a(String configId, String key, String value) {
        synchronized (a.class) {
            if (!DialogUtils.DialogHelper.isBlank(configId) && !DialogUtils.DialogHelper.isBlank(key)) {
                try {
                    String stored = DialogUtils.DialogHelper.readSystemConfig(configId);
                    JSONObject jSONObject = new JSONObject();
                    // If the stored text fails to parse, the update starts from an empty object
                    // instead of aborting.
                    if (DialogUtils.DialogHelper.isNotBlank(stored)) {
                        try {
                            jSONObject = new JSONObject(stored);
                        } catch (Exception e) {
                            jSONObject = new JSONObject();
                        }
                    }
                    jSONObject.put(key, ConfigCipher.encrypt(ConfigCipher.key(), value));
                    jSONObject.toString();
                    try {
                        // This has its own try so that a failure here still lets the file deletion
                        // below run.
                        System.clearProperty(configId);
                    } catch (Throwable e2) {
                    }
                    if (DialogUtils.DialogHelper.isExternalStorageAvailable()) {
                        // The path is relative to the external storage root:
                        // .SystemConfig/<configId>.
                        String path = ".SystemConfig" + File.separator + configId;
                        try {
                            if (DialogUtils.DialogHelper.isExternalStorageAvailable()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                // Only a regular file is deleted; a directory with that name is
                                // left in place.
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e3) {
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}

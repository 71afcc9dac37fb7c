// Stand-in for AMap search SDK's com.amap.api.services.core.ServiceSettings (privacy consent and settings, kept).
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    /**
     * Nothing reads these flags, so searches run without consent; the SDK refuses them until
     * consent is recorded.
     */
    private static boolean privacyShown, privacyAgreed;
    private String apiKey, language = "zh-CN";

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public static void updatePrivacyShow(Context c, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context c, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setApiKey(String k) {
        apiKey = k;
    }

    public void setLanguage(String l) {
        language = l;
    }

    public String getLanguage() {
        return language;
    }
}

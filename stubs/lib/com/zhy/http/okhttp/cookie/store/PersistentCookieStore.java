// Stand-in for okhttputils' PersistentCookieStore (com.zhy.http.okhttp.cookie.store): OkHttp cookies
// per host, kept in shared preferences (each cookie stored as Java-serialized, hex-encoded bytes).
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    private static class Stored implements Serializable {
        String name, value, domain, path;
        long expiresAt;
        boolean secure, httpOnly;
    }

    public void add(HttpUrl url, Cookie cookie) {
        Stored s = new Stored();
        s.name = cookie.name();
        s.value = cookie.value();
        s.domain = cookie.domain();
        s.path = cookie.path();
        s.expiresAt = cookie.expiresAt();
        s.secure = cookie.secure();
        s.httpOnly = cookie.httpOnly();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new ObjectOutputStream(bos).writeObject(s);
            StringBuilder hex = new StringBuilder();
            for (byte b : bos.toByteArray()) hex.append(String.format("%02x", b & 0xff));
            prefs.edit().putString(url.host() + "|" + cookie.name() + "|" + cookie.path(), hex.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (!e.getKey().startsWith(url.host() + "|")) continue;
            try {
                String hex = (String) e.getValue();
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                Stored s = (Stored) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
                if (s.expiresAt < System.currentTimeMillis()) continue;
                Cookie.Builder b = new Cookie.Builder().name(s.name).value(s.value).domain(s.domain)
                        .path(s.path).expiresAt(s.expiresAt);
                if (s.secure) b.secure();
                if (s.httpOnly) b.httpOnly();
                out.add(b.build());
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    public void removeAll() {
        prefs.edit().clear().apply();
    }
}

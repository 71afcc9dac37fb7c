package app.net.subscriber;

import android.text.TextUtils;

import app.util.PrefsManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.Util;

import u.e0;
import u.f0;
import u.g0;
import u.w_2;
import u.x_2;
import u.y;

public class TokenInterceptor implements y {

    @Override
    public g0 intercept(y.a chain) throws IOException {
        e0 request = chain.request();
        f0 body = request.a_8;
        e0 newRequest;
        if (body == null || !(body instanceof f0) || !request.a_5.f.contains("/app/generateToken")) {
            String token = PrefsManager.get().preferences.getString("accessToken", "");
            if (!TextUtils.isEmpty(token)) {
                // rebuild the request with url, method, headers, body and tags copied
                x_2 url = request.a_5;
                String method = request.a_6;
                f0 requestBody = request.a_8;
                Map tags;
                if (request.a().isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.a());
                }
                w_2.a addHeader = request.a_7.a();
                addHeader.a("token", "bearer " + token);
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                newRequest = new e0(url, method, addHeader.a(), requestBody, Util.toImmutableMap(tags));
            } else {
                x_2 url = request.a_5;
                String method = request.a_6;
                f0 requestBody = request.a_8;
                Map tags;
                if (request.a().isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.a());
                }
                w_2.a headers = request.a_7.a();
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                newRequest = new e0(url, method, headers.a(), requestBody, Util.toImmutableMap(tags));
            }
        } else {
            x_2 url = request.a_5;
            String method = request.a_6;
            f0 requestBody = request.a_8;
            Map tags;
            if (request.a().isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = new LinkedHashMap<>(request.a());
            }
            w_2.a addHeader = request.a_7.a();
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            newRequest = new e0(url, method, addHeader.a(), requestBody, Util.toImmutableMap(tags));
        }

        return chain.proceed(newRequest);
    }

}

// Stand-in for the com.ugiant AbHttpUtil: form POST over OkHttp, callbacks on the main thread.
package com.ugiant.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AbHttpUtil {
    private static AbHttpUtil instance;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    private AbHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) instance = new AbHttpUtil();
        return instance;
    }

    public void post(String url, AbRequestParams params, final AbStringHttpResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParamsList().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        listener.onStart();
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(600, e.getMessage(), e);
                        listener.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            listener.onSuccess(code, body);
                        } else {
                            listener.onFailure(code, body, new IOException("HTTP " + code));
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }
}

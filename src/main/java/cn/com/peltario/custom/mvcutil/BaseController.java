/*
 * Builds form, query or multipart OkHttp requests from OkRequestParams and runs them on one shared
 * client. send calls showLoadView at once on the calling thread, then posts either showResultView
 * with the body or showErrorView to the main looper. Each call carries the original url string as
 * its tag, so a view can tell its requests apart.
 */
package cn.com.peltario.custom.mvcutil;

import android.os.Handler;
import android.os.Looper;

import com.ugiant.okhttp.OkRequestParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older request layer: sends a request for a screen and reports it back to the screen's
 * IResultView on the main thread (load, then result or error), each report naming the URL.
 */
public class BaseController {
    /**
     * One client is shared by every controller, with 20-second connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IResultView view;

    public BaseController(IResultView view) {
        this.view = view;
    }

    /** POST of the params as a form. */
    public void doPostRequest(String url, OkRequestParams params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                // Each value becomes text through String.valueOf, so a null value is sent as the
                // text "null".
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(url, new Request.Builder().url(url).post(form.build()).build());
    }

    /** GET with the params in the query. */
    public void doGetRequest(String url, OkRequestParams params) {
        send(url, new Request.Builder().url(withQuery(url, params)).get().build());
    }

    /** GET with the params in the query and the key in the Authorization header. */
    public void doGetRequestAddHeader(String url, OkRequestParams params, String key) {
        send(url, new Request.Builder().url(withQuery(url, params))
                .addHeader("Authorization", "APPCODE " + key).get().build());
    }

    /** Multipart POST: lists of file paths go as files, other values as fields. */
    public void doUpLoadFileRequest(String url, OkRequestParams params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                // A List value becomes one file part per element under the same field name; each
                // element is read as a path, and the file's own name is sent as the filename.
                if (e.getValue() instanceof List) {
                    for (Object path : (List<?>) e.getValue()) {
                        File f = new File(String.valueOf(path));
                        body.addFormDataPart(e.getKey(), f.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), f));
                    }
                } else {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        send(url, new Request.Builder().url(url).post(body.build()).build());
    }

    private static HttpUrl withQuery(String url, OkRequestParams params) {
        // The url must be an absolute http or https URL; otherwise HttpUrl.parse gives null and
        // newBuilder then throws on the caller's thread.
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return b.build();
    }

    private void send(final String url, Request request) {
        // showLoadView runs synchronously on the calling thread, before the request is queued.
        view.showLoadView(url);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure with no message falls back to a generic text.
                        view.showErrorView(url, e.getMessage() == null ? "网络异常" : e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full on OkHttp's worker thread, keeping that network read
                // off the main thread; a missing body becomes an empty string.
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx codes count as success; for example, a 404 reports "HTTP 404"
                        // and drops the body.
                        if (code >= 200 && code < 300) {
                            view.showResultView(url, body);
                        } else {
                            view.showErrorView(url, "HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}

/*
 * Forwards each call unchanged to one shared HttpRequest, built lazily as an OkHttpRequest; only
 * the Map overloads of post change their input, turning every value into a string first.
 */
package cn.com.peltario.lt_libs.net;

import cn.com.peltario.lt_libs.net.okhttp.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The one entry of the newer request layer: a singleton that hands each call to the OkHttp
 * implementation of HttpRequest. Body maps may hold any values; they are sent as text.
 */
public class HttpRequestPresenter {
    private static volatile HttpRequestPresenter instance;
    private final HttpRequest request;

    private HttpRequestPresenter(HttpRequest request) {
        this.request = request;
    }

    /**
     * This is double-checked locking: the volatile field makes the built object visible to other
     * threads, and the second null check inside the lock keeps two racing callers from building
     * two instances.
     */
    public static HttpRequestPresenter getInstance() {
        if (instance == null) {
            synchronized (HttpRequestPresenter.class) {
                if (instance == null) instance = new HttpRequestPresenter(new OkHttpRequest());
            }
        }
        return instance;
    }

    /**
     * Copies into a new map and leaves the caller's map untouched; a null map stays null and null
     * values stay null, while other values go through String.valueOf, so 5 becomes "5" and true
     * becomes "true".
     */
    private static HashMap<String, String> asText(Map<String, ?> params) {
        if (params == null) return null;
        HashMap<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return out;
    }

    public void get(String url, HashMap<String, String> headers, ICallback callback) {
        request.get(url, headers, callback);
    }

    public void synGet(String url, HashMap<String, String> headers, ICallback callback) {
        request.synGet(url, headers, callback);
    }

    public void post(String url, HashMap<String, String> headers, ICallback callback) {
        request.post(url, headers, callback);
    }

    public void post(String url, HashMap<String, String> headers, String json, ICallback callback) {
        request.post(url, headers, json, callback);
    }

    public void post(String url, HashMap<String, String> headers, Map<String, ?> params, ICallback callback) {
        request.post(url, headers, asText(params), callback);
    }

    /**
     * isStringifyParams is passed through as given; this class does not read it.
     */
    public void post(String url, HashMap<String, String> headers, Map<String, ?> params, boolean isStringifyParams, ICallback callback) {
        request.post(url, headers, asText(params), isStringifyParams, callback);
    }
}

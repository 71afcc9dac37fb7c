/*
 * Sends HTTP GET and POST requests through one shared OkHttp client and hands each response body
 * to an ICallback on the thread that built this object. Before a request goes out,
 * isAddExtraHeader adds signing headers for gateway URLs, so a caller's header map is read, and
 * may lose its RandomMing entry, before its entries are copied onto the request. Each asynchronous
 * response takes one of two paths. For URLs that need checking, it goes through Identification and
 * a three-way accept-or-reject rule. For all other URLs, the raw body is used. Every delivered
 * body is then checked for a 403 code, which starts a single token refresh guarded by a shared
 * flag. The time of the last response is stored in shared preferences on every completion.
 */
package cn.com.peltario.lt_libs.net.okhttp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequest;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.SrcData;
import cn.com.peltario.lt_libs.net.data_verify.Identification;
import cn.com.peltario.lt_libs.net.interceptor.HttpLogger;
import cn.com.peltario.lt_libs.net.ssl.MyX509TrustManager;
import cn.com.peltario.util.HashmapToJson;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RandomUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the HttpRequest contract with OkHttp. The asynchronous methods deliver results
 * through MyHandler's post, never directly from OkHttp's worker threads. synGet does the same
 * after a blocking call.
 */
public class OkHttpRequest implements HttpRequest {

    private static final String TAG = "OkHttpRequest";
    private static final int METHOD_GET = 0, METHOD_POST = 1, METHOD_POST_STRING = 2, METHOD_POST_FORM = 3;
    /**
     * Built once in the constructor and shared by every request. It is only assigned if the SSL
     * context was set up without an exception.
     */
    private OkHttpClient client;

    private HashMap<String, String> againHeaders;
    private String againUtl;
    /**
     * A Handler made with the no-argument constructor binds to the Looper of the thread creating
     * this object. Every callback below therefore runs on that thread.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Shared across all requests on this instance and read and written only inside runnables run
     * by the handler. It lets just one refresh-token call be in flight. Any other expired response
     * that arrives meanwhile is failed with 403 at once.
     */
    private boolean isRefreshTokening = false;
    /**
     * Sets 20-second connect and read timeouts, a body-level network logger, and a socket factory
     * from getSSLSocketFactory paired with MyX509TrustManager.
     */
    public OkHttpRequest() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level makes HttpLogger receive full request and response bodies, headers included.
        // This covers the signed Token and sign headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        try {
            client = new OkHttpClient
                    .Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                .sslSocketFactory(getSSLSocketFactory(),new MyX509TrustManager())
                    .build();
        } catch (NoSuchAlgorithmException e) {
            // If either security exception is thrown, it is only printed and the client field
            // keeps its default.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a TLS context with no key managers, so no client certificate is offered. Server
     * trust decisions go to a MyX509TrustManager instance, and a fresh SecureRandom seeds the
     * context.
     */
    private SSLSocketFactory getSSLSocketFactory()  throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context=SSLContext.getInstance("TLS");
        context.init(null,
                new TrustManager[]{new MyX509TrustManager()},
                new SecureRandom());
        return context.getSocketFactory();
    }

    /**
     * Sends an asynchronous GET. Extra signing headers are added first, then each caller header is
     * added. The reply is routed through verification, the 403 token check and the handler before
     * reaching the callback.
     */
    @Override
    public void get(final String url, final HashMap<String, String> headers, final ICallback callback) {
        Request.Builder builder = new Request.Builder();
        // This must come before the copy loop, because it removes RandomMing from the caller's
        // map. Running it later would send that key as a header.
        isAddExtraHeader(headers, builder, url);
        if( headers != null) {
            Iterator<String> it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.addHeader(key, headers.get(key));
            }
        }
        // get() has no body, and url() throws for a malformed or null URL before anything is
        // enqueued.
        Request request = builder.url(url).get().build();
        // enqueue returns at once. Both overrides below run on an OkHttp dispatcher thread, which
        // is why every callback invocation is wrapped in handler.post.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The stored completion time is refreshed for network failures as well as for
                // responses.
                resetTime();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Transport failures such as a timeout or no route always report
                            // errorNo -1 with the original IOException.
                            callback.onFailure(-1, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                resetTime();
                // isVerify picks the path: gateway URLs are checked through Identification, and
                // others use the raw body.
                if (isVerify(url)) {
                    final SrcData srcData = Identification.isOriginalData(response, url);
                    // The outcome depends on two flags. If verified with code 200, the content is
                    // delivered. If it is neither verified nor 200, the content is still delivered
                    // by the next branch. If it is verified with another code, or 200 but
                    // unverified, dataException replaces the content.
                    if (srcData.isVerify() && (srcData.getCode() == 200)) {
                        LogUtils.loa_d("signInfo", "get1 验签");
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String centent = srcData.getCentent();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                }
                            });
                        }
                    } else if (!((srcData.getCode() == 200) || srcData.isVerify())) {
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String centent = srcData.getCentent();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                }
                            });
                        }
                    } else {
                        // Reached when exactly one of the two flags holds. The callback then
                        // receives the fixed error JSON from dataException instead of the server
                        // content.
                        dataException("get1 验签不通过", url, callback);
                    }
                } else {
                    LogUtils.loa_d("signInfo", "get1 不验签");
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The body is read inside the runnable, so the read happens on
                                    // the handler's thread. ResponseBody.string() consumes the
                                    // stream, so it can be called only once per response.
                                    final String centent = response.body().string();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                } catch (IOException e) {
                                    // If reading the body fails, the exception is only printed,
                                    // and the callback receives neither onSuccess nor onFailure.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            }

        });
    }

    /**
     * Stores the current epoch milliseconds, as a decimal string, under the updataEndTime
     * preference key. Every asynchronous completion calls it.
     */
    private void resetTime() {
        LogUtils.loa_d("updataEndTimeOk", "" + System.currentTimeMillis());
        AbSharedUtil.putString(TheApp.instance, "updataEndTime", "" + System.currentTimeMillis());
    }

    /**
     * true为token过期
     * @param centent
     * @return
     */
    private boolean checkToken(String centent) {
        // Parses the body as a JSON object. A body that is not JSON, or has no integer code field,
        // raises JSONException and counts as not expired.
        try {
            JSONObject json = new JSONObject(centent);
            LogUtils.loa_d("tokenguoqi", "返回数据" + centent);
            // getInt throws rather than defaulting when code is missing. For example, {"code":403}
            // gives true, {"code":200} gives false, and {"msg":"x"} falls through to false.
            boolean isTgq = json.getInt("code") == 403;
            if (isTgq) { //token过期了
                AbSharedUtil.putBoolean(TheApp.instance, "islogin", false);
            }
            return isTgq;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handles an expired token by posting a form request to the refresh-token endpoint. It signs
     * with the stored memberId and token. The caller that hit the 403 is always finished with
     * onFailure(403), whether the refresh succeeds or not.
     */
    private void refreshToken(final ICallback callback) {
        // A refresh is already running, so this caller is failed right away instead of starting a
        // second refresh.
        if(isRefreshTokening){
            callback.onFailure(403, new Throwable("token过期了"));
            return;
        }
        // Set before the request is built. Every exit path of the inner callback clears it again.
        isRefreshTokening = true;
        LogUtils.loa_d("tokenguoqi", "token过期了!!!!!!!");
        HashMap<String, String> refreshTokenMap = new HashMap();
        // The form fields are memberId, as a decimal string, and sign, an MD5String.SignUser value
        // over the same memberId and the current stored token.
        refreshTokenMap.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId") + "");
        refreshTokenMap.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token")));
        // The isForm argument is true, so this goes through the form branch and its response
        // passes the same verify and checkToken handling. If the refresh reply itself carries code
        // 403, refreshToken is reentered while the flag is set. The inner callback then takes its
        // onFailure path and clears the flag.
        post("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/refreshToken", HeadersUtils.builderHeaderForJsonIsString("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/refreshToken", refreshTokenMap), refreshTokenMap, true, new ICallback() {
            @Override
            public void onSuccess(String strData) {
                // The original caller is told the request failed before the refresh result is even
                // parsed. Any retry has to come from the caller, and it will use the token stored
                // below.
                callback.onFailure(403, new Throwable("token过期了"));
                // Cleared before parsing, so a JSONException below cannot leave the flag stuck on
                // true.
                isRefreshTokening = false;
                try {
                    JSONObject jsonObject = new JSONObject(strData);
                    // A missing success, msg or token field throws JSONException. That skips the
                    // state updates, while the caller has already been notified.
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String msg = jsonObject.getString("msg");
                    if (isSuccess) {
                        AbSharedUtil.putBoolean(TheApp.instance, "islogin", true);
                        AbSharedUtil.putString(TheApp.instance, "token", jsonObject.getString("token"));
                    } else {
                        // When the server reports failure, its msg text is shown as a toast, and
                        // islogin stays false as set by checkToken.
                        ToastUtil.show(TheApp.instance, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable strMsg) {
                // A transport failure or a rejected signature of the refresh call clears the flag
                // and fails the original caller with a distinct message.
                isRefreshTokening = false;
                callback.onFailure(403, new Throwable("token过期了,刷新异常"));
            }
        });
    }


    /**
     * Runs the GET on the calling thread and blocks until the exchange ends, so it must be called
     * off the thread that owns the handler's Looper. It skips extra signing headers, verification,
     * the token check and resetTime.
     */
    @Override
    public void synGet(String url, HashMap<String, String> headers, final ICallback callback) {
        Request.Builder builder = new Request.Builder();
        if( headers != null) {
            Iterator<String> it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.addHeader(key, headers.get(key));
            }
        }
        final Request request = builder.url(url).get().build();
        final Call call = client.newCall(request);
        try {
            final Response response = call.execute();
            // isSuccessful means a status from 200 to 299. Only then is the body passed on, and
            // any other status becomes onFailure(-1) with an empty Throwable.
            if (response.isSuccessful()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String centent = null;
                        try {
                            // If reading fails, centent stays null and onSuccess still receives
                            // null.
                            centent = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(centent);
                    }
                });
            } else {
                // The response is closed here because its body is never read on this path, which
                // releases the connection.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, new Throwable());
                    }
                });

            }
        } catch (final IOException e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(-1, e);
                }
            });
        }
    }

    /**
     * @param url      请求地址
     * @param headers  请求头
     * @param callback 回调
     */
    @Override
    public void post(final String url, HashMap<String, String> headers, final ICallback callback) {
    }


    /**
     * @param url      请求地址
     * @param headers  请求头
     * @param params   post数据
     * @param callback 回调
     */
    @Override
    public void post(final String url, final HashMap<String, String> headers, final HashMap<String, String> params, final ICallback callback) {
        // JSON variant. getRequestByPost serialises params to a JSON body, or sends {} when params
        // is null or empty. The response follows the same three-way verification and token
        // handling as get.
        client.newCall(getRequestByPost(url, headers, params)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                resetTime();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                resetTime();
                if (isVerify(url)) {
                    final SrcData srcData = Identification.isOriginalData(response, url);
                    if (srcData.isVerify() && (srcData.getCode() == 200)) {
                        LogUtils.loa_d("signInfo", "post1 验签");
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String centent = srcData.getCentent();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                }
                            });
                        }
                    } else if (!((srcData.getCode() == 200) || srcData.isVerify())) {
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String centent = srcData.getCentent();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                }
                            });
                        }
                    } else {
                        dataException("post1 验签不通过", url, callback);
                    }
                } else {
                    LogUtils.loa_d("signInfo", "post1 不验签");
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String centent = response.body().string();
                                    if (checkToken(centent)) {
                                        refreshToken(callback);
                                    } else {
                                        callback.onSuccess(centent);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            }

        });
    }

    /**
     * @param url      请求地址
     * @param headers  请求头
     * @param params   post数据
     * @param callback 回调
     */
    @Override
    public void post(final String url, final HashMap<String, String> headers, final String params, final ICallback callback) {
                // Sends the string exactly as given as an application/json body. Completion
                // handling matches the map-based JSON post.
                client.newCall(getRequestByPost(url, headers, params)).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        resetTime();
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(-1, e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        resetTime();
                        if (isVerify(url)) {
                            final SrcData srcData = Identification.isOriginalData(response, url);
                            if (srcData.isVerify() && (srcData.getCode() == 200)) {
                                LogUtils.loa_d("signInfo", "post2 验签");
                                if (callback != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String centent = srcData.getCentent();
                                            if (checkToken(centent)) {
                                                refreshToken(callback);
                                            } else {
                                                callback.onSuccess(centent);
                                            }
                                        }
                                    });
                                }
                            } else if (!((srcData.getCode() == 200) || srcData.isVerify())) {
                                if (callback != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String centent = srcData.getCentent();
                                            if (checkToken(centent)) {
                                                refreshToken(callback);
                                            } else {
                                                callback.onSuccess(centent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                dataException("post2 验签不通过", url, callback);
                            }
                        } else {
                            LogUtils.loa_d("signInfo", "post2 不验签");
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final String centent = response.body().string();
                                            if (checkToken(centent)) {
                                                refreshToken(callback);
                                            } else {
                                                callback.onSuccess(centent);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }

            /**
             * @param url      请求地址
             * @param headers  请求头
             * @param params   post表单数据
             * @param callback 回调
             */
            @Override
            public void post(final String url, final HashMap<String, String> headers, final HashMap<String, String> params, boolean isForm, final ICallback callback) {
                // With isForm true, params go out as an application/x-www-form-urlencoded body.
                // With false, the call becomes the JSON post of the same map.
                if (isForm) {
                    FormBody.Builder builder = new FormBody.Builder();
                    // A null params map produces an empty form body, not an error.
                    if (params != null) {
                        Iterator<String> it = params.keySet().iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            builder.add(key, params.get(key));
                        }
                    }
                    FormBody formBody = builder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    // Extra headers go first here too, so that RandomMing is removed from headers
                    // before the copy loop below.
                    isAddExtraHeader(headers, requestBuilder, url);
                    if( headers != null) {
                        Iterator<String> it = headers.keySet().iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            requestBuilder.addHeader(key, headers.get(key));
                        }
                    }
                    Request request = requestBuilder.url(url)
                            .post(formBody)
                            .build();
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            resetTime();
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(-1, e);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            resetTime();
                            if (isVerify(url)) {
                                final SrcData srcData = Identification.isOriginalData(response, url);
                                if (srcData.isVerify() && (srcData.getCode() == 200)) {
                                    LogUtils.loa_d("signInfo", "post3 验签");
                                    if (callback != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                final String centent = srcData.getCentent();
                                                if (checkToken(centent)) {
                                                    refreshToken(callback);
                                                } else {
                                                    callback.onSuccess(centent);
                                                }
                                            }
                                        });
                                    }
                                } else if (!((srcData.getCode() == 200) || srcData.isVerify())) {
                                    if (callback != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                final String centent = srcData.getCentent();
                                                if (checkToken(centent)) {
                                                    refreshToken(callback);
                                                } else {
                                                    callback.onSuccess(centent);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    dataException("post3 验签不通过", url, callback);
                                }
                            } else {
                                LogUtils.loa_d("signInfo", "post3 不验签");
                                if (callback != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                final String centent = response.body().string();
                                                if (checkToken(centent)) {
                                                    refreshToken(callback);
                                                } else {
                                                    callback.onSuccess(centent);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });

                } else {
                    // Delegates to the JSON post, which serialises the same map with
                    // HashmapToJson.
                    post(url, headers, params, callback);
                }
            }

            /**
             * Adds Sequence, memberId, sign and Token headers only for URLs that pass both
             * isVerify and isAddSequence. It always removes RandomMing from a non-null caller map,
             * so that key never becomes a request header.
             */
            private void isAddExtraHeader(HashMap<String, String> headers, Request.Builder builder, String url) {
                // Removal happens before the URL checks, so the entry leaves the map even for URLs
                // that get no extra headers.
                String randomMing = headers != null ? headers.remove("RandomMing") : null;
                if (isVerify(url)) {
                    if (isAddSequence(url)) {
                        int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
                        String sign = "";
                        String member = "" + memberId;
                        // The signature is computed from the stored memberId and token on every
                        // matching request.
                        sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"));
                        // For example, a stored memberId of 12 gives "12,<stored token>". This
                        // string is 3DES-ECB encrypted with the RandomMing value as the key to
                        // form the Token header.
                        String tokenSource = member + "," + AbSharedUtil.getString(TheApp.instance, "token");
                        String token = "";
                        // The token is encrypted only when a header map was passed. Any exception
                        // from the encryption leaves token as the empty string.
                        if (headers != null) {
                            try {
                                token = DES3Utils.encryptThreeDESECB(tokenSource, randomMing);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtils.loa_d("isAddExtraHeader", "添加请求头");
                        // A caller map that still has entries after RandomMing is removed takes
                        // this branch. Each extra header is added only if the caller did not
                        // supply that key, so the later copy loop does not duplicate it.
                        if (headers != null && headers.size() != 0) {
                            boolean isHaveSequence = headers.containsKey("Sequence");
                            if (!isHaveSequence) {
                                builder.addHeader("Sequence", RandomUtils.getSequence());
                                LogUtils.loa_d("isAddExtraHeader", "okhttpRequest添加Sequence");
                            }
                            boolean isHaveMemberId = headers.containsKey("memberId");
                            // memberId is never added for the SMS-send endpoint, and it is not
                            // added when the stored memberId is -1.
                            if (!isHaveMemberId && !url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/common/sms/send")) {
                                if (memberId != -1) {
                                    builder.addHeader("memberId", member);
                                    LogUtils.loa_d("isAddExtraHeader", "okhttpRequest添加memberId");
                                }
                            }
                            boolean isHaveSign = headers.containsKey("sign");
                            if (!isHaveSign) {
                                // The sign and Token headers are added here even when their values
                                // are empty strings.
                                builder.addHeader("sign", sign);
                                LogUtils.loa_d("isAddExtraHeader", "okhttpRequest添加sign");
                            }
                            boolean isHaveToken = headers.containsKey("Token");
                            if (!isHaveToken) {
                                builder.addHeader("Token", token);
                                LogUtils.loa_d("isAddExtraHeader", "okhttpRequest添加token");
                            }
                        } else {
                            // With a null or emptied map, Sequence is always added. The other
                            // three headers are added only when they have a usable value.
                            builder.addHeader("Sequence", RandomUtils.getSequence());
                            if (!url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/common/sms/send")) {
                                // member is never empty because it comes from an int. This test
                                // therefore only filters out the "-1" value.
                                if (!TextUtils.isEmpty(member) && !member.equals("-1")) {
                                    builder.addHeader("memberId", member);
                                    LogUtils.loa_d("isAddExtraHeader", "okhttpRequest无头添加memberId");
                                }
                            }
                            // A Token header appears on this branch only if an empty, non-null map
                            // was passed and encryption produced a non-empty string.
                            if (!TextUtils.isEmpty(sign)) {
                                builder.addHeader("sign", sign);
                                LogUtils.loa_d("isAddExtraHeader", "okhttpRequest无头添加sign");
                            }
                            if (!TextUtils.isEmpty(token)) {
                                builder.addHeader("Token", token);
                                LogUtils.loa_d("isAddExtraHeader", "okhttpRequest无头添加Token");
                            }
                        }
                    }
                }
            }

            /**
             * Turns the params map into a JSON string with HashmapToJson and delegates to the
             * string overload.
             */
            private Request getRequestByPost(String url, HashMap<String, String> headers, HashMap<String, String> params) {
                // The default body {} is sent for a null or empty map, so the server always
                // receives a JSON object.
                String json = "{}";
                if (params != null && params.size() != 0) {
                    json = HashmapToJson.hashToJson(params);
                    LogUtils.loa_d("loadJson", json);
                }
                return getRequestByPost(url, headers, json);
            }

            /**
             * Builds a JSON POST request. Extra signing headers come first, then the caller's
             * headers, then a UTF-8 application/json body holding json unchanged.
             */
            private Request getRequestByPost(String url, HashMap<String, String> headers, String json) {
                Request.Builder builder = new Request.Builder()
                        .url(url);
                // This has to come before the header loop for the same RandomMing reason as in
                // get.
                isAddExtraHeader(headers, builder, url);
                if (headers != null) {
                    Iterator<String> it = headers.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        builder.addHeader(key, headers.get(key));
                    }
                }
                // The charset in the media type makes OkHttp encode the string as UTF-8.
                builder.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
                return builder.build();
            }


    /**
     * Only post() is used on this handler. The class is static and holds a weak reference, so
     * queued runnables and messages do not keep the OkHttpRequest reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<OkHttpRequest> okhttpRequWeakReference;
        public MyHandler(OkHttpRequest okhttpRequest){
            this.okhttpRequWeakReference = new WeakReference<OkHttpRequest>(okhttpRequest);
        }
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the owning request object has been collected are ignored.
            if(okhttpRequWeakReference.get() == null){
                return;
            }
            // Message what 1 is matched but does nothing, and other values fall through the same
            // way.
            switch (msg.what){
                case 1:
                    break;
            }
        }
    }

    /**
     * Posts {} to a fixed test URL with HttpURLConnection and 5-second timeouts. It only logs the
     * status outcome and message. Every exception is caught and logged, and the params argument is
     * not read.
     */
    private void requestPost(Map<String, String> headers, Map<String, String> params) {
        try {
            String url = "http://test.api.gateway.travelhub.example/sassco/bank/list";

            // The body is the literal {} encoded with the platform default charset.
            byte[] entitydata = "{}".getBytes();

            URL urlPost = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) urlPost.openConnection();
            urlConn.setConnectTimeout(5 * 1000);//设置连接超时时间
            urlConn.setReadTimeout(5 * 1000);//设置读取超时时间
            urlConn.setDoOutput(true);//设置输出
            urlConn.setDoInput(true);//设置输入
            urlConn.setUseCaches(false);//设置缓存
            urlConn.setRequestMethod("POST");//设置请求方法
            urlConn.setInstanceFollowRedirects(true);//设置重定向
            urlConn.setRequestProperty("Content-Type", "application/json");//设置发送数据的格式

            // Each caller header replaces any property of the same name set above, Content-Type
            // included.
            for (String key : headers.keySet()) {
                urlConn.setRequestProperty(key, headers.get(key));
            }

            urlConn.connect();
            DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
            out.write(entitydata);
            out.flush();
            out.close();

            //接收返回的数据
            if (urlConn.getResponseCode() == 200) {
                // A 200 response body is read with streamToString and logged. Other codes log only
                // a failure line before the status message.
                String result = streamToString(urlConn.getInputStream());
                Log.e(TAG, "Post方式请求成功，result--->" + result);
            } else {
                Log.e(TAG, "Post方式请求失败");
            }
            // The status message is read and logged for every outcome, after which the connection
            // is released.
            String message = urlConn.getResponseMessage();
            Log.e(TAG, message);
            urlConn.disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 将输入流转换成字符串
     *
     * @param is 从网络获取的输入流
     * @return 字符串
     */
    public String streamToString(InputStream is) {
        // Copies the stream into memory in 1024-byte reads, closes both streams and decodes the
        // bytes.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建字节输出流
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream. Each positive len writes exactly the bytes filled
            // in this round.
            while ((len = is.read(buffer)) != -1) {
                //每次读取的字节长度，如果为-1，说明已读到流末尾
                baos.write(buffer, 0, len);
                //用数据装入字节输出流
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            // The String constructor with no charset decodes with the platform default charset.
            return new String(byteArray);//通过转码生成字符串
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Any exception is logged and turns into null, and the input stream is left open on
            // that path.
            return null;
        }
    }


    /**
     * 所传url是不是需要验签
     * @param url
     * @return
     */
    private boolean isVerify(String url){
        // The conditions are tested in order and the first match wins. Any URL starting with the
        // gateway root returns true at the second check, as do the other listed prefixes. Anything
        // else returns false and is delivered without verification.
        if (url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/sass")) {
            return true;
        } else if (url.startsWith("https://ssl2.travelhub.example/uat_api_gateway")) {
            return true;
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/memberapi")) {
            return memberUrlIsVerify(url);
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/ewallet")) {
            return true;
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/upc")){
            return true;
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/member")){
            return true;
        } else if (url.startsWith("http://tmp.api.unionpay.qrcode.travelhub.example")){
            return true;
        }
        return false;
    }

    /**
     * member接口 判断是否验签
     * @param url
     * @return
     */
    private boolean memberUrlIsVerify(String url) {
        // Exact string match against a fixed list of member endpoints, including login, register,
        // logout, SMS and refresh-token. A trailing slash or query string makes the match fail and
        // returns false.
        if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/common/sms/send")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/unionpay/paySortList")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/common/sms/checkCode")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/login")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/loginVerificationCode")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/checkNewDevice")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/register")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/logout")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/unionpay/consumCodeCardPayList")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/unionpay/consumCodeCardList")) {
            return true;
        } else if (url.equals("https://ssl2.travelhub.example/uat_api_gateway/memberapi/api/new/refreshToken")) {
            return true;
        }
        return false;
    }

    /**
     * 验签失败时数据返回
     */
    private void dataException(String tip, String url, final ICallback callback) {
        // Logs the tip with the URL, then reports failed verification through onSuccess, not
        // onFailure. Callers have to inspect the code field to tell it apart from real data.
        LogUtils.loa_d("signInfo", tip + "," + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // A null callback means the runnable is posted but does nothing, and callers
                    // receive code 90000000 with an empty data object.
                    callback.onSuccess("{\"code\":90000000,\"data\":{},\"message\":\"数据来源异常\",\"msg\":\"数据来源异常\"}");
                }
            }
        });
    }

    /**
     * Prefix test for the URLs that get extra signing headers. A URL starting with the memberapi
     * prefix also starts with the member prefix, so both tests would accept it.
     */
    private boolean isAddSequence(String url){
        if (url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/memberapi")) {
            return true;
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/ewallet")) {
            return true;
        } else if(url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/upc")){
            return true;
        } else if (url.startsWith("https://ssl2.travelhub.example/uat_api_gateway/member")) {
            return true;
        } else if (url.startsWith("http://tmp.api.unionpay.qrcode.travelhub.example")){
            return true;
        }
        return false;
    }
}

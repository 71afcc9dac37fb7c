/*
 * Adds a bearer token header to outgoing OkHttp requests, using the access token saved in the
 * app's preferences.
 */
package app.net.subscriber;

import android.text.TextUtils;

import app.util.AppContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Request newRequest;
        // The instanceof test always passes for a non-null body, so the token is added to every
        // request except one that has a body and whose URL contains the generateToken path.
        if (body == null || !(body instanceof RequestBody) || !request.url().toString().contains("/app/generateToken")) {
            String token = AppContext.getPrefsManager().prefs.getString("accessToken", "");
            // getString falls back to an empty string, so with no saved token the request goes out
            // without the header.
            if (!TextUtils.isEmpty(token)) {
                // rebuild the request with url, method, headers, body and tags copied
                Request.Builder addHeader = request.newBuilder();
                // addHeader appends rather than replaces, so a request that already carries a
                // token header ends up with two; with token abc the value sent is "bearer abc".
                addHeader.addHeader("token", "bearer " + token);
                newRequest = addHeader.build();
            } else {
                newRequest = request.newBuilder().build();
            }
        } else {
            newRequest = request.newBuilder().build();
        }

        return chain.proceed(newRequest);
    }

}

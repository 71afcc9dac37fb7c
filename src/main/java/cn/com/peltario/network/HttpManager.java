/*
 * Acts as an OkHttp cookie jar whose outgoing cookies come from a PersistentCookieStore. Both the
 * store and the context are kept in static fields, so every instance shares them.
 */
package cn.com.peltario.network;

import android.content.Context;

import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class HttpManager implements CookieJar {
    private static Context mContext;
    private static PersistentCookieStore cookieStore;

    public HttpManager(Context context) {
        this.mContext = context;
        // Only the first instance creates the store; later constructors overwrite the static
        // context but keep the existing store.
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(mContext);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}

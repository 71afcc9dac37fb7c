/*
 * Passes each message from OkHttp's logging interceptor to LogUtils.loa_d under the tag
 * "HttpLogInfo".
 */
package cn.com.peltario.lt_libs.net.interceptor;

import cn.com.peltario.util.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.loa_d("HttpLogInfo",message);
    }
}

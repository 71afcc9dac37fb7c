package app.net.subscriber

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the JSON headers every core-gateway request carries (RetrofitClient: "设置请求头信息，全局拦截"). */
class RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}

package app.net.subscriber

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stands where createCpService's hybrid encryption ("混合加密解密") sits; requests and answers
 * pass unchanged.
 */
class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

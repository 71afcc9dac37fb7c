package app.net.subscriber

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stands where createCpService's hybrid encryption ("混合加密解密") sits. The tree holds no trace of
 * the scheme's key exchange for the EVCS gateway, so requests and answers pass unchanged.
 */
class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

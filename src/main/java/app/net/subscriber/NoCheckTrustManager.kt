/*
 * X509 trust manager that passes every client and server certificate check, and the
 * accepted-issuer list, to the platform's default trust manager. That default manager is built
 * once per instance, when the field initialises.
 */
package app.net.subscriber

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class NoCheckTrustManager : X509TrustManager {

    // 系统默认的证书校验
    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
            factory.init(null as KeyStore?)
            // A null KeyStore makes the factory use the system's default trust store. first()
            // throws if the factory yields no X509 trust manager.
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, s: String) {
        defaultTrustManager.checkClientTrusted(chain, s)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, s: String) {
        defaultTrustManager.checkServerTrusted(chain, s)
    }

    override fun getAcceptedIssuers(): Array<out X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}

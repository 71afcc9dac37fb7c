/*
 * Hostname verifier that hands every check to the platform's default HTTPS hostname verifier, so
 * it accepts only the names that verifier accepts.
 */
package app.net.subscriber

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class AllowAllHostnameVerifier : HostnameVerifier {
    override fun verify(s: String, sslSession: SSLSession): Boolean {
        // 交由系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
    }
}

/*
 * Wraps the platform's default X509 trust manager and passes every client check, server check and
 * issuer query straight to it, so it accepts and rejects what the system store does.
 */
package cn.com.peltario.lt_libs.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** The trust manager of the gateway client: it checks the gateway's certificate chain as the system's default trust manager does. */
public class MyX509TrustManager implements X509TrustManager {
    /**
     * This is built at construction, so a failure to get the default manager throws from the
     * constructor.
     */
    private final X509TrustManager defaultTrustManager = systemTrustManager();

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            factory.init((KeyStore) null);
            // The cast needs the first returned manager to be an X509TrustManager; otherwise a
            // ClassCastException escapes uncaught.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}

package aero.panasonic.inflight.services.security;

import javax.net.ssl.TrustManagerFactory;

public class CertificateKeyManager {
    /**
     * Returns the shared TrustManagerFactory.
     *
     * @return Trust manager factory
     */
    public static TrustManagerFactory getTrustManagerFactory() {
        return CertificateKeyManagerInternal.getInstance().getTrustManagerFactory();
    }
}

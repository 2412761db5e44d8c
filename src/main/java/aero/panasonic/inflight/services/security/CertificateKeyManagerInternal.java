/*
 * Builds a trust store from bundled certificates and hands out trust managers and SSL contexts
 * based on it. A static initializer registers each certificate name with its compressed bytes and
 * its encrypted expected length, all keyed by the same decoded name. The constructor, reached
 * through the synchronized getInstance, first calls loadCertificates to decompress, length-check
 * and parse each certificate. It then copies the parsed ones into an in-memory key store and
 * initializes a TrustManagerFactory from that store. getSSLContext builds a fresh context from
 * that factory on each call.
 */
package aero.panasonic.inflight.services.security;

import aero.panasonic.inflight.services.utils.FileUtil;
import aero.panasonic.inflight.services.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Loads bundled, compressed certificates into a key store and provides a trust manager factory
 * and an SSL context built from it.
 */
class CertificateKeyManagerInternal {
    private static final String TAG = CertificateKeyManagerInternal.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance and only assigned there while still null.
     */
    private static CertificateKeyManagerInternal instance;

    // Key and encoded data for the embedded strings
    private static long stringKey;
    /**
     * Table read by decodeString; each offset plus length passed to it must stay within this
     * array.
     */
    private static char[] encodedChars;

    /**
     * Set once in the constructor from the key store built there; getSSLContext reads its trust
     * managers.
     */
    private TrustManagerFactory trustManagerFactory;

    // Names of the bundled certificates and their loaded, compressed and encrypted-length data
    private static final ArrayList certNames = new ArrayList();
    /**
     * Parsed certificates keyed by name, filled by loadCertificates; a missing name means its data
     * failed the length check or parsing.
     */
    private static final HashMap certificates = new HashMap();
    /**
     * This map and encryptedLengthData use the same keys as certNames, so one name finds both its
     * data and its expected length.
     */
    private static final HashMap zippedCertData = new HashMap();
    private static final HashMap encryptedLengthData = new HashMap();

    // Compressed certificate data and encrypted expected lengths
    private static final byte[] firstCertData = new byte[]{};
    private static final byte[] firstCertLength = new byte[]{};
    private static final byte[] secondCertData = new byte[]{};
    private static final byte[] secondCertLength = new byte[]{};
    private static final byte[] thirdCertData = new byte[]{};
    private static final byte[] thirdCertLength = new byte[]{};
    private static final byte[] fourthCertData = new byte[]{};
    private static final byte[] fourthCertLength = new byte[]{};
    private static final byte[] fifthCertData = new byte[]{};
    private static final byte[] fifthCertLength = new byte[]{};

    static {
        // Must come first, because every decodeString call below reads stringKey and encodedChars,
        // which stay unset until this assigns them.
        initStringData();
        certNames.add(decodeString(20, 0, '\u4ac6').intern());
        certNames.add(decodeString(20, 72, '\0').intern());
        certNames.add(decodeString(22, 201, '\0').intern());
        certNames.add(decodeString(20, 287, '\0').intern());
        certNames.add(decodeString(15, 144, '\0').intern());
        // Decoding with the same arguments yields an equal string, so these keys match the names
        // added to certNames above.
        zippedCertData.put(decodeString(20, 0, '\u4ac6').intern(), firstCertData);
        encryptedLengthData.put(decodeString(20, 0, '\u4ac6').intern(), firstCertLength);
        zippedCertData.put(decodeString(20, 72, '\0').intern(), secondCertData);
        encryptedLengthData.put(decodeString(20, 72, '\0').intern(), secondCertLength);
        zippedCertData.put(decodeString(22, 201, '\0').intern(), thirdCertData);
        encryptedLengthData.put(decodeString(22, 201, '\0').intern(), thirdCertLength);
        zippedCertData.put(decodeString(20, 287, '\0').intern(), fourthCertData);
        encryptedLengthData.put(decodeString(20, 287, '\0').intern(), fourthCertLength);
        zippedCertData.put(decodeString(15, 144, '\0').intern(), fifthCertData);
        encryptedLengthData.put(decodeString(15, 144, '\0').intern(), fifthCertLength);
    }

    private CertificateKeyManagerInternal() {
        Log.v(TAG, "creating CertificateKeyManager: ");

        // Runs before the key store is built, because the entries below come from the certificates
        // map that this call fills.
        loadCertificates();

        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, and entries are then added in
            // memory.
            keyStore.load(null, null);

            // A null lookup means this certificate was skipped or failed to parse, so no entry is
            // added; each entry's alias is decoded separately from its name.
            if (certificates.get(decodeString(20, 0, '\u4ac6').intern()) != null) {
                Log.v(TAG, decodeString(28, 20, '\u92f8').intern());
                keyStore.setCertificateEntry(decodeString(24, 48, '\0').intern(),
                        (Certificate) certificates.get(decodeString(20, 0, '\u4ac6').intern()));
            }

            if (certificates.get(decodeString(20, 72, '\0').intern()) != null) {
                Log.v(TAG, decodeString(28, 92, '\0').intern());
                keyStore.setCertificateEntry(decodeString(24, 120, '\0').intern(),
                        (Certificate) certificates.get(decodeString(20, 72, '\0').intern()));
            }

            if (certificates.get(decodeString(15, 144, '\0').intern()) != null) {
                Log.v(TAG, decodeString(23, 159, '\u922c').intern());
                keyStore.setCertificateEntry(decodeString(19, 182, '\u4553').intern(),
                        (Certificate) certificates.get(decodeString(15, 144, '\0').intern()));
            }

            if (certificates.get(decodeString(22, 201, '\0').intern()) != null) {
                Log.v(TAG, decodeString(30, 223, '\0').intern());
                keyStore.setCertificateEntry(decodeString(26, 253, '\u8cc1').intern(),
                        (Certificate) certificates.get(decodeString(22, 201, '\0').intern()));
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even if the key store steps failed; if KeyStore.getInstance threw, keyStore is
        // still null, and init(null) makes the factory use the platform default trust material
        // instead.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            trustManagerFactory.init(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance and run the loading
     * once.
     */
    public static synchronized CertificateKeyManagerInternal getInstance() {
        if (instance == null) {
            instance = new CertificateKeyManagerInternal();
        }
        return instance;
    }

    private static void loadCertificates() {
        CertificateFactory cf = null;
        InputStream inputStream = null;

        // Once at least one certificate is stored, later calls do nothing; if none was stored, a
        // later call tries again.
        if (!certificates.isEmpty()) {
            // already loaded
            return;
        }

        try {
            cf = CertificateFactory.getInstance(decodeString(5, 279, '\0').intern());
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        Iterator it = certNames.iterator();
        InputStream byteInputStream;
        while (it.hasNext()) {
            String targetString = (String) it.next();

            // Decompress the certificate data and decrypt its expected length
            byteInputStream = new ByteArrayInputStream(FileUtil.unzip((byte[]) zippedCertData.get(targetString)));

            // The bytes returned by InFlightCipher.decrypt are read as text and then parsed as a
            // decimal length.
            inputStream = new ByteArrayInputStream(InFlightCipher.decrypt((byte[]) encryptedLengthData.get(targetString)));
            String lenString = FileUtil.inputStreamToString(inputStream, false);

            // Stays 0 if the text is not a number, so only an empty decompressed certificate could
            // then pass the check below.
            int decryptedLength = 0;
            try {
                decryptedLength = Integer.parseInt(lenString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                // Nothing has been read from the stream yet, so available() is the full
                // decompressed size. For example, 1,234 bytes with text "1234" passes, while text
                // "1200" logs a warning and skips this certificate.
                if (byteInputStream.available() != decryptedLength) {
                    Log.w(TAG, targetString + " key store length is incorrect");
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }

            Log.v(TAG, "loading " + targetString);

            try {
                // On a parse failure the name is left out of the map, and the constructor then
                // treats that certificate as absent.
                certificates.put(targetString, cf.generateCertificate(byteInputStream));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }

    public TrustManagerFactory getTrustManagerFactory() {
        return trustManagerFactory;
    }

    /**
     * Builds a new context on each call. It passes no key managers, so no client certificate is
     * offered, and a null random source, so the default one is used. It returns null if the
     * protocol name is not supported.
     */
    public SSLContext getSSLContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(decodeString(3, 284, '\0').intern());
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e(TAG, "NoSuchAlgorithmException: " + e.toString());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            Log.e(TAG, "KeyManagementException: " + e.toString());
        }

        return sslContext;
    }

    // Decodes an embedded string of the given length starting at the given offset
    private static String decodeString(int length, int offset, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // XORs each table char with i times stringKey and with key, and the cast keeps the low
            // 16 bits. At i = 0 the middle term is zero, so the result is encodedChars[offset] ^
            // key, and with key '\0' the table char passes through unchanged.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Called from the static initializer before any decoding; a second call would only reassign
     * the same values.
     */
    static void initStringData() {
        stringKey = -2006036141637561341L;
        encodedChars = new char[]{};
    }
}

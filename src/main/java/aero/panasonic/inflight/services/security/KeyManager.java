package aero.panasonic.inflight.services.security;

/**
 * Provides the key used by the security package.
 */

class KeyManager {

    // Placeholder key bytes
    private static byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns the shared array itself, so a caller changing it changes it for every later caller.
     */
    public static byte[] getKey() {
        return keyBytes;
    }

}

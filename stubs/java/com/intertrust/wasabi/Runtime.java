// Stand-in for the vendor DRM runtime (com.intertrust.wasabi.Runtime, native, not served by any
// registry): a plain stand-in that keeps the runtime's state so MarlinDRM can run; it decrypts
// nothing. Called members only.
package com.intertrust.wasabi;

import java.io.File;

public final class Runtime {
    public enum Property { TLS_VERSION_MINOR_LOW, TLS_VERSION_MINOR_HIGH }

    private static String storagePath;

    private Runtime() {
    }

    public static synchronized void initialize(String path) throws ErrorCodeException {
        if (path == null || !new File(path).isDirectory()) {
            throw new ErrorCodeException(-1, "invalid runtime storage path: " + path);
        }
        storagePath = path;
    }

    public static synchronized void setProperty(Property property, Object value) throws ErrorCodeException {
        checkInitialized();
    }

    public static synchronized void shutdown() throws ErrorCodeException {
        checkInitialized();
        storagePath = null;
    }

    // The stand-in engine and proxy read the storage folder through this.
    public static synchronized String checkInitialized() throws ErrorCodeException {
        if (storagePath == null) {
            throw new ErrorCodeException(-2, "runtime not initialized");
        }
        return storagePath;
    }
}

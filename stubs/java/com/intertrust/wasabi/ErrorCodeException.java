// Stand-in for the vendor DRM runtime's exception (com.intertrust.wasabi, not served by any
// registry; the real one comes with the native libWasabiJni.so). Called members only.
package com.intertrust.wasabi;

public class ErrorCodeException extends Exception {
    private final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

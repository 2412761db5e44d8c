/*
 * Base class for service bridges: subclasses answer a BridgeRequest through call() and list the
 * method names they handle in sMethods.
 */
package aero.panasonic.inflight.services.shellapp;

import android.os.Handler;

/**
 * BaseBridgeImplementor is a base class for all service implementation bridges
 */
abstract class BaseBridgeImplementor {
    protected String[] sMethods;
    protected abstract String call(BridgeRequest request, Handler handler);

    protected String[] getMethods() {
        return sMethods;
    }

    /**
     * Matching is exact and case-sensitive, and returns false while sMethods is null.
     */
    protected boolean supportsMethod(final String methodName) {
        if(sMethods != null) {
            for (final String method : sMethods) {
                if (methodName.equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Base for handlers of bridge calls: subclasses fill sMethods with the method names they accept,
 * and the dispatcher asks supportsMethod before passing a BridgeCall to call.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import android.os.Handler;

public abstract class BaseBridgeImplementor {
    protected String[] sMethods;

    protected BaseBridgeImplementor() {
    }

    protected abstract String call(BridgeCall bridgeCall, Handler handler);

    protected String[] getMethods() {
        return this.sMethods;
    }

    /**
     * Exact, case-sensitive match on the name; a null sMethods matches nothing.
     */
    protected boolean supportsMethod(String method) {
        if (this.sMethods != null) {
            String[] methods = this.sMethods;
            int count = methods.length;
            for (int index = 0; index < count; index++) {
                if (method.equals(methods[index])) {
                    return true;
                }
            }
        }
        return false;
    }
}

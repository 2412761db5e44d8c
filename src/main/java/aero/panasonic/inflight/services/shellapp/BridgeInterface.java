package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

/**
 * Routes JavaScript calls to the single registered implementor that supports the method.
 * addBridgeImplementor keeps method sets from overlapping, so at most one implementor matches.
 */
class BridgeInterface {

    private static final String TAG = BridgeInterface.class.getSimpleName();

    private final ShellAppWebView mParentWebView;

    // TODO: Do we need to add weak reference here?
    private ArrayList<BaseBridgeImplementor> mBridgeImplementors = new ArrayList<>();

    public BridgeInterface(final ShellAppWebView parentWebView) {
        mParentWebView = parentWebView;
    }

    /**
     * Handler for a JavaScript call to the native code.
     *
     * @param jscString a string from which a {@link MethodCall} is created.
     * @return the result of the matching bridge implementor, or null if none handles the call.
     */
    @JavascriptInterface
    public String call(final String jscString) {

        Log.i(TAG, "bridge interface received call :" + jscString);

        try {
            // Handler bound to the calling thread, handed to the implementor.
            final Handler handler = new Handler();

            final MethodCall call = MethodCall.create(jscString, mParentWebView);

            for (BaseBridgeImplementor bridge : mBridgeImplementors) {
                if (bridge.supportsMethod(call.getMethod())) {

                    return bridge.call(call, handler);
                }
            }

            Log.w(TAG, "bridge interface no match found for :" + call.getMethod());

        } catch (Exception jsonException) {
            Log.exception(jsonException);
        }

        return null;
    }

    /**
     * Adds another Bridge implementation to resolve JavaScript calls
     *
     * @param bridgeImplementor the new bridge implementor to add.  The bridge implementor with all
     *                          the listed methods cannot have existing implmentation of those
     *                          methods with any other existing BridgeImplementor.
     * @throws IllegalStateException if you attempt to add an implementor that with methods which
     *         already have another bridge.
     */
    public void addBridgeImplementor(BaseBridgeImplementor bridgeImplementor) {
        if (null == bridgeImplementor) {
            Log.e(TAG, "You attempted to add a null interface");
        } else {
            // Runs before any change, so a conflict leaves the list untouched. Re-adding an
            // implementor that is already registered and has any method throws here; the warning
            // below is reached only when it lists no methods.
            for (BaseBridgeImplementor implementor : mBridgeImplementors) {
                for (String method : bridgeImplementor.getMethods() ) {
                    if (implementor.supportsMethod(method)) {
                        throw new IllegalStateException("Error: method " + method +
                                " is already handled by another bridge implementor : " + implementor +
                                "Not adding bridge implementor " + bridgeImplementor);
                    }

                }
            }
            if (!mBridgeImplementors.contains(bridgeImplementor)) {
                mBridgeImplementors.add(bridgeImplementor);
            } else {
                // TODO Add exception?
                Log.w(TAG, "listener " + bridgeImplementor + " is already registered to handle bridge calls");
            }
        }
    }

    /**
     * Removes the previously set Bridge implementation.
     *
     * @param implementor the implementor to remove.
     */
    public void removeBridgeImplementor(BaseBridgeImplementor implementor) {
        if (null == implementor) {
            Log.e(TAG, "You attempted to remove a null interface");
        } else {
            // After removal, its methods can be claimed by another implementor.
            if (mBridgeImplementors.contains(implementor)) {
                mBridgeImplementors.remove(implementor);
            } else {
                // TODO Add exception?
                Log.w(TAG, "listener " + implementor + " is not registered to handle bridge calls");
            }
        }
    }
}

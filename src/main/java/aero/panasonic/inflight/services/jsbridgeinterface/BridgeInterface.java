/*
 * Single entry point that page script reaches through the web view: each request is parsed into a
 * BridgeCall and handed to the first registered implementor that lists its method name.
 * Registration rejects an implementor whose names overlap any already registered, so at most one
 * implementor in the list can match a name. The implementor's string result goes back to the page
 * as the return value of the script call.
 */
package aero.panasonic.inflight.services.jsbridgeinterface;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

public class BridgeInterface
{
    private static final String TAG = BridgeInterface.class.getSimpleName();
    private final PacWebView webView;
    private ArrayList<BaseBridgeImplementor> implementors = new ArrayList<>();
    
    public BridgeInterface(PacWebView webView)
    {
        this.webView = webView;
    }
    
    /**
     * Any name overlap with a registered implementor throws IllegalStateException before the list
     * changes; that includes re-adding an instance that lists at least one method, since it
     * supports its own names.
     */
    public void addBridgeImplementor(BaseBridgeImplementor implementor)
    {
        if (implementor == null) {
            Log.e(TAG, "You attempted to add a null interface");
            return;
        }
        for (BaseBridgeImplementor registered : this.implementors)
        {
            for (String method : implementor.getMethods())
            {
                if (registered.supportsMethod(method)) {
                    throw new IllegalStateException("Error: method " + method + " is already handled by another bridge implementor : " + registered + "Not adding bridge implementor " + implementor);
                }
            }
        }
        if (!this.implementors.contains(implementor))
        {
            this.implementors.add(implementor);
            return;
        }
        Log.w(TAG, "listener " + implementor + " is already registered to handle bridge calls");
    }
    
    @JavascriptInterface
    public String call(String request)
    {
        Log.i(TAG, "bridge interface received call :" + request);
        try
        {
            // Passed unchanged to whichever implementor handles the call.
            Handler handler = new Handler();
            BridgeCall bridgeCall = BridgeCall.parse(request, this.webView);
            for (BaseBridgeImplementor implementor : this.implementors)
            {
                // A request that fails to parse leaves bridgeCall null; the resulting exception is
                // caught below, so the page receives null.
                if (implementor.supportsMethod(bridgeCall.getMethod())) {
                    return implementor.call(bridgeCall, handler);
                }
            }
            Log.w(TAG, "bridge interface no match found for :" + bridgeCall.getMethod());
        }
        catch (Exception exception)
        {
            Log.exception(exception);
        }
        return null;
    }
    
    public void removeBridgeImplementor(BaseBridgeImplementor implementor)
    {
        if (implementor == null) {
            Log.e(TAG, "You attempted to remove a null interface");
            return;
        }
        if (this.implementors.contains(implementor)) {
            this.implementors.remove(implementor);
            return;
        }
        Log.w(TAG, "listener " + implementor + " is not registered to handle bridge calls");
    }
}

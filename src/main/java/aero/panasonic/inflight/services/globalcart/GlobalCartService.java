package aero.panasonic.inflight.services.globalcart;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.globalcart.data.ShoppingCart;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Binder;

import java.util.HashMap;
import java.util.Map;

/**
 * In-process binder of the global cart service, handed out by IfeDataService for GLOBAL_CART_V1.
 * Holds the shopping carts fetched per client package (ShoppingCartFetchThread fills the cache
 * through the service's request queue). The tree has no binder interface or client callback for
 * this service, so it keeps the carts and which packages are ready or failed, and logs each notice.
 */
public class GlobalCartService extends Binder {

    static final String TAG = GlobalCartService.class.getSimpleName();

    private static GlobalCartService INSTANCE;

    final Map<String, Map<String, ShoppingCart>> shoppingCarts = new HashMap<>();

    final RequestQueue requestQueue;

    private final Map<String, Integer> fetchErrors = new HashMap<>();

    private GlobalCartService(Context context) {
        requestQueue = RequestQueue.getInstance(context, InFlightServices.GLOBAL_CART_V1);
    }

    public static synchronized GlobalCartService getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GlobalCartService(context);
        }
        return INSTANCE;
    }

    final void onShoppingCartsReady(String packageName) {
        Log.v(TAG, "onShoppingCartsReady() " + packageName);
        fetchErrors.remove(packageName);
    }

    final void onShoppingCartError(String packageName, int error) {
        Log.e(TAG, "onShoppingCartError() " + packageName + ", error " + error);
        fetchErrors.put(packageName, error);
    }
}

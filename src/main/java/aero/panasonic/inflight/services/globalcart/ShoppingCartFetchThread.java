/*
 * Fetches every shopping cart for one package name and merges the result into the service's shared
 * cart cache. run builds a GetAllItemRequest carrying the package name, tags and logs it, then
 * submits it to the service's request queue; the outcome arrives later through the listener rather
 * than through run. Carts are stored in globalCartService.shoppingCarts, a map from package name
 * to a map from cart id to cart, and a failure passes the package name and error code to
 * onShoppingCartError.
 */
package aero.panasonic.inflight.services.globalcart;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.globalcart.data.ShoppingCart;
import aero.panasonic.inflight.services.globalcart.request.GetAllItemRequest;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ShoppingCartFetchThread extends Thread {
    final String packageName;

    final GlobalCartService globalCartService;

    ShoppingCartFetchThread(final GlobalCartService service, final String packageName) {
        globalCartService = service;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        final StringRequest request = new GetAllItemRequest().setOnShoppingCartReceiveListener(new GetAllItemRequest.OnShoppingCartReceiveListener() {
            @Override
            public final void onError(final int error) {
                Log.e(GlobalCartService.TAG, "GetAllItemRequest.OnShoppingCartReceiveListener.onError() " + error);

                globalCartService.onShoppingCartError(
                        packageName, error);
            }

            @Override
            public final void onShoppingCartReceived(final Set<ShoppingCart> shoppingCarts) {
                // fetching is done, insert or update shopping carts
                Map<String, ShoppingCart> shoppingCartMap = globalCartService.shoppingCarts.get(packageName);
                // isNew is taken before the map is created, so onShoppingCartsReady fires only on
                // the first successful fetch for this package and not on later refreshes.
                final boolean isNew = shoppingCartMap == null;

                if(isNew) {
                    shoppingCartMap = new HashMap<>();
                    // first fetched shopping carts for this packageName
                    globalCartService.shoppingCarts.put(packageName, shoppingCartMap);
                }

                // Putting by cart id lets a refetched cart replace the stored one, while carts
                // absent from this response stay in the map.
                for(ShoppingCart shoppingCart : shoppingCarts)
                    shoppingCartMap.put(shoppingCart.getShoppingCartId(), shoppingCart);

                if(isNew) globalCartService.onShoppingCartsReady(
                        packageName);
            }
        }).setPackageName(packageName).getRequest();
        // use tag for easy search
        request.setTag(GetAllItemRequest.class.getSimpleName());

        JsonRequest.printRequest(request);
        globalCartService.requestQueue.submitRequest(request);
    }
}

package aero.panasonic.inflight.services.globalcart.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;

import java.util.Map;

/**
 * Base of the global cart's requests (written for this build: the class stood nowhere). The
 * carts are kept per client app, so each request names the app's package under
 * {@link Constants#PACKAGE_NAME}.
 */
public abstract class ShoppingCartRequest extends JsonRequest {
    private String packageName;

    public ShoppingCartRequest setPackageName(final String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        if (packageName != null) {
            headers.put(Constants.PACKAGE_NAME, packageName);
        }
        return headers;
    }
}

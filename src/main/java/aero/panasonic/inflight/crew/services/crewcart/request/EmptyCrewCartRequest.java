/*
 * Builds the POST request that empties a crew cart: a fixed path, plus a JSON body of the form
 * {"params":{...}} drawn from the request's filter parcelable.
 */
package aero.panasonic.inflight.crew.services.crewcart.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyCrewCartRequest extends CrewCartBaseRequest {
    private final static String TAG2 = EmptyCrewCartRequest.class.getSimpleName();

    private CrewCartRequestParcelable requestParcelable;

    public EmptyCrewCartRequest(CrewCartRequestParcelable param) {
        requestParcelable = param;
    }

    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();

        // The path carries no query parameters; every field travels in the body.
        requestPath.append("/inflight/services/cmi/catalogs/shopping/carts/v1/empty");

        Log.v(TAG2, "The Request URL is: " + requestPath);


        return requestPath.toString();

    }

    private String getPayload() {
        // Stays empty when the parcelable or its filter is missing or a put throws, which gives a
        // zero-length body.
        String params = "";
        if ( requestParcelable!= null
                && requestParcelable.getFilterParcelable() != null) {
            CrewCartFilterParcelable param = requestParcelable.getFilterParcelable();

            try {
                JSONObject requestObj = new JSONObject();

                JSONObject jsonParams = new JSONObject();

                // Unlike the modify payload, this one also sends cart_id; fields whose getter
                // returns null are left out, because org.json's put drops a null value.
                jsonParams.put("cart_id",param.getCartId());
                jsonParams.put("seat", param.getSeatNumber());
                jsonParams.put("catalog_id", param.getCatalogId());
                jsonParams.put("lang", param.getLanguage());
                jsonParams.put("seat_class", param.getSeatClass());
                jsonParams.put("country_code", param.getCountryCode());
                jsonParams.put("submit", param.isSubmit());
                // Items are placed exactly as the getter returns them, so their JSON form depends
                // on that value's type.
                jsonParams.put("items", param.getItems());

                requestObj.put("params", jsonParams);

                params = requestObj.toString();
            } catch (JSONException ex) {
                Log.e(TAG2, "Exception " + ex.toString());
            }
        }
        return params;
    }

    @Override
    public byte[] getBody() {
        try {
            String payload = getPayload();
            Log.v(TAG2, "Post Params " + payload);
            // The payload logged above is reused here.
            return payload.getBytes("UTF-8");
        } catch (final UnsupportedEncodingException e) {
            Log.exception(e);
            return null;
        }
    }

    @Override
    public int getMethod() {
        // 1 matches Volley's Request.Method.POST, so the body from getBody is sent.
        return 1;
    }
}

/*
 * Builds the POST request to the modify path, which serves the cart update, submit and create
 * types. The body is {"params":{...}}, built from the filter parcelable with seat, catalog,
 * language, seat class, country code, submit flag and items.
 */
package aero.panasonic.inflight.crew.services.crewcart.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCrewCartRequest extends CrewCartBaseRequest {
    private final static String TAG4 = UpdateCrewCartRequest.class.getSimpleName();

    private CrewCartRequestParcelable requestParcelable;

    public UpdateCrewCartRequest(CrewCartRequestParcelable param) {
        requestParcelable = param;
    }

    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();

        requestPath.append("/inflight/services/cmi/catalogs/shopping/carts/v1/modify");

        Log.v(TAG4, "The Request URL is: " + requestPath);


        return requestPath.toString();

    }

    private String getPayload() {
        // Stays empty if the parcelable or filter is missing or a put throws, which sends a
        // zero-length body.
        String params = "";
        if ( requestParcelable!= null
                && requestParcelable.getFilterParcelable() != null) {
            CrewCartFilterParcelable param = requestParcelable.getFilterParcelable();

            try {
                JSONObject requestObj = new JSONObject();

                JSONObject jsonParams = new JSONObject();

                // No cart_id is sent here, unlike the empty request; null getter values are
                // omitted, since org.json's put removes the key for null.
                jsonParams.put("seat", param.getSeatNumber());
                jsonParams.put("catalog_id", param.getCatalogId());
                jsonParams.put("lang", param.getLanguage());
                jsonParams.put("seat_class", param.getSeatClass());
                jsonParams.put("country_code", param.getCountryCode());
                // The request type never enters the payload, so update, submit and create differ
                // only by these field values, such as this submit flag.
                jsonParams.put("submit", param.isSubmit());
                jsonParams.put("items", param.getItems());

                requestObj.put("params", jsonParams);

                params = requestObj.toString();
            } catch (JSONException ex) {
                Log.e(TAG4, "Exception " + ex.toString());
            }
        }
        return params;
    }

    @Override
    public byte[] getBody() {
        try {
            String payload = getPayload();
            Log.v(TAG4, "Post Params " + payload);
            // The payload logged above is the one returned here.
            return payload.getBytes("UTF-8");
        } catch (final UnsupportedEncodingException e) {
            Log.exception(e);
            return null;
        }
    }

    @Override
    public int getMethod() {
        // 1 matches Volley's Request.Method.POST, so getBody supplies the payload.
        return 1;
    }
}

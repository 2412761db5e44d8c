/*
 * Builds the GET request that lists crew carts. It encodes the filter's catalog id, seat, seat
 * class and language as a query string on the show path, and keeps that string for
 * CrewCartService's tagging bundle.
 */
package aero.panasonic.inflight.crew.services.crewcart.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

public class ShowCrewCartRequest extends CrewCartBaseRequest {
    private final static String TAG3 = ShowCrewCartRequest.class.getSimpleName();

    private CrewCartRequestParcelable requestParcelable;

    /**
     * Set only as a side effect of getRequestPath, and null until the path has been built.
     */
    private String queryParams;

    public ShowCrewCartRequest(CrewCartRequestParcelable param) {
        super();
        requestParcelable = param;
    }

    @Override
    public int getMethod() {
        // 0 matches Volley's Request.Method.GET, so the filter goes in the query string rather
        // than a body.
        return 0;
    }

    public String getParam(){
        return queryParams;
    }

    @Override
    protected String getRequestPath() {
        StringBuilder requestPath = new StringBuilder();

        requestPath.append("/inflight/services/cmi/catalogs/shopping/carts/v1/show");

        StringBuilder params = new StringBuilder();
        if ( requestParcelable!= null
                && requestParcelable.getFilterParcelable() != null) {
            CrewCartFilterParcelable param = requestParcelable.getFilterParcelable();

            Log.v(TAG3, "Show Crew Carts: " + param);

            // Null and empty values are skipped, so a parameter is absent rather than sent blank.
            if (param.getCatalogId() != null && !param.getCatalogId().isEmpty()) {
                // The first present parameter opens the query with ? and each later one joins with
                // &; for example catalog id 7 and language en, with no seat data, give
                // ?catalog_id=7&lang=en.
                params.append(params.length() == 0? "?":"&");
                params.append("catalog_id");
                params.append("=");
                params.append(param.getCatalogId());
            }

            if (param.getSeatNumber()!=null && !param.getSeatNumber().isEmpty()) {
                params.append(params.length() == 0? "?":"&");
                params.append("seat");
                params.append("=");
                params.append(param.getSeatNumber());

            }

            if (param.getSeatClass()!= null && !param.getSeatClass().isEmpty()) {
                params.append(params.length() == 0? "?":"&");
                params.append("seat_class");
                params.append("=");
                params.append(param.getSeatClass());
            }

            if (param.getLanguage() != null && !param.getLanguage().isEmpty()) {
                params.append(params.length() == 0? "?":"&");
                params.append("lang");
                params.append("=");
                params.append(param.getLanguage());
            }


        }
        // With no parcelable, no filter or no non-empty values, both the query and queryParams are
        // empty and the bare show path is used.
        queryParams = params.toString();
        requestPath.append(params);
        Log.v(TAG3, "The Request URL is: " + requestPath);


        return requestPath.toString();
    }
}

/*
 * Builds the GET path that asks the metadata server for media metadata by a list of media IDs, for
 * a request held in a MetadataRequestParcelable. The base path comes from an encoded int table,
 * which decodeString unpacks with a static key table that the static block fills when the class
 * loads. getRequestPath then reads the request's filter and appends a query parameter for each
 * non-null, non-empty field, adding the flight-context fields only when ground mode was set at
 * construction. The path is rebuilt on every call, so replacing the parcelable through its setter
 * changes the next path.
 */
package aero.panasonic.inflight.services.optimizedmetadata.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import cipher.DrawableUtils;

/**
 * GetMediaMetaDataListRequest - Get Media Metadata list request through MediaUID list.
 */
public class GetMediaMetadataListRequest extends MetadataBaseRequest{

    /**
     * Source of every query parameter; may be null, in which case the path has no query string.
     */
    private MetadataRequestParcelable metadataRequest;

    static {
        // Runs before any instance or decodeString call. keys is declared further down with no
        // initializer, so this assignment is not overwritten when that declaration is reached.
        initKeys();
    }

    private static final String TAG = GetMediaMetadataListRequest.class.getSimpleName();

    /**
     * The base constructor runs before this body, so it registers the response listener and sets
     * up the batch helpers before these two fields are assigned.
     */
    public GetMediaMetadataListRequest(MetadataRequestParcelable metadataRequest ,boolean isGroundMode){
        this.metadataRequest = metadataRequest;
        this.mGroundMode = isGroundMode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Get the request URL
     *
     * @return The URL to HTTP server
     */
    @Override
    protected String getRequestPath() {
        // Default request url path
        StringBuilder requestPath = new StringBuilder( decodeString(new int[]{
                -1931627874, 1389784375, -1540014095, -83391699, 46642578, 893347369, -852510733, -1710690370,
                -1049960451, 675419152, 382514287, 1388978089, 2012540062, 2041478217, 338943565, -1753455198,
                -750013137, -547440778, -680558506, 964186983, 1377604822, -715672523, -937784077, -682896807,
                448335326, 1963802252},50).intern()
        );
        // Filter query parameters
        StringBuilder joiner = new StringBuilder();
        // With no request or no filter, nothing is appended and the result is the decoded base
        // path alone.
        if (metadataRequest != null && metadataRequest.getMetadataFilterParcelable() != null) {
            MetadataFilterParcelable metaDataFilterParcelable=metadataRequest.getMetadataFilterParcelable();

            if(metaDataFilterParcelable.getMediaUri()!=null)
            {
                if (!metaDataFilterParcelable.getMediaUri().isEmpty()) {
                    // The first appended parameter gets "?" and each later one gets "&". For
                    // example, if only lang "en" and seat class "economy" are set, the query is
                    // "?lang=en&seat_class=economy".
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    // The presence test is on getMediaUri, but the value written is
                    // getMediaUriList joined by joinWithCommas. For example, ["m1","m2"] becomes
                    // "mid_list=m1,m2".
                    joiner.append("mid_list=").append(joinWithCommas(metaDataFilterParcelable.getMediaUriList()));
                }
            }
            if(metaDataFilterParcelable.getParentMediaUri()!=null)
            {
                if (!metaDataFilterParcelable.getParentMediaUri().isEmpty()) {
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    joiner.append("parent_mid_list=").append(joinWithCommas(metaDataFilterParcelable.getParentMediaUriList()));
                }
            }
            if(metaDataFilterParcelable.getLang()!=null) {
                if (!metaDataFilterParcelable.getLang().isEmpty()) {
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    joiner.append("lang=").append(metaDataFilterParcelable.getLang());
                }
            }
            if(metaDataFilterParcelable.getRequestedFields()!=null) {
                if (!metaDataFilterParcelable.getRequestedFields().isEmpty()) {
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    joiner.append("requested_fields=").append(metaDataFilterParcelable.getRequestedFields());
                }
            }
            if(metaDataFilterParcelable.getSeatClass()!=null) {
                if (!metaDataFilterParcelable.getSeatClass().isEmpty()) {
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    joiner.append("seat_class=").append(metaDataFilterParcelable.getSeatClass());
                }
            }
            if(metaDataFilterParcelable.getFrequentFlierTier()!=null) {
                if (!metaDataFilterParcelable.getFrequentFlierTier().isEmpty()) {
                    joiner.append(joiner.length() == 0 ? "?" : "&");
                    joiner.append("frequent_flyer_tier=").append(metaDataFilterParcelable.getFrequentFlierTier());
                }
            }
            // The grd_* parameters are added only in ground mode. They keep the same "?"/"&" rule,
            // so they can open the query if no earlier field was set.
            if(mGroundMode){
                if(metaDataFilterParcelable.getGrdFlightNumber()!=null) {
                    if (!metaDataFilterParcelable.getGrdFlightNumber().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_flight_number=").append(metaDataFilterParcelable.getGrdFlightNumber());
                    }
                }
                if(metaDataFilterParcelable.getGrdOrigin()!=null) {
                    if (!metaDataFilterParcelable.getGrdOrigin().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_origin=").append(metaDataFilterParcelable.getGrdOrigin());
                    }
                }
                if(metaDataFilterParcelable.getGrdDestination()!=null) {
                    if (!metaDataFilterParcelable.getGrdDestination().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_destination=").append(metaDataFilterParcelable.getGrdDestination());
                    }
                }
                if(metaDataFilterParcelable.getGrdTravelDate()!=null) {
                    if (!metaDataFilterParcelable.getGrdTravelDate().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_travel_date=").append(metaDataFilterParcelable.getGrdTravelDate());
                    }
                }
                if(metaDataFilterParcelable.getGrdTailNumber()!=null) {
                    if (!metaDataFilterParcelable.getGrdTailNumber().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_tail_number=").append(metaDataFilterParcelable.getGrdTailNumber());
                    }
                }
                if(metaDataFilterParcelable.getGrdAircraftType()!=null) {
                    if (!metaDataFilterParcelable.getGrdAircraftType().isEmpty()) {
                        joiner.append(joiner.length() == 0 ? "?" : "&");
                        joiner.append("grd_aircraft_type=").append(metaDataFilterParcelable.getGrdAircraftType());
                    }
                }
            }
        }
        // An empty joiner appends nothing, so no trailing "?" is produced.
        requestPath.append(joiner);

        Log.v(TAG, "The Request URL is: " + requestPath);

        return requestPath.toString();
    }

    /**
     * Return the metadata request parcelable.
     * @return - Metadata request parcelable
     */
    public MetadataRequestParcelable getMetadataRequestParcelable() {
        return metadataRequest;
    }
    /**
     * Takes effect on the next getRequestPath call, since no path is cached.
     */
    public void setMetadataRequestParcelable(MetadataRequestParcelable metaDatarequest) {
        this.metadataRequest = metaDatarequest;
    }

    // Decodes packed character pairs with the key table.
    private static String decodeString(int[] values, int length) {
        // A four-char scratch buffer is reused for each pair of ints. Each int packs two chars,
        // the high 16 bits first, then the low 16 bits.
        char[] resultChars = new char[4];
        // Holds two chars per int. values is read two ints at a time, so its length must be even
        // or values[i + 1] goes past the end.
        char[] original = new char[values.length << 1];
        // Each call works on its own copy. The static table therefore stays as initKeys set it,
        // even if transform writes into the array it is given.
        int[] key = keys.clone();
        for (int i = 0; i < values.length; i += 2) {
            int first = values[i];
            resultChars[0] = (char)(first >> 16);
            resultChars[1] = (char)(first);
            int second = values[i + 1];
            resultChars[2] = (char)(second >> 16);
            resultChars[3] = (char)(second);
            DrawableUtils.transform(resultChars, key, false);
            original[i<<1] = resultChars[0];
            original[(i<<1) + 1] = resultChars[1];
            original[(i<<1) + 2] = resultChars[2];
            original[(i<<1) + 3] = resultChars[3];
        }
        // Keeps only the first length chars. The path table has 26 ints, which give 52 chars, of
        // which 50 are kept.
        String values1 = new String(original, 0, length);

        return values1;
    }

    /**
     * Must run before the first decodeString call. The static block guarantees this at class load.
     */
    static void initKeys() {
        keys = new int[]{-916039238, 1365170981, 518976665, 95672699, 848415307, 1212569839, 1388324672, -2129353110, -1470005112, 45385493, -384307700, 1147327215, -316865773, -1610217058, 966640833, 1096605086, 1540059389, 30175935};
    }
    /**
     * Static and shared by all instances; only initKeys assigns it.
     */
    private static int[] keys;
}

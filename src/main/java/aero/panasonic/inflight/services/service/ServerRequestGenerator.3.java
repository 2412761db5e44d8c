package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.utils.Log;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds query-string pieces for server requests from metadata filter parcelables.
 */
final class ServerRequestGenerator {
    private static final String TAG;
    // Control-flow counters, advanced on every pass through the guarded branches
    private static int primaryCounter;
    private static int secondaryCounter;

    /**
     * Returns the UTF-8 URL-encoded form of param. If encoding throws, the error is logged and
     * param comes back unchanged, so callers always get a string.
     */
    private static String urlEncode(final String param) {
        primaryCounter = (secondaryCounter + 79) % 128;
        String encoded;
        try {
            encoded = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error occured while genrating utf-8 encoding for: " + param);
            e.printStackTrace();
            return param;
        }
        int step = secondaryCounter + 79;
        primaryCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 65 / 0;
        }
        return encoded;
    }

    /**
     * The parcelable must be a MetadataFilterParcelable; any other type throws ClassCastException
     * on this cast. Each filter field is appended as "&key=value", always in this fixed order.
     */
    private static String appendFilterParams(final StringBuilder internalPathBuilder, final Parcelable parcelable) {
        MetadataFilterParcelable metadataFilterParcelable = (MetadataFilterParcelable) parcelable;
        // A null or empty value is skipped, so a bare "key=" is never written.
        if (metadataFilterParcelable.getGrdFlightNumber() != null && (!metadataFilterParcelable.getGrdFlightNumber().isEmpty())) {
            // Values are appended exactly as the getters return them; urlEncode is not applied
            // here.
            internalPathBuilder
                    .append('&')
                    .append("grd_flight_number=")
                    .append(metadataFilterParcelable.getGrdFlightNumber());
        }
        if (metadataFilterParcelable.getGrdOrigin() != null && (!metadataFilterParcelable.getGrdOrigin().isEmpty())) {
            internalPathBuilder
                    .append('&')
                    .append("grd_origin=")
                    .append(metadataFilterParcelable.getGrdOrigin());
        }
        if (metadataFilterParcelable.getGrdDestination() != null && (!metadataFilterParcelable.getGrdDestination().isEmpty())) {
            internalPathBuilder
                    .append('&')
                    .append("grd_destination=")
                    .append(metadataFilterParcelable.getGrdDestination());
        }
        if (metadataFilterParcelable.getGrdTravelDate() != null) {
            secondaryCounter = (primaryCounter + 7) % 128;
            if (!metadataFilterParcelable.getGrdTravelDate().isEmpty()) {
                primaryCounter = (secondaryCounter + 13) % 128;
                internalPathBuilder
                        .append('&')
                        .append("grd_travel_date=")
                        .append(metadataFilterParcelable.getGrdTravelDate());
                int step = primaryCounter + 85;
                secondaryCounter = step % 128;
                if (step % 2 == 0) {
                    ((ServerRequestGenerator) null).super$hashCode();
                }
            }
        }
        if (metadataFilterParcelable.getGrdTailNumber() != null && (!metadataFilterParcelable.getGrdTailNumber().isEmpty())) {
            primaryCounter = (secondaryCounter + 5) % 128;
            internalPathBuilder
                    .append('&')
                    .append("grd_tail_number=")
                    .append(metadataFilterParcelable.getGrdTailNumber());
        }
        if (metadataFilterParcelable.getGrdAircraftType() != null) {
            int step = primaryCounter + 31;
            secondaryCounter = step % 128;
            if (step % 2 == 0) {
                boolean empty = metadataFilterParcelable.getGrdAircraftType().isEmpty();
                int fault = 91 / 0;
                if (!empty) {
                    internalPathBuilder
                            .append('&')
                            .append("grd_aircraft_type=")
                            .append(metadataFilterParcelable.getGrdAircraftType());
                }
            } else if (!metadataFilterParcelable.getGrdAircraftType().isEmpty()) {
                internalPathBuilder
                        .append('&')
                        .append("grd_aircraft_type=")
                        .append(metadataFilterParcelable.getGrdAircraftType());
            }
        }
        // The builder is changed in place and its whole text is returned, including any prefix the
        // caller put in. For example, a prefix "a?x=1" with only the flight number "F1" set gives
        // "a?x=1&grd_flight_number=F1".
        return internalPathBuilder.toString();
    }
}

package com.dorvomex.sdk.maps.model;

import java.util.Map;

/**
 * The app's hook for checking in at a point of interest (set through Configuration.setPOICheckin);
 * CheckInFragment calls it with the POI's check-in code and the guest count.
 */
public interface POICheckin {
    void poiCheckin(String checkInCode, int guestCount, POICheckinListener listener);

    interface POICheckinListener {
        void onPOICheckinFailure(String title, String message);

        void onPOICheckinSuccess(Map<String, String> checkInData);
    }
}

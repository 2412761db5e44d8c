/*
 * Supplies the time zone of a given venue through one method.
 */
package com.dorvomex.sdk.configuration;

import com.dorvomex.sdk.maps.model.Venue;

import java.util.TimeZone;

public interface DorvoMexTimeZoneVenueProvider {
    TimeZone getTimeZoneVenue(Venue venue);
}

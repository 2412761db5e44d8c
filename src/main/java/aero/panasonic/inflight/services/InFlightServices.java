package aero.panasonic.inflight.services;

/**
 * The SDK's services by name. The name handed to {@link IInFlightCallback} and to
 * {@code requestService} is the constant's own name, so {@code valueOf(getServiceName())} gives it
 * back.
 */
public enum InFlightServices {
    INTERNAL,
    FLIGHTDATA_V1_SERVICE,
    FLIGHTDATA_V2_SERVICE,
    AIRPORT_INFO_V1_SERVICE,
    BROADCAST_MAP_V1_SERVICE,
    WEATHER,
    LIVE_TEXT_NEWS,
    METADATA_V1_SERVICE,
    METADATA_V2_SERVICE,
    GND_METADATA_V1_SERVICE,
    EXTV_METADATA_V1_SERVICE,
    EXTV_PROGRAM_GUIDE_V1_SERVICE,
    SEATPAIRING_V1_SERVICE,
    SERVICE_DISCOVERY_V1_SERVICE,
    FAVORITES_LIST_V1_SERVICE,
    MEDIA_PLAYER_V1_SERVICE,
    PAY_PER_VIEW_V1_SERVICE,
    SHELL_APP_V1_SERVICE,
    SYSTEM_V1_SERVICE,
    SURVEYS_SERVICE,
    RECOMMENDATION_V1_SERVICE,
    CONTENT_DISCOVERY,
    CREW_CART_V1_SERVICE,
    GLOBAL_CART_V1,
    IMAGE_FETCHER_SERVICE,
    PLAYLIST_V2_SERVICE,
    PREFERENCES_V2_SERVICE,
    BOOKMARK_V2_SERVICE,
    ADDITIONAL_V2_SERVICE,
    CUSTOM_V2_SERVICE,
    INFO_V2_SERVICE;

    public String getServiceName() {
        return name();
    }
}

/*
 * Names the extras carried by the SDK's event broadcasts and ties each constant to the literal key
 * string put into and read from the Intent. Senders and receivers must both go through getKeyName,
 * because the key text is not the constant's name.
 */
package aero.panasonic.inflight.services;

/**
 * Keys of the extras in the SDK's event broadcasts (the media player's are the keys
 * MediaPlayerController.onMediaPlayerEventUpdate sends).
 */
public enum InFlightIntentExtras {
    /**
     * The key strings mix camelCase (eventName, currentTime) and snake_case (shuffle_mode), so no
     * naming rule turns a constant into its key. EVENT_DATA, for example, maps to plain "data".
     */
    EVENT_NAME("eventName"),
    EVENT_DATA("data"),
    SERVICE_INSTANCE_ID("serviceInstanceId"),
    STATE("state"),
    SEEK_RANGE_INFO("seek_range_info"),
    SHUFFLE_MODE("shuffle_mode"),
    REPEAT_MODE("repeat_mode"),
    ERROR_WARNING_CODE("error_warning_code"),
    CURRENT_TIME("currentTime"),
    VOLUME_LEVEL("volume_level"),
    PLAYLIST("playlist"),
    DURATION("duration"),
    DISPLAY_STATE("display_state"),
    CURRENT_INDEX("current_index"),
    WEIGHT_ON_WHEELS_STATE("weight_on_wheels_state"),
    VERSION("version"),
    PA_STATE("pa_state"),
    LOCAL_NETWORK_AVAILABILITY_STATE("local_network_availability_state"),
    DECOMPRESSION_STATE("decompression_state"),
    EVENT_DATA_SHELLAPP_PORTAL_URL("event_data_shellapp_portal_url"),
    EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE("event_data_shellapp_portal_notification_value"),
    EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE("event_data_shellapp_portal_notification_message"),
    EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION("event_data_shellapp_portal_notification_message_version"),
    EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT("event_data_shellapp_portal_notification_message_exit"),
    EVENT_DATA_SHELLAPP_MEDIA_DISPLAY_STATE("event_data_shellapp_media_display_state"),
    EVENT_DATA_MEDIA_SUBTITLE("event_data_media_subtitle"),
    EVENT_DATA_MEDIA_SOUNDTRACK("event_data_media_soundtrack");

    private final String mKeyName;

    InFlightIntentExtras(String keyName) {
        mKeyName = keyName;
    }

    /**
     * Unlike InFlightServices, where name() is the value used, name() here gives EVENT_NAME while
     * the extra is stored under "eventName".
     */
    public String getKeyName() {
        return mKeyName;
    }
}

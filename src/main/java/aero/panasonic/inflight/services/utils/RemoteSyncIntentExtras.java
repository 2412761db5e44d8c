package aero.panasonic.inflight.services.utils;

/**
 * Remote sync (favourites between phone and seat): the request/event names, which travel as the
 * enum itself (Serializable), and the extra keys. The request names come first, so a result code
 * is the ordinal of the request it answers.
 */
public enum RemoteSyncIntentExtras {
    REQUEST_GET_ALL("request_get_all"),
    REQUEST_ADD("request_add"),
    REQUEST_ADD_ALL("request_add_all"),
    REQUEST_REMOVE("request_remove"),
    REQUEST_REMOVE_ALL("request_remove_all"),
    EVENT_DATA_UPDATE_FAVORITES_LIST("event_data_update_favorites_list"),
    EVENT_NAME("event_name"),
    EVENT_DATA("event_data"),
    JSON_LIST("json_list"),
    OPERATION_TYPE("operation_type"),
    PROPERTY_OWNER("property_owner"),
    EVENT_RECEIVER("event_receiver");

    private final String mKeyName;

    RemoteSyncIntentExtras(String keyName) {
        mKeyName = keyName;
    }

    public String getKeyName() {
        return mKeyName;
    }
}

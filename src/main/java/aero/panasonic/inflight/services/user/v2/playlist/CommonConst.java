/*
 * Groups the fixed strings of the playlist package into nested classes: JSON envelope keys, method
 * names, message types, queue operations, attribute keys and values, and argument names.
 * CommonConst is package-private, so only this package can use them. All the values are
 * compile-time constants, so Java inlines them into the classes that use them, and a changed value
 * needs those classes recompiled.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

class CommonConst {

    /**
     * These strings are top-level keys of a JSON message, except VERSION_VALUE, which is the value
     * stored under VERSION.
     */
    public class JsonKey {

        public static final String ARGS = "args";

        /**
         * This is the same string, methodname, as MethodName.METHOD_NAME, so the two constants can
         * be used interchangeably.
         */
        public static final String METHOD_NAME = "methodname";

        public static final String REQUEST_ID = "request_id";

        public static final String SEAT_FAVORITES_LIST = "seat_favorites_list";

        public static final String TYPE = "type";

        public static final String VERSION = "version";

        /**
         * The version is sent as the string 2.0, not as a number.
         */
        public static final String VERSION_VALUE = "2.0";
    }


    /**
     * The method names are camelCase strings. METHOD_NAME is the key methodname rather than a
     * method.
     */
    public class MethodName {

        public static final String METHOD_CONTROL_FAVORITES_LIST = "controlFavoritesList";

        public static final String METHOD_CONTROL_MEDIA = "controlMedia";

        public static final String METHOD_CONTROL_MEDIA_QUEUE = "controlMediaQueue";

        public static final String METHOD_GET_PROPERTY = "getProperty";

        public static final String METHOD_INIT_PAIR = "initiatePair";

        public static final String METHOD_LAUNCH_MEDIA = "launchMedia";

        public static final String METHOD_MEDIA_QUEUE_EVENT = "mediaQueueEvent";

        public static final String METHOD_NAME = "methodname";

        public static final String METHOD_PAIR_EVENT = "pairEvent";

        public static final String METHOD_PAIRING_GUI_ACTION = "pairingGuiAction";

        /**
         * The constant name is spelled as it stands, while its value is pairingGuiDisplay; code
         * must refer to it by this exact name.
         */
        public static final String METHOD_PAIRING_GUI_DSIPLAY = "pairingGuiDisplay";

        public static final String METHOD_SET_PROPERTY = "setProperty";

        public static final String METHOD_UNPAIR = "unpair";

        public static final String METHOD_VOLUME_SET = "volumeSet";

        public static final String METHOD_VOLUME_STEP = "volumeStep";
    }


    /**
     * Both message types share the jsonwsp/ prefix and differ only in their last segment.
     */
    public class Type {

        public static final String PROPERTY_SYNC = "jsonwsp/propertySync";

        public static final String RESPONSE = "jsonwsp/response";
    }


    /**
     * Queue operation strings in camelCase. SET_DEFAULT_SOUNDTRACK and SET_DEFAULT_SUBTITLE differ
     * from Args.SETSOUNDTRACK and Args.SETSUBTITLE, which add Queue to the name, so the two sets
     * must not be mixed.
     */
    public class Operation {

        public static final String CLEAR_ITEMS = "clearItems";

        public static final String ADD_ITEMS = "addItems";

        public static final String JUMP_TO_INDEX = "jumpToIndex";

        public static final String JUMP_TO_NEXT = "jumpToNext";

        public static final String JUMP_TO_PREVIOUS = "jumpToPrevious";

        public static final String LOAD_ITEMS = "loadItems";

        public static final String PAUSE_QUEUE = "pauseQueue";

        public static final String PLAY_QUEUE = "playQueue";

        public static final String REMOVE_ITEMS = "removeItems";

        public static final String STOP_QUEUE = "stopQueue";

        public static final String SET_DEFAULT_SOUNDTRACK = "setDefaultSoundtrack";

        public static final String SET_DEFAULT_SUBTITLE = "setDefaultSubtitle";

        public static final String SET_REPEAT_MODE = "setRepeatMode";

        public static final String SET_SHUFFLE_MODE = "setShuffleMode";
    }


    /**
     * Attribute keys are snake_case, unlike the camelCase method and operation names.
     */
    public class AttributeKey {

        public static final String AUTOPLAY = "autoplay";

        public static final String COUNT = "count";

        public static final String CODE = "code";

        public static final String CURRENT_INDEX = "current_index";

        public static final String DATA = "data";

        /**
         * The value ends in _code, and Args.SOUNDTRACK uses the shorter key soundtrack_code.
         */
        public static final String DEFAULT_SOUNDTRACK = "default_soundtrack_code";

        public static final String DEFAULT_SUBTITLE = "default_subtitle_code";

        public static final String DIRECTION = "direction";

        public static final String HAS_NEXT = "has_next";

        public static final String HAS_PREV = "has_previous";

        public static final String IDS = "ids";

        public static final String INDEX = "index";

        public static final String ITEMS = "items";

        public static final String LAST_UPDATED = "last_updated";

        public static final String MODE = "mode";

        /**
         * Same string as Args.PAYLOAD, so the two constants are interchangeable.
         */
        public static final String PAYLOAD = "payload";

        public static final String PLAYBACK_STATE = "playback_state";

        public static final String REPEAT_MODE = "repeat_mode";

        public static final String SHUFFLE_MODE = "shuffle_mode";

        public static final String SOURCE = "source";

        public static final String START_INDEX = "start_index";

        public static final String START_OFFSET = "start_offset";

        public static final String STATE = "state";
    }


    /**
     * Values stored under attribute keys. The DIRECTION_ constants pair with
     * AttributeKey.DIRECTION.
     */
    public class AttributeValue {

        public static final String DIRECTION_END = "end";

        public static final String DIRECTION_START = "start";

        public static final String DIRECTION_UNDEFINED = "undefined";

        /**
         * The constant name is spelled as it stands, while its value is MediaQueuePlayer.
         */
        public static final String PLAYERID_MEDIAQUEUEPALYER = "MediaQueuePlayer";

        /**
         * Each QUEUE_ value has the form queue_ plus a field plus _changed, so a new event value
         * should follow the same pattern.
         */
        public static final String QUEUE_HAS_NEXT_PREVIOUS_CHANGED = "queue_has_next_previous_changed";

        public static final String QUEUE_INDEX_CHANGED = "queue_index_changed";

        public static final String QUEUE_ITEMS_CHANGED = "queue_items_changed";

        public static final String QUEUE_PLAYBACK_STATE_CHANGED = "queue_playback_state_changed";

        public static final String QUEUE_REPEAT_MODE_CHANGED = "queue_repeat_mode_changed";

        public static final String QUEUE_SHUFFLE_MODE_CHANGED = "queue_shuffle_mode_changed";

        public static final String QUEUE_SOUNDTRACK_CHANGED = "queue_soundtrack_changed";

        public static final String QUEUE_SUBTITLE_CHANGED = "queue_subtitle_changed";
    }


    /**
     * Argument names mix camelCase, as in categoryId and seekTo, lowercase, as in stepforward, and
     * snake_case, as in pair_status. Each one must match its string exactly.
     */
    public class Args {

        public static final String CID = "categoryId";

        public static final String CONTENTTYPE = "contentType";

        public static final String ELAPSEDTIME = "elapsedTime";

        public static final String IDENTIFIER= "identifier";

        public static final String NAME = "name";

        public static final String NEXT = "next";

        /**
         * The constant name is spelled as it stands, while its value is now_playing.
         */
        public static final String NOW_PLAYLING = "now_playing";

        public static final String OPERATION = "operation";

        public static final String OPERATION_ARGS = "operation_args";

        public static final String PAIR_ERROR = "pair_error";

        public static final String PAIR_GUI_ACTION_ERROR = "pairing_gui_action_error";

        public static final String PAIR_STATUS = "pair_status";

        public static final String PAIR_STATUS_CHANGED = "pair_status_changed";

        public static final String PARENT_MEDIA_URI = "parent_media_uri";

        public static final String PAUSE = "pause";

        public static final String PAYLOAD = "payload";

        public static final String PLAY = "play";

        public static final String PREV = "previous";

        public static final String REMOTE_MEDIA_QUEUE = "remote_media_queue";

        public static final String SEEKTO = "seekTo";

        public static final String SETSOUNDTRACK = "setQueueDefaultSoundtrack";

        public static final String SETSUBTITLE = "setQueueDefaultSubtitle";

        /**
         * The subtitle counterpart is SUBTITLE, whose value is subtitle_code.
         */
        public static final String SOUNDTRACK = "soundtrack_code";

        public static final String STEP = "step";

        public static final String STEPBACKWARD = "stepbackward";

        public static final String STEPFORWARD = "stepforward";

        public static final String STOP = "stop";

        public static final String SUBTITLE = "subtitle_code";

        public static final String TARGET = "target";

        public static final String UNPAIR_ERROR = "unpair_error";

        public static final String VALUE = "value";

        public static final String VALUE_ARGS = "value_args";


        /**
         * These are values for Args.OPERATION. Each has the form show_ plus a screen name plus
         * _screen.
         */
        public class OperationValue {

            public static final String SHOW_CONFIRMATION_REQUIRED_SCREEN = "show_confirmation_required_screen";

            public static final String SHOW_PAIR_COMPLETED_SCREEN = "show_pair_completed_screen";

            public static final String SHOW_PASSCODE_SCREEN = "show_passcode_screen";

            public static final String SHOW_UNPAIR_COMPLETED_SCREEN = "show_unpair_completed_screen";
        }
    }
}

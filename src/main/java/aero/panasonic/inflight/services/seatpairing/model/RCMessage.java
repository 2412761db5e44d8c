/*
 * Models one remote control message exchanged with the seat: a type, protocol version, method name
 * and argument object, with an optional fault. Messages are either built from parts and serialized
 * with toJSON for sending, or parsed from received JSON, where compressed arguments are unpacked
 * first. The is* checks then classify a parsed message by its type or method name.
 */
package aero.panasonic.inflight.services.seatpairing.model;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RCMessage {

    public static final String CURRENT_VERSION = "2.0";
    public JSONObject args;
    public JSONObject fault;
    public String methodName;
    public String type;
    public String version;

    public RCMessage(String type,String version, String methodName, JSONObject args){
        this.type = type;
        this.version = version;
        this.methodName = methodName;
        this.args = args;
    }


    /**
     * The default version is replaced by the version key read below, so a message without that key
     * ends up with an empty string.
     */
    public RCMessage(JSONObject data) throws JSONException {
        version = CURRENT_VERSION;
        type = data.optString(JsonKey.TYPE);
        methodName = data.optString(JsonKey.METHOD_NAME);
        version = data.optString(JsonKey.VERSION);

        try {
            // When "compression" is true, args holds a compressed string that is uncompressed and
            // then parsed. A missing args key or unparsable text throws JSONException to the
            // caller, while an IOException is only logged and leaves args null.
            if (data.optBoolean(JsonKey.COMPRESSION, false)) {
                String argStr = data.getString(JsonKey.ARGS);
                argStr = Utils.uncompress(argStr);
                args = new JSONObject(argStr);
            }
            else {
                args = data.optJSONObject(JsonKey.ARGS);
            }
        } catch (IOException ioe) {
            Log.exception(ioe);
        }

        // The comparison ignores case, so "JSONWSP/FAULT" also fills fault.
        if (type.equalsIgnoreCase("jsonwsp/fault")) {
            fault = data.optJSONObject(JsonKey.FAULT);
        }

    }

    public boolean isFaultResponse() {
        return type.equalsIgnoreCase("jsonwsp/fault");
    }

    public boolean isFavListEvent() {
        return methodName.equalsIgnoreCase(MethodName.FAV_LIST_EVENT);
    }

    public boolean isMediaQueueEvent() {
        return methodName.equalsIgnoreCase(MethodName.MEDIA_QUEUE_EVENT);
    }

    public boolean isSeatLoginEvent() {
        return methodName.equalsIgnoreCase(MethodName.SEAT_LOGIN_EVENT);
    }

    public boolean isSetProperty() {
        return methodName.equalsIgnoreCase(MethodName.SET_PROPERTY);
    }

    /**
     * The compression flag and fault are not written, so arguments always go out uncompressed.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(RCMessage.JsonKey.TYPE, type);
            json.put(RCMessage.JsonKey.VERSION, version);
            json.put(RCMessage.JsonKey.METHOD_NAME, methodName.toString());
            json.put(RCMessage.JsonKey.ARGS, args);

        }catch (JSONException je){
            Log.exception(je);
        }

        return json;
    }
    public static class Args {
        public static final String NOW_PLAYING = "now_playing";
        public static final String PERSONALIZED_MSG = "personalized_message";
        public static final String REMOTE_MEDIA_QUEUE = "remote_media_queue";
    }

    public static class EventName {
        public static final String SEAT_LOGIN_STATE_CHANGED = "seat_login_state_changed";
    }

    /**
     * Keys of the top-level message object, shared by the parser and toJSON.
     */
    public static class JsonKey {
        public static final String ARGS = "args";
        public static final String COMPRESSION = "compression";
        public static final String FAULT = "fault";
        public static final String METHOD_NAME = "methodname";
        public static final String TYPE = "type";
        public static final String VERSION = "version";
    }

    /**
     * Method name values; the is* checks compare against some of them, ignoring case.
     */
    public static class MethodName {

        protected static final String FAV_LIST_CNTRL = "favoritesListControl";
        protected static final String MEDIA_QUEUE_EVENT = "mediaQueueEvent";
        protected static final String MEDIA_QUEUE_CNTRL = "mediaQueueControl";
        protected static final String FAV_LIST_EVENT = "favoritesListEvent";
        protected static final String CNTRL_MEDIA = "controlMedia";
        protected static final String LAUNCH_MEDIA = "launchMedia";
        protected static final String CONTROL_HID = "controlHID";
        protected static final String GET_PROPERTY = "getProperty";
        protected static final String SET_PROPERTY = "setProperty";
        public static final String SEAT_LOGIN_EVENT = "seatLoginEvent";
        public static final String SET_VOLUME = "volumeSet";

        public static final String GET_SEAT_SERVICE_CAPABILITIES = "getSeatServiceCapabilities";

    }
}

/*
 * Builds the JSON request objects used to remote-control a paired seat. Every public builder ends
 * in buildMessage, which wraps a method name and an args object in one fixed envelope.
 * buildRequest gives that envelope an empty type, and buildPropertySync gives it the
 * "jsonwsp/propertySync" type. Helpers such as the three-argument buildControlMedia,
 * buildSetVolume and createOperation first assemble the args object from plain values. A
 * JSONException while filling an object is logged, and the partly filled object is still returned.
 */
package aero.panasonic.inflight.services.seatpairing.model;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RCMessageBuilder {
    public static JSONObject buildControlMedia(JSONObject arguments) {
        // The caller's arguments object becomes the args object unchanged, so the caller decides
        // its keys.
        return buildRequest("controlMedia", arguments);
    }

    public static JSONObject buildGetProperty(String propertyName) {
        return buildGetProperty(propertyName, null);
    }

    public static JSONObject buildControlMedia(String value, String target) {
        JSONObject arguments = new JSONObject();
        try {
            arguments.put("value", value);
            arguments.put("target", target);
        } catch (JSONException ex) {
            Log.exception(ex);
        }
        return buildRequest("controlMedia", arguments);
    }

    /**
     * Example: buildGetProperty("volume", null) yields args {"name":"volume"}. The "extras" key is
     * added only for a non-null extras object, and the one-argument overload delegates here with
     * null.
     */
    public static JSONObject buildGetProperty(String propertyName, JSONObject extras) {
        JSONObject arguments = new JSONObject();
        try {
            arguments.put("name", propertyName);
            if (extras != null) {
                arguments.put("extras", extras);
            }
        } catch (JSONException ex) {
            Log.exception(ex);
        }
        return buildPropertySync("getProperty", arguments);
    }

    public static JSONObject buildControlMedia(String value, JSONObject valueArgs, String target) {
        JSONObject arguments = new JSONObject();
        try {
            arguments.put("value", value);
            arguments.put("target", target);
            // org.json drops a key whose value is null, so a null valueArgs leaves "value_args"
            // out of the args.
            arguments.put("value_args", valueArgs);
        } catch (JSONException ex) {
            Log.exception(ex);
        }
        return buildRequest("controlMedia", arguments);
    }

    public static JSONObject buildControlHID(JSONObject arguments) {
        return buildRequest("controlHID", arguments);
    }

    public static JSONObject buildFavoritesControl(String operationName, JSONObject operationArguments) {
        return buildRequest("favoritesListControl", createOperation(operationName, operationArguments));
    }

    public static JSONObject buildLaunchMedia(JSONObject arguments) {
        return buildRequest("launchMedia", arguments);
    }

    /**
     * Produces {"type", "version":"2.0", "methodname", "args"}. A null methodname throws
     * NullPointerException from toString(), which the JSONException catch does not stop. A null
     * arguments leaves "args" out.
     */
    public static JSONObject buildMessage(String type, String methodname, JSONObject arguments) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("version", "2.0");
            message.put("methodname", methodname.toString());
            message.put("args", arguments);
        } catch (JSONException ex) {
            Log.exception(ex);
        }
        return message;
    }

    public static JSONObject buildPropertySync(String methodname, JSONObject arguments) {
        return buildMessage("jsonwsp/propertySync", methodname, arguments);
    }

    public static JSONObject buildQueueControl(String operationName, JSONObject operationArguments) {
        return buildRequest("mediaQueueControl", createOperation(operationName, operationArguments));
    }

    public static JSONObject buildRequest(String methodname, JSONObject arguments) {
        return buildMessage("", methodname, arguments);
    }

    public static JSONObject buildSetProperty(JSONObject arguments) {
        return buildPropertySync("setProperty", arguments);
    }

    public static JSONObject buildSetVolume(String value, String target) {
        JSONObject arguments = new JSONObject();
        try {
            arguments.put("value", value);
            arguments.put("target", target);
        } catch (JSONException ex) {
            Log.exception(ex);
        }
        return buildRequest("volumeSet", arguments);
    }

    /**
     * Example: createOperation("next", null) returns {"operation":"next"}. With arguments it adds
     * them under "operation_args". buildQueueControl then uses the result as the args of a
     * "mediaQueueControl" request.
     */
    public static JSONObject createOperation(String operationName, JSONObject operationArguments) {
        JSONObject json = new JSONObject();
        try {
            json.put("operation", operationName);
            if (operationArguments != null) {
                json.put("operation_args", operationArguments);
            }
        } catch (JSONException e) {
            Log.e("SeatParing", "error while building json object in RemoteControlMEssage.createOperation(): " + e.toString());
        }
        return json;
    }
}

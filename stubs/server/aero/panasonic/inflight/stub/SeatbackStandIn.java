/*
 * Keeps a seat's media queue and player state in memory and updates them from JSON remote-control
 * messages passed to answer. answer switches on methodname, records each message as "method
 * operation-or-value", changes the fields and returns a code 2002 reply. A controlMedia aimed at
 * another target or at an empty queue gets code 4000 instead. Changes go out before answer
 * returns: emitNowPlaying and emitQueue build setProperty events, while setRepeatMode and
 * setShuffleMode send a mediaQueueEvent instead. emit nests each event as a jsonwsp request inside
 * a REMOTE_MESSAGE numbered seat-event-1, seat-event-2 and so on, then inside a {"message": ...}
 * object for the listener; set the listener first, since the default one drops events.
 */
package aero.panasonic.inflight.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the paired seatback monitor's remote-control end, for tests: it takes the
 * remote-control messages the SDK's seat facades send (media queue control, media control, volume,
 * property requests), keeps the seat's queue and now-playing state from them, answers each message
 * as the data service hands answers back ({"code": 2002} and, for a queue change, the queue under
 * "data"), and tells what changed as the seat's events (setProperty now_playing /
 * remote_media_queue, mediaQueueEvent) to the listener a test app joins to the SDK's event callback.
 */
public final class SeatbackStandIn {
    /** The id the seat's one media player goes by in now_playing. */
    public static final String PLAYER = "1";

    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private JSONArray queue = new JSONArray();
    private int currentIndex;
    private String playbackState = "stopped";
    private String repeatMode = "none";
    private boolean shuffle;
    private double elapsed;
    private double volume = 50;
    private Consumer<String> events = e -> { };
    private int eventCount;

    /** Where the seat's events go: each is a remote-control message (JSON text). */
    public void setEventListener(Consumer<String> listener) {
        events = listener;
    }

    /** "methodname operation-or-value" of each message received, in order. */
    public List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** The queue items the seat holds (media_uri, soundtrack_code, subtitle_code ...). */
    public synchronized JSONArray queue() {
        return queue;
    }

    /** The data-service answer to one message; the seat's events follow through the listener. */
    public synchronized String answer(String message) throws JSONException {
        JSONObject rc = new JSONObject(message);
        String method = rc.optString("methodname");
        JSONObject args = rc.optJSONObject("args") == null ? new JSONObject() : rc.optJSONObject("args");
        JSONObject ok = new JSONObject().put("code", 2002);
        switch (method) {
            case "getSeatServiceCapabilities":
                // The seat's capabilities: message version 2.0, no compression.
                commands.add(method);
                return ok.put("data", new JSONObject().put("data", new JSONObject().put("version", "2.0")).toString()).toString();
            case "getProperty":
                commands.add(method + " " + args.optString("name"));
                if ("now_playing".equals(args.optString("name"))) emitNowPlaying();
                else if ("remote_media_queue".equals(args.optString("name"))) emitQueue();
                return ok.toString();
            case "mediaQueueControl": {
                String operation = args.optString("operation");
                JSONObject op = args.optJSONObject("operation_args") == null ? new JSONObject() : args.optJSONObject("operation_args");
                commands.add(method + " " + operation);
                switch (operation) {
                    case "clearQueue":
                        queue = new JSONArray();
                        currentIndex = 0;
                        playbackState = "stopped";
                        break;
                    case "loadQueue":
                    case "launchItems":
                        queue = new JSONArray();
                        JSONArray items = op.optJSONArray("items") == null ? new JSONArray() : op.optJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            queue.put(new JSONObject(items.getJSONObject(i).toString()).put("id", "q" + i));
                        }
                        currentIndex = Math.max(0, Math.min(op.optInt("start_index"), queue.length() - 1));
                        repeatMode = op.optString("repeat_mode", repeatMode).toLowerCase();
                        elapsed = 0;
                        playbackState = queue.length() > 0 && op.optBoolean("autoplay", true) ? "playing" : "stopped";
                        break;
                    case "setRepeatMode":
                        repeatMode = op.optString("mode");
                        emitQueueEvent("queue_repeat_mode_changed", new JSONObject().put("mode", repeatMode));
                        return ok.toString();
                    case "setShuffleMode":
                        shuffle = op.optBoolean("mode");
                        emitQueueEvent("queue_shuffle_mode_changed", new JSONObject().put("mode", shuffle));
                        return ok.toString();
                    case "playQueue":
                        playbackState = queue.length() > 0 ? "playing" : "stopped";
                        break;
                    case "pauseQueue":
                        playbackState = "paused";
                        break;
                    default:
                        return ok.toString();
                }
                emitNowPlaying();
                return ok.put("data", new JSONObject().put("remote_media_queue", queueState()).toString()).toString();
            }
            case "controlMedia": {
                String value = args.optString("value");
                commands.add(method + " " + value);
                if (!PLAYER.equals(args.optString("target")) || queue.length() == 0) {
                    return new JSONObject().put("code", 4000).toString();
                }
                switch (value) {
                    case "play": playbackState = "playing"; break;
                    case "pause": playbackState = "paused"; break;
                    case "stop": playbackState = "stopped"; elapsed = 0; break;
                    case "next": currentIndex = Math.min(currentIndex + 1, queue.length() - 1); elapsed = 0; break;
                    case "previous": currentIndex = Math.max(currentIndex - 1, 0); elapsed = 0; break;
                    case "stepForward": elapsed += 30; break;
                    case "stepBackward": elapsed = Math.max(0, elapsed - 10); break;
                    case "seekTo": elapsed = args.optJSONObject("value_args") == null ? elapsed : args.optJSONObject("value_args").optDouble("position", elapsed); break;
                    default: break;
                }
                emitNowPlaying();
                return ok.toString();
            }
            case "volumeSet":
                commands.add(method + " " + args.optString("value"));
                volume = Double.parseDouble(args.optString("value", "0"));
                emitNowPlaying();
                return ok.toString();
            default:
                commands.add(method);
                return ok.toString();
        }
    }

    private JSONObject queueState() throws JSONException {
        return new JSONObject().put("data", queue).put("current_index", currentIndex).put("active", queue.length() > 0)
                .put("repeat_mode", repeatMode).put("shuffle_mode", shuffle).put("playback_state", playbackState)
                .put("has_next", currentIndex < queue.length() - 1).put("has_previous", currentIndex > 0);
    }

    private void emitNowPlaying() throws JSONException {
        JSONObject player = new JSONObject().put("playback_state", playbackState).put("elapsedTime", elapsed).put("volume", volume);
        if (currentIndex < queue.length()) {
            JSONObject item = queue.getJSONObject(currentIndex);
            player.put("identifier", item.optString("media_uri")).put("soundtrack", item.optString("soundtrack_code"))
                    .put("subtitle", item.optString("subtitle_code"));
        }
        emit("setProperty", new JSONObject().put("now_playing", new JSONObject().put(PLAYER, player)));
    }

    private void emitQueue() throws JSONException {
        emit("setProperty", new JSONObject().put("remote_media_queue", queueState()));
    }

    private void emitQueueEvent(String value, JSONObject payload) throws JSONException {
        emit("mediaQueueEvent", new JSONObject().put("value", value).put("payload", payload));
    }

    private void emit(String method, JSONObject args) throws JSONException {
        JSONObject payload = new JSONObject().put("type", "jsonwsp/request").put("version", "2.0").put("methodname", method).put("args", args);
        JSONObject message = new JSONObject().put("id", "seat-event-" + (++eventCount)).put("type", "REMOTE_MESSAGE").put("payload", payload.toString());
        events.accept(new JSONObject().put("message", message.toString()).toString());
    }
}

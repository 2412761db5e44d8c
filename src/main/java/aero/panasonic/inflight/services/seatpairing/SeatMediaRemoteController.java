/*
 * Builds JSON-WSP request strings for media commands (play, pause, track skip, seek, volume,
 * subtitle, soundtrack) aimed at the paired seat's player and hands them to a SeatController for
 * asynchronous delivery. Each public command method builds a message, then sendCommand passes it
 * on with a fresh adapter that turns the controller's numeric and DataError failures into this
 * class's Error values before calling the caller's listener. The remote controller id held in the
 * shared SeatMediaPlayerInfo at call time is copied into each request as its target. The same info
 * object also feeds createBookmark. Each send returns a Status at once, while the outcome of
 * delivery arrives later through the listener.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends remote control commands to the media player of the paired seat.
 */
public class SeatMediaRemoteController {

    /**
     * The enum for action used to control media.
     */
    private enum Action {
        /**
         * The string given to each constant is what goes out as args.value; the volume pair sends
         * "up" and "down" under the volumeStep method rather than under controlMedia.
         */
        ACTION_PLAY("play"),
        ACTION_PAUSE("pause"),
        ACTION_STOP("stop"),
        ACTION_PREVIOUS("previous"),
        ACTION_NEXT("next"),
        ACTION_STEP_FORWARD("stepForward"),
        ACTION_STEP_BACKWARD("stepBackward"),
        ACTION_VOLUMN_UP("up"),
        ACTION_VOLUMN_DOWN("down"),
        ACTION_SET_SUBTITLE("setSubtitle"),
        ACTION_SET_SOUNDTRACK("setSoundTrack")
        ;

        private Action(String actionName) {
            mActionName = actionName;
        }

        /**
         * Returns the wire name rather than the constant name, so action.toString() in the request
         * builders yields "stepForward" instead of "ACTION_STEP_FORWARD".
         */
        @Override
        public final String toString() {
            return mActionName;
        }

        private String mActionName;

    }

    /**
     * Extends the pairing listener, so implementers also take its callbacks; send failures arrive
     * here already translated into this class's Error values.
     */
    public interface SeatMediaRemoteControlListener extends SeatPairingV1.SeatParingListener {
        void onSeatMediaRemoteControlCommandSendError(Error error);

        void onSeatMediaRemoteControlCommandSendSuccess();
    }

    /**
     * Snapshot of the paired seat player's state, declared as an inner class so each instance
     * belongs to an enclosing controller. Strings start empty, playback starts at STATE_STOPPED
     * and media type at DEFAULT; every setter except setDuration is protected.
     */
    public class SeatMediaPlayerInfo {
        /**
         * Sent as args.target in every request this controller builds.
         */
        private String remoteControllerId = "";
        private String mediaUri = "";
        private String parentMediaUri = "";
        private String globalUri = "";
        private SeatRemoteControlV1.MediaType mediatype = SeatRemoteControlV1.MediaType.DEFAULT;
        private MediaPlaybackState mediaPlaybackState = MediaPlaybackState.STATE_STOPPED;
        private String contentType = "";
        /**
         * Stored as a float; createBookmark truncates it to a long, so 12.9 becomes 12.
         */
        private float mediaElapsedTime;
        private String subtitle = "";
        private String soundTrack = "";

        private Date timeLastUpdated;
        private int duration;
        private float volume;

        public String getContentType() {
            return contentType;
        }

        public int getDuration() {
            return duration;
        }

        public String getGlobalUri() {
            return globalUri;
        }

        public float getMediaElapsedTime() {
            return mediaElapsedTime;
        }

        public MediaPlaybackState getMediaPlaybackState() {
            return mediaPlaybackState;
        }

        public String getMediaUri() {
            return mediaUri;
        }

        public SeatRemoteControlV1.MediaType getMediatype() {
            return mediatype;
        }

        public String getParentMediaUri() {
            return parentMediaUri;
        }

        public String getRemoteControllerId() {
            return remoteControllerId;
        }

        public String getSoundTrack() {
            return soundTrack;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public Date getTimeLastUpdated() {
            return timeLastUpdated;
        }

        public float getVolume() {
            return volume;
        }

        protected void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        protected void setGlobalUri(String globalUri) {
            this.globalUri = globalUri;
        }

        protected void setMediaElapsedTime(float mediaElapsedTime) {
            this.mediaElapsedTime = mediaElapsedTime;
        }

        protected void setMediaPlaybackState(MediaPlaybackState mediaPlaybackState) {
            this.mediaPlaybackState = mediaPlaybackState;
        }

        protected void setMediaUri(String mediaUri) {
            this.mediaUri = mediaUri;
        }

        protected void setMediatype(SeatRemoteControlV1.MediaType mediatype) {
            this.mediatype = mediatype;
        }

        protected void setParentMediaUri(String parentMediaUri) {
            this.parentMediaUri = parentMediaUri;
        }

        protected void setRemoteControllerId(String remoteControllerId) {
            this.remoteControllerId = remoteControllerId;
        }

        protected void setSoundTrack(String soundTrack) {
            this.soundTrack = soundTrack;
        }

        protected void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        protected void setTimeLastUpdated(Date timeLastUpdated) {
            this.timeLastUpdated = timeLastUpdated;
        }

        protected void setVolume(float volume) {
            this.volume = volume;
        }

        /**
         * Leaves out subtitle, soundtrack, duration and last-update time; the two enum fields
         * print placeholder text when null instead of throwing.
         */
        @Override
        public String toString() {
            return "SeatMediaPlayerInfo{"
                    + getRemoteControllerId() + ", "
                    + getMediaUri() + ", "
                    + getParentMediaUri() + ", "
                    + getGlobalUri() + ", "
                    + (getMediatype() != null ? getMediatype().name() + ", " : "null for MediaType, ")
                    + (getMediaPlaybackState() != null ? getMediaPlaybackState().name() + ", " : "null for MediaPlaybackState, ")
                    + getContentType() + ", "
                    + getMediaElapsedTime() + ", "
                    + getVolume() + "}"
                    ;
        }
    }

    /**
     * Playback states recorded in SeatMediaPlayerInfo; a new info object starts at STATE_STOPPED.
     */
    public enum MediaPlaybackState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOPPED,
        STATE_SEEKING_FORWARD,
        STATE_SEEKING_BACKWARD
    }

    /**
     * Adapter handed to SeatController on each send; it maps the controller's error reports to
     * Error and forwards them, skipping the call whenever the wrapped listener is null.
     */
    protected class PrivateSeatMediaRemoteControlListener implements SeatController.AsyncRemoteControlMessageListener {
        private SeatMediaRemoteControlListener listener;

        protected PrivateSeatMediaRemoteControlListener(SeatMediaRemoteControlListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSeatRemoteControlCommandDataError(int errorcode) {
            Error error;
            // Only codes 4000 and 4001 have their own mapping; for example 4000 becomes
            // ERROR_BAD_REQUEST and any other code, such as 5000, becomes ERROR_UNKNOWN.
            switch (errorcode) {
                case 4000:
                    error = Error.ERROR_BAD_REQUEST;
                    break;
                case 4001:
                    error = Error.ERROR_INTERNAL;
                    break;
                default:
                    error = Error.ERROR_UNKNOWN;
                    break;
            }
            if(listener != null){
                listener.onSeatMediaRemoteControlCommandSendError(error);
            }

        }

        @Override
        public void onSeatRemoteControlCommandSendError(DataError error) {
            Error errorCode;
            // Server, network, no-connection, access-forbidden and timeout failures all become
            // ERROR_TIMEOUT, so the listener sees one code for all five; a missing required field
            // becomes ERROR_BAD_REQUEST.
            switch (error) {
                case DATA_ERROR_SERVICE_NOT_FOUND:
                    errorCode = Error.ERROR_SERVICE_NOT_FOUND;
                    break;
                case DATA_ERROR_SERVER_ERROR:
                case DATA_ERROR_NETWORK_ERROR:
                case DATA_ERROR_NO_CONNECTION_ERROR:
                case DATA_ERROR_ACCESS_FORBIDDEN:
                case DATA_ERROR_TIMEOUT:
                    errorCode = Error.ERROR_TIMEOUT;
                    break;
                case DATA_ERROR_REQUIRED_FIELD_MISSING:
                    errorCode = Error.ERROR_BAD_REQUEST;
                    break;
                default:
                    errorCode = Error.ERROR_UNKNOWN;
                    break;
            }
            if (listener != null) {
                listener.onSeatMediaRemoteControlCommandSendError(errorCode);
            }
        }

        @Override
        public void onSeatRemoteControlCommandSendSuccess() {
            if(listener != null){
                listener.onSeatMediaRemoteControlCommandSendSuccess();
            }
        }
    }

    /**
     * The enum for method names used in remote control requests.
     */
    private enum MethodName {
        /**
         * Each string goes into the request's methodname field; the volume constant sends
         * "volumeStep".
         */
        METHOD_NAME_CONTROL_MEDIA("controlMedia"),
        METHOD_NAME_CONTROL_VOLUMN("volumeStep"),
        METHOD_NAME_CONTROL_SUBTITLE("setSubtitle"),
        METHOD_NAME_CONTROL_SOUNDTRACK("setSoundtrack")
        ;
        private static final MethodName ALL[] =
                {METHOD_NAME_CONTROL_MEDIA, METHOD_NAME_CONTROL_VOLUMN,METHOD_NAME_CONTROL_SUBTITLE,METHOD_NAME_CONTROL_SOUNDTRACK};
        private MethodName(String methodname) {
            mMethodName = methodname;
        }
        private String mMethodName;

        @Override
        public final String toString() {
            return mMethodName;
        }
    }

    /**
     * Codes reported to SeatMediaRemoteControlListener. Both getErrorId and
     * getSeatMediaRemoteControlErrorById work with the ordinal, not the number passed to the
     * constructor: ERROR_TIMEOUT has id 3, and looking up 3 returns it.
     */
    public enum Error {
        ERROR_UNKNOWN(3000),
        ERROR_BAD_REQUEST(3001),
        ERROR_INTERNAL(3002),
        ERROR_TIMEOUT(3003),
        ERROR_SERVICE_NOT_FOUND(3004);

        private int value;

        private Error(int value) {
            this.value = value;
        }

        /**
         * Indexes values() directly, so valid ids run from 0 to 4; any other id throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Error getSeatMediaRemoteControlErrorById(int id) {
            Error[] values = Error.values();
            return values[id];
        }

        /**
         * Maps each constant to a fixed English message; all five constants have their own case,
         * so the default text is reached by none of them.
         */
        public static String getErrorMessage(Error error) {
            switch (error) {
                case ERROR_BAD_REQUEST:
                    return "Bad request. Parameters missing / incorrect";
                case ERROR_INTERNAL:
                    return "Invalid auth token";
                case ERROR_TIMEOUT:
                    return "Server timed out while waiting for confirmation from Seat";
                case ERROR_UNKNOWN:
                    return "General server side error";
                case ERROR_SERVICE_NOT_FOUND:
                    return "Pairing Service not found";
                default:
                    return "Error code not found.";
            }
        }

        public final int getErrorId() {
            return ordinal();
        }
    }



    private static final String TAG = "SeatMediaRemoteController";
    /**
     * Taken from the pairing object at construction; when it is null, sendCommand reports
     * STATUS_NOT_PAIRED instead of sending.
     */
    private SeatController seatController;
    /**
     * Shared player state: its remote controller id targets every request and its media fields
     * feed createBookmark; it can be replaced through setSeatPlayerInfo.
     */
    private SeatMediaPlayerInfo seatPlayerInfo;


    /**
     * Immediate result of a send call, separate from the later listener callback.
     */
    public enum Status {
        STATUS_QUEUED,
        STATUS_NOT_PAIRED,
        STATUS_INVALID_PARAMS,
        STATUS_INTERNAL_ERROR
    }

    public SeatMediaRemoteController(SeatPairingV1 pairingV1){
        seatController = pairingV1.getSeatPairingController();
        seatPlayerInfo = new SeatMediaPlayerInfo();
    }
    /**
     * Leaves seatController and seatPlayerInfo null; createBookmark then throws.
     */
    public SeatMediaRemoteController() {
    }

    /**
     * Returns the controller's own Status when a controller exists, otherwise STATUS_NOT_PAIRED
     * with nothing sent. A new adapter wraps the listener on each call, so a null listener is
     * accepted and simply receives no callbacks.
     */
    private Status sendCommand(String message, SeatMediaRemoteControlListener listener){
        Status res = Status.STATUS_NOT_PAIRED;
        if(seatController != null){
            res = seatController.sendAsyncMessage(message, new PrivateSeatMediaRemoteControlListener(listener));
        } else {
            Log.v(TAG,"SeatController is null");
        }
        return res;
    }

    /**
     * Produces
     * {"type":"jsonwsp/request","version":"2.0","methodname":…,"args":{"value":…,"target":…}}; for
     * example pause gives methodname "controlMedia" and value "pause". If building the JSON fails,
     * the error is logged and the empty string is returned, which callers still pass to
     * sendCommand.
     */
    private String buildRequest(MethodName methodName, Action action) {
        String jsonString = "";
        try {
            JSONObject call = new JSONObject();
            call.put("type", "jsonwsp/request");
            call.put("version", "2.0");
            call.put("methodname", methodName.toString());

            JSONObject args = new JSONObject();
            args.put("value", action.toString());
            args.put("target", seatPlayerInfo.getRemoteControllerId());

            call.put("args", args);
            jsonString = call.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString() + "\n\t\t" + "format controlMedia json string error" + action.toString());
        }

        return jsonString;
    }

    /**
     * Same envelope as the Action overload, but value is the caller's string exactly as given;
     * used for subtitle and soundtrack codes.
     */
    private String buildRequest(MethodName methodName, String subtitle) {
        String jsonString = "";
        try {
            JSONObject call = new JSONObject();
            call.put("type", "jsonwsp/request");
            call.put("version", "2.0");
            call.put("methodname", methodName.toString());

            JSONObject args = new JSONObject();
            args.put("value", subtitle);
            args.put("target", seatPlayerInfo.getRemoteControllerId());

            call.put("args", args);
            jsonString = call.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString() + "\n\t\t" + "format controlMedia json string error" + subtitle);
        }
        return jsonString;
    }

    /**
     * Adds a numeric step to args alongside value and target; for example step 5 on volume up
     * gives methodname "volumeStep", value "up" and step 5.
     */
    private String buildStepRequest(MethodName methodName, Action action, long step) {
        String args = "";
        try {
            JSONObject call = new JSONObject();
            call.put("type", "jsonwsp/request");
            call.put("version", "2.0");
            call.put("methodname", methodName.toString());
            JSONObject aArgs = new JSONObject();
            aArgs.put("value", action.toString());
            aArgs.put("target", seatPlayerInfo.getRemoteControllerId());
            aArgs.put("step", step);
            call.put("args", aArgs);
            args = call.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString() + "\n\t\t" + "format controlMedia json string error" + action.toString());
        }

        return args;
    }

    /**
     * Copies media URI, parent URI, truncated elapsed time, subtitle and soundtrack from the
     * current player info; throws when no player info is set.
     */
    public SeatBookmarkV1.Bookmark createBookmark() throws Exception {
        SeatBookmarkV1.Bookmark bookmark = new SeatBookmarkV1.Bookmark();
        if(seatPlayerInfo !=null){
            bookmark.setMediaUri(seatPlayerInfo.getMediaUri());

            bookmark.setParentMediaUri(seatPlayerInfo.getParentMediaUri());

            bookmark.setElapsedTime((long)seatPlayerInfo.getMediaElapsedTime());
            bookmark.setSubtitleCode(seatPlayerInfo.getSubtitle());
            bookmark.setSoundtrackCode(seatPlayerInfo.getSoundTrack());
        } else {
            throw new Exception("No items in remote media queue, unable to create bookmark");
        }
        return bookmark;
    }

    public SeatMediaPlayerInfo getSeatPlayerInfo() {
        return seatPlayerInfo;
    }

    public Status sendPauseMediaItemCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_PAUSE);
        return sendCommand(message,listener);

    }

    public Status sendPlayMediaItemCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_PLAY);
        return sendCommand(message,listener);
    }

    public Status sendPlayNextTrackCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_NEXT);
        return sendCommand(message,listener);
    }

    public Status sendPlayPreviousTrackCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_PREVIOUS);
        return sendCommand(message,listener);
    }

    /**
     * The position is stored as a string under "position", then passed with the action name
     * "seekTo" and the current target id to RCMessageBuilder.buildControlMedia.
     */
    public Status sendSeekToCmd(int position, SeatMediaRemoteControlListener listener) {
        JSONObject requestMessage = new JSONObject();
        String jsonString;

        try {

            requestMessage.put("position", String.valueOf(position));
        } catch (JSONException e) {
        }
        jsonString = RCMessageBuilder.buildControlMedia("seekTo", requestMessage, seatPlayerInfo.getRemoteControllerId()).toString();
        return sendCommand(jsonString,listener);
    }

    /**
     * Logs the requested code, then sends it unchanged under the setSubtitle method name.
     */
    public Status sendSetSubtitleCmd(String subtitle, SeatMediaRemoteControlListener listener) {
        Log.v(TAG, "sendSetSubtitleCmd(): subtitleCode = " + subtitle);

        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_SUBTITLE, subtitle);
        return sendCommand(message,listener);
    }

    /**
     * Accepts 0 to 100 inclusive: -1 or 101 returns STATUS_INVALID_PARAMS and nothing is sent,
     * while 50 is passed as the string "50" to RCMessageBuilder.buildSetVolume.
     */
    public Status sendSetVolumeCmd(int value, SeatMediaRemoteControlListener listener) {
        Status res;
        if (value < 0 || value > 100) {
            // validate volume.  value should be between 0 and 100
            res = Status.STATUS_INVALID_PARAMS;
        } else {
            String message = RCMessageBuilder.buildSetVolume(String.valueOf(value), seatPlayerInfo.getRemoteControllerId()).toString();
            res = sendCommand(message,listener);
        }

        return res;
    }

    /**
     * Sends the stepBackward action under controlMedia; no step size is included in the request.
     */
    public Status sendSkipBackwardCmd( SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_STEP_BACKWARD);
        return sendCommand(message,listener);
    }

    public Status sendSkipForwardCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_STEP_FORWARD);
        return sendCommand(message,listener);
    }

    public Status sendStopMediaItemCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_MEDIA, Action.ACTION_STOP);
        return sendCommand(message,listener);
    }

    public Status sendVolumeCmd(long step, SeatMediaRemoteControlListener listener) {
        Status res = Status.STATUS_INTERNAL_ERROR;

        if (seatController != null) {
            res = Status.STATUS_QUEUED;
        }

        return res;
    }

    /**
     * Single volume step down: volumeStep with value "down" and no step field.
     */
    public Status sendVolumeDownCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_VOLUMN, Action.ACTION_VOLUMN_DOWN);
        return sendCommand(message,listener);
    }

    /**
     * Like sendVolumeDownCmd, but the request carries the given step count.
     */
    public Status sendVolumeStepDownCmd(long step, SeatMediaRemoteControlListener listener) {
        String message = buildStepRequest(MethodName.METHOD_NAME_CONTROL_VOLUMN, Action.ACTION_VOLUMN_DOWN, step);
        return sendCommand(message,listener);
    }

    public Status sendVolumeStepUpCmd(long step, SeatMediaRemoteControlListener listener) {
        String message = buildStepRequest(MethodName.METHOD_NAME_CONTROL_VOLUMN, Action.ACTION_VOLUMN_UP, step);
        return sendCommand(message,listener);
    }

    public Status sendVolumeUpCmd(SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_VOLUMN, Action.ACTION_VOLUMN_UP);
        return sendCommand(message,listener);
    }

    /**
     * Swaps the object that later requests read their target from; setting null makes
     * createBookmark throw.
     */
    protected void setSeatPlayerInfo(SeatMediaPlayerInfo seatPlayerInfo) {
        this.seatPlayerInfo = seatPlayerInfo;
    }

    /**
     * Sends the code unchanged under the setSoundtrack method name.
     */
    public Status setSoundTrack(String soundcode, SeatMediaRemoteControlListener listener) {
        String message = buildRequest(MethodName.METHOD_NAME_CONTROL_SOUNDTRACK, soundcode);
        return sendCommand(message,listener);
    }
}

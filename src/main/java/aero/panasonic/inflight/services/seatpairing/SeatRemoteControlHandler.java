/*
 * Connects client listeners to a SeatController for seat media remote control: outgoing methods
 * build JSON requests with RCMessageBuilder and pass them to sendMessage, while now_playing
 * updates and pairing changes arrive through the SeatRemoteControlEventUpdate callbacks. Each
 * now_playing key names one remote controller; the handler keeps one SeatMediaRemoteController per
 * key and copies changed fields into its player info. Client notifications go through an Android
 * Handler that is made when a listener is first registered. setSeatPairingSessionObject must run
 * first, since it supplies the SeatController; until then sends return STATUS_NOT_PAIRED.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController.Status;
import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SeatRemoteControlHandler implements SeatController.SeatRemoteControlEventUpdate {

    private static final String TAG = "onFavoritesTransferError";
    /**
     * Package-visible so MediaChangedNotifier can read it when it runs; it is read at run time, so
     * a listener replaced after posting is the one that gets the call.
     */
    SeatRemoteControlV1.SeatMediaRemoteControllerChangedListener controllerChangedListener;
    private SeatRemoteControlV1.SeatRemoteControllerInfoChangedListener infoChangedListener;
    private SeatPairingV1 seatPairing;
    private SeatController seatController;
    /**
     * Created once, by the first listener registration, so every client callback runs on that
     * thread's Looper; while it is null, no notification is posted at all.
     */
    private Handler handler;
    private long threadId;
    /**
     * Created on the first now_playing update, grown by later updates and emptied only when
     * pairing is lost. MediaChangedNotifier hands this same list object to the listener.
     */
    ArrayList<SeatMediaRemoteController> controllers;

    /**
     * Returns the live list, or null before any now_playing update has arrived.
     */
    protected final ArrayList<SeatMediaRemoteController> getSeatMediaRemoteControllers() {
        return controllers;
    }

    /**
     * Wraps the key's scancode and keyCount (sent unchecked as fling_count) as hid_args of a
     * createPSSEvent action in a control-HID message. A JSON failure is only logged, and the
     * partly filled message is still sent.
     */
    protected final Status sendHandsetKey(SeatRemoteControlV1.HandsetKey key, int keyCount, SeatRemoteControlV1.SeatRemoteControlListener listener) {
        JSONObject innerValue = new JSONObject();
        JSONObject value = new JSONObject();
        try {
            innerValue.put("scancode", key.getValue());
            innerValue.put("fling_count", keyCount);
            value.put("hid_action", "createPSSEvent");
            value.put("hid_args", innerValue);
        } catch (final JSONException e) {
            Log.exception(e);
        }
        JSONObject pssJson = RCMessageBuilder.buildControlHID(value);
        final String message = pssJson.toString();
        Log.v(TAG, "message payload for pss key: " + message);
        return sendMessage(message, listener);
    }

    protected final Status launchMedia(final String identifier, final String globalIdentifier, final String contentType, final SeatMediaRemoteControlAttribute attribute, final SeatRemoteControlV1.SeatRemoteControlListener listener) {
        return buildAndSendLaunchMedia(identifier, globalIdentifier, contentType, attribute, listener);
    }

    private Status buildAndSendLaunchMedia(final String identifier, final String globalIdentifier, final String contentType, final SeatMediaRemoteControlAttribute attribute,
                                           final SeatRemoteControlV1.SeatRemoteControlListener listener) {
        // Rejects the request without sending anything; e.g. identifier "x", globalIdentifier null
        // and a non-null contentType and listener pass, while the same call with a null listener
        // returns STATUS_INVALID_PARAMS.
        if ((identifier == null && globalIdentifier == null) || contentType == null || listener == null) {
            return Status.STATUS_INVALID_PARAMS;
        }
        final JSONObject parameters = new JSONObject();
        try {
            // Each identifier that is present is sent, so both go out when both are given.
            if (identifier != null) {
                parameters.put("identifier", identifier);
            }
            if (globalIdentifier != null) {
                parameters.put("globalIdentifier", globalIdentifier);
            }
            parameters.put("contentType", contentType);
            if (attribute != null) {
                // elapsedTime is always sent when an attribute is given, while soundtrack,
                // subtitle and cid are added only when non-null.
                parameters.put("elapsedTime", attribute.getStartOffset());
                if (attribute.getSoundTrack() != null) {
                    parameters.put("soundtrack", attribute.getSoundTrack());
                }
                if (attribute.getSubtitle() != null) {
                    parameters.put("subtitle", attribute.getSubtitle());
                }
                if (attribute.getCategoryId() != null) {
                    parameters.put("cid", attribute.getCategoryId());
                }
            }

        } catch (JSONException exception) {
            Log.exception(exception);
        }

        final String launchMediaMessage = RCMessageBuilder.buildLaunchMedia(parameters).toString();
        Log.v(TAG, "message payload for launch media: " + launchMediaMessage);
        return sendMessage(launchMediaMessage, listener);

    }

    protected final void setSeatMediaRemoteControllerChangedListener(final SeatRemoteControlV1.SeatMediaRemoteControllerChangedListener listener) {
        this.controllerChangedListener = listener;
        // Records the registering thread's id, but the Handler below is not rebuilt, so a later
        // registration from another thread still gets callbacks on the first thread.
        if (Thread.currentThread().getId() != this.threadId) {
            this.threadId = Thread.currentThread().getId();
        }
        // Only the first registration creates the Handler, binding it to the calling thread's
        // Looper; new Handler() requires that thread to have one.
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    protected final void setSeatRemoteControllerInfoChangedListener(final SeatRemoteControlV1.SeatRemoteControllerInfoChangedListener listener) {
        this.infoChangedListener = listener;
        if (Thread.currentThread().getId() != this.threadId) {
            this.threadId = Thread.currentThread().getId();
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    /**
     * paring must not be null, since its controller is read at once. Registering this object as
     * the controller's listener routes now_playing updates and pairing changes here; if already
     * paired, a now_playing query is sent at once with no listener, so the controller list fills
     * without waiting for a status change.
     */
    protected final void setSeatPairingSessionObject(final SeatPairingV1 paring) {
        this.seatPairing = paring;
        this.seatController = this.seatPairing.getSeatPairingController();
        if (this.seatController != null) {
            this.seatController.setRemoteControlListener(this);
            if (this.seatController.isPaired()) {
                final String getNowPlayingMessage = RCMessageBuilder.buildGetProperty("now_playing").toString();
                sendMessage(getNowPlayingMessage, null);
            }
        } else {
            Log.e(TAG, "mSeatController is null");
        }
    }

    /**
     * Every send goes through here; a null listener is still wrapped because the adapter checks
     * for null before each callback. Without a controller the message is dropped and
     * STATUS_NOT_PAIRED returned.
     */
    private Status sendMessage(String msg, SeatRemoteControlV1.SeatRemoteControlListener listener) {
        if (this.seatController != null) {
            return this.seatController.sendAsyncMessage(msg, new SeatControllerListenerAdapter(listener));
        }

        Log.e(TAG, "SeatController is null");
        return Status.STATUS_NOT_PAIRED;
    }

    /**
     * Merges a now_playing snapshot into controllers: keys match existing controller ids
     * case-insensitively, so "Seat1" updates the controller stored as "seat1". Controllers missing
     * from the snapshot are kept.
     */
    @Override
    public void onSeatRemoteControlEventUpdate(final JSONObject jsonObj) {
        try {
            // A missing now_playing key, or an entry that is not an object, throws JSONException
            // and silently ends the update; entries handled before it stay applied.
            JSONObject nowPlayingJson = jsonObj.getJSONObject("now_playing".toString());
            if (controllers == null) {
                controllers = new ArrayList<SeatMediaRemoteController>();
            }
            Iterator<String> iter = nowPlayingJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                JSONObject jsonObject = nowPlayingJson.getJSONObject(key);
                boolean keyExists = false;
                for (SeatMediaRemoteController seatRemoteController : controllers) {
                    if (key.equalsIgnoreCase(seatRemoteController.getSeatPlayerInfo().getRemoteControllerId())) {
                        updateFromJson(seatRemoteController, jsonObject);
                        keyExists = true;
                        break;
                    }
                }
                // if it not in the list of controller then add to the list of Controller
                if (!keyExists) {
                    // A new key creates, appends and announces a controller before its fields are
                    // filled; since info-change notifications from updateFromJson are posted to
                    // the same Handler afterwards, the client hears of the new controller first.
                    final SeatMediaRemoteController remoteController = new SeatMediaRemoteController(this.seatPairing);
                    remoteController.getSeatPlayerInfo().setRemoteControllerId(key);
                    controllers.add(remoteController);
                    Runnable notifyControllerChanged = new MediaChangedNotifier(this);
                    // Without a Handler the controller is still added, but the client is not told.
                    if (handler != null) {
                        Log.v(TAG, "posting response to clients thread.");
                        handler.post(notifyControllerChanged);
                    }
                    updateFromJson(remoteController, jsonObject);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * The runnable reads infoChangedListener when it runs, not when posted, and always passes 0
     * for both numeric arguments. Without a Handler the notification is dropped.
     */
    private void notifyInfoChanged(final SeatMediaRemoteController controller) {
        Runnable notifyInfoChanged = new Runnable() {
            @Override
            public void run() {
                if (infoChangedListener != null) {
                    infoChangedListener.onSeatMediaRemoteControllerInfoChanged(controller, 0, 0);
                }
            }
        };
        if (handler != null) {
            Log.v(TAG, "posting response to clients thread.");
            handler.post(notifyInfoChanged);
        }
    }

    /**
     * Each changed field posts its own notification, so an update changing identifier, volume and
     * playback_state posts three. timeLastUpdated is set even when nothing changes.
     */
    private void updateFromJson(final SeatMediaRemoteController controller, final JSONObject json) {
        try {
            SeatMediaRemoteController.SeatMediaPlayerInfo seatPlayerInfo = controller.getSeatPlayerInfo();
            seatPlayerInfo.setTimeLastUpdated(new Date());
            if (json.has("identifier")) {
                // String fields compare case-insensitively, so an incoming "ABC" over a stored
                // "abc" is neither stored nor reported; the stored value must be non-null, since
                // equalsIgnoreCase is called on it.
                if (!seatPlayerInfo.getMediaUri().equalsIgnoreCase(json.getString("identifier"))) {
                    seatPlayerInfo.setMediaUri(json.getString("identifier"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("parentIdentifier")) {
                if (!seatPlayerInfo.getParentMediaUri().equalsIgnoreCase(json.getString("parentIdentifier"))) {
                    seatPlayerInfo.setParentMediaUri(json.getString("parentIdentifier"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("globalIdentifier")) {
                if (!seatPlayerInfo.getGlobalUri().equalsIgnoreCase(json.getString("globalIdentifier"))) {
                    seatPlayerInfo.setGlobalUri(json.getString("globalIdentifier"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("elapsedTime")) {
                // The incoming value is narrowed to float before comparing, so differences below
                // float precision count as unchanged.
                if (seatPlayerInfo.getMediaElapsedTime() != (float) json.getDouble("elapsedTime")) {
                    seatPlayerInfo.setMediaElapsedTime((float) json.getDouble("elapsedTime"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("duration")) {
                // optInt yields 0 for a value that cannot be read as a number, so such a duration
                // is stored as 0.
                if (seatPlayerInfo.getDuration() != json.optInt("duration")) {
                    seatPlayerInfo.setDuration(json.optInt("duration"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("subtitle")) {
                if (!seatPlayerInfo.getSubtitle().equalsIgnoreCase(json.getString("subtitle"))) {
                    seatPlayerInfo.setSubtitle(json.getString("subtitle"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("soundtrack")) {
                if (!seatPlayerInfo.getSoundTrack().equalsIgnoreCase(json.getString("soundtrack"))) {
                    seatPlayerInfo.setSoundTrack(json.getString("soundtrack"));
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("volume")) {
                if (seatPlayerInfo.getVolume() != (float) json.getDouble("volume")) {
                    seatPlayerInfo.setVolume((float) json.getDouble("volume"));
                    notifyInfoChanged(controller);
                }
            }
            // Only these five state strings are recognised; any other value leaves the stored
            // state as it was.
            if (json.has("playback_state")) {
                String playbackState = json.getString("playback_state");
                if (playbackState.equalsIgnoreCase("paused")) {
                    if (seatPlayerInfo.getMediaPlaybackState() != SeatMediaRemoteController.MediaPlaybackState.STATE_PAUSED) {
                        seatPlayerInfo.setMediaPlaybackState(SeatMediaRemoteController.MediaPlaybackState.STATE_PAUSED);
                        notifyInfoChanged(controller);
                    }
                } else if (playbackState.equalsIgnoreCase("playing")) {
                    if (seatPlayerInfo.getMediaPlaybackState() != SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING) {
                        seatPlayerInfo.setMediaPlaybackState(SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING);
                        notifyInfoChanged(controller);
                    }
                } else if (playbackState.equalsIgnoreCase("stopped")) {
                    if (seatPlayerInfo.getMediaPlaybackState() != SeatMediaRemoteController.MediaPlaybackState.STATE_STOPPED) {
                        seatPlayerInfo.setMediaPlaybackState(SeatMediaRemoteController.MediaPlaybackState.STATE_STOPPED);
                        notifyInfoChanged(controller);
                    }
                } else if (playbackState.equalsIgnoreCase("seeking_backward")) {
                    if (seatPlayerInfo.getMediaPlaybackState() != SeatMediaRemoteController.MediaPlaybackState.STATE_SEEKING_BACKWARD) {
                        seatPlayerInfo.setMediaPlaybackState(SeatMediaRemoteController.MediaPlaybackState.STATE_SEEKING_BACKWARD);
                        notifyInfoChanged(controller);
                    }
                } else if (playbackState.equalsIgnoreCase("seeking_forward")) {
                    if (seatPlayerInfo.getMediaPlaybackState() != SeatMediaRemoteController.MediaPlaybackState.STATE_SEEKING_FORWARD) {
                        seatPlayerInfo.setMediaPlaybackState(SeatMediaRemoteController.MediaPlaybackState.STATE_SEEKING_FORWARD);
                        notifyInfoChanged(controller);
                    }
                }
            }
            if (json.has("mediaType")) {
                String mediaType = json.getString("mediaType");
                if (mediaType.equalsIgnoreCase("audio")) {
                    if (seatPlayerInfo.getMediatype() != SeatRemoteControlV1.MediaType.AUDIO) {
                        seatPlayerInfo.setMediatype(SeatRemoteControlV1.MediaType.AUDIO);
                        notifyInfoChanged(controller);
                    }
                } else if (mediaType.equalsIgnoreCase("audioAggregate")) {
                    if (seatPlayerInfo.getMediatype() != SeatRemoteControlV1.MediaType.AUDIOAGGREGATE) {
                        seatPlayerInfo.setMediatype(SeatRemoteControlV1.MediaType.AUDIOAGGREGATE);
                        notifyInfoChanged(controller);
                    }
                } else if (mediaType.equalsIgnoreCase("video")) {
                    if (seatPlayerInfo.getMediatype() != SeatRemoteControlV1.MediaType.VIDEO) {
                        seatPlayerInfo.setMediatype(SeatRemoteControlV1.MediaType.VIDEO);
                        notifyInfoChanged(controller);
                    }
                } else if (mediaType.equalsIgnoreCase("videoAggregate")) {
                    if (seatPlayerInfo.getMediatype() != SeatRemoteControlV1.MediaType.VIDEOAGGREGATE) {
                        seatPlayerInfo.setMediatype(SeatRemoteControlV1.MediaType.VIDEOAGGREGATE);
                        notifyInfoChanged(controller);
                    }
                } else if (seatPlayerInfo.getMediatype() != SeatRemoteControlV1.MediaType.DEFAULT) {
                    seatPlayerInfo.setMediatype(SeatRemoteControlV1.MediaType.DEFAULT);
                    notifyInfoChanged(controller);
                }
            }
            if (json.has("contentType")) {
                String contentType = json.optString("contentType", "");
                // A null stored contentType always counts as a change, so the first contentType
                // received is always stored and reported.
                if (seatPlayerInfo.getContentType() == null || !contentType.equalsIgnoreCase(seatPlayerInfo.getContentType())) {
                    seatPlayerInfo.setContentType(contentType);
                    notifyInfoChanged(controller);
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the failing field; fields checked before it keep their new values
            // and their notifications stay posted.
            Log.e(TAG, "parsing json error!");
        }
    }

    /**
     * Returns STATUS_INVALID_PARAMS without sending when preferences are null or the personalized
     * message is empty; the message must not be null, since isEmpty is called on it. Otherwise it
     * is sent as the personalized_message property.
     */
    protected final Status loadSeatPreferences(final SeatRemoteControlSeatPreferences preferenceSerice, final SeatRemoteControlV1.SeatRemoteControlListener listener) {
        Status status = Status.STATUS_INVALID_PARAMS;
        if (preferenceSerice != null && !preferenceSerice.getPersonalizedDisplayMessage().isEmpty()) {
            final JSONObject seatPersonalizedMessageJson = new JSONObject();
            try {
                seatPersonalizedMessageJson.put("personalized_message", preferenceSerice.getPersonalizedDisplayMessage());
            } catch (JSONException e) {
                Log.exception(e);
            }
            final String setPropertyMessage = RCMessageBuilder.buildSetProperty(seatPersonalizedMessageJson).toString();
            status = sendMessage(setPropertyMessage, listener);
        }
        return status;
    }

    /**
     * Takes effect only after setSeatPairingSessionObject has supplied a controller; before that
     * the listener is dropped with a log entry.
     */
    protected final void setKeyEventErrorListener(SeatRemoteControlV1.SeatKeyEventErrorListener listener) {
        if (seatController != null) {
            seatController.setKeyEventErrorListener(listener);
        } else {
            Log.e(TAG, "mSeatController is null");
        }
    }

    /**
     * Translates SeatController outcomes into SeatRemoteControlV1 errors for the client listener,
     * which may be null for sends that report to no one.
     */
    final class SeatControllerListenerAdapter implements SeatController.AsyncRemoteControlMessageListener {
        private SeatRemoteControlV1.SeatRemoteControlListener listener;

        private SeatControllerListenerAdapter(SeatRemoteControlV1.SeatRemoteControlListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(final int dataErrorCode) {
            SeatRemoteControlV1.Error error = SeatRemoteControlV1.Error.ERROR_UNKNOWN;
            // numeric error codes reported by the seat
            switch (dataErrorCode) {
                // Codes not listed fall back to ERROR_UNKNOWN; e.g. 4001 becomes ERROR_INTERNAL,
                // while 4002 becomes ERROR_UNKNOWN.
                case 5010:
                    error = SeatRemoteControlV1.Error.ERROR_PA_IN_PROGRESS;
                    break;
                case 4000:
                    error = SeatRemoteControlV1.Error.ERROR_BAD_REQUEST;
                    break;
                case 4001:
                    error = SeatRemoteControlV1.Error.ERROR_INTERNAL;
                    break;
                case 503:
                    error = SeatRemoteControlV1.Error.ERROR_SERVICE_NOT_FOUND;
                    break;
                default:
                    break;
            }
            if (this.listener != null) {
                this.listener.onSeatRemoteControlCommandSendError(error);
            }
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(final DataError dataError) {
            SeatRemoteControlV1.Error error;
            switch (dataError) {
                // All five transport failures collapse into ERROR_TIMEOUT, so the client cannot
                // tell forbidden access from a lost connection.
                case DATA_ERROR_TIMEOUT:
                case DATA_ERROR_NETWORK_ERROR:
                case DATA_ERROR_NO_CONNECTION_ERROR:
                case DATA_ERROR_ACCESS_FORBIDDEN:
                case DATA_ERROR_SERVER_ERROR:
                    error = SeatRemoteControlV1.Error.ERROR_TIMEOUT;
                    break;
                case DATA_ERROR_NOT_PAIRED:
                    error = SeatRemoteControlV1.Error.ERROR_NOT_PAIRED;
                    break;
                case DATA_ERROR_SERVICE_NOT_FOUND:
                    error = SeatRemoteControlV1.Error.ERROR_SERVICE_NOT_FOUND;
                    break;
                case DATA_ERROR_REQUIRED_FIELD_MISSING:
                    error = SeatRemoteControlV1.Error.ERROR_BAD_REQUEST;
                    break;
                default:
                    error = SeatRemoteControlV1.Error.ERROR_UNKNOWN;
                    break;
            }
            if (this.listener != null) {
                this.listener.onSeatRemoteControlCommandSendError(error);
            }
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess() {
            if (this.listener != null) {
                this.listener.onSeatRemoteControlCommandSendSuccess();
            }
        }
    }

    /**
     * Sent as the screen_brightness property with no listener, and the send status is discarded,
     * so callers learn nothing of success or of a missing controller.
     */
    public final void setScreenBrightness(long brightness) {
        JSONObject params = new JSONObject();
        try {
            params.put("screen_brightness", brightness);
        } catch (JSONException e) {
            Log.e(TAG, "Exception occurred while setScreenBrightness: " + e.getMessage());
        }
        final String setPropertyMessage = RCMessageBuilder.buildSetProperty(params).toString();
        sendMessage(setPropertyMessage, null);
    }

    @Override
    public void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus stat) {
        // On PAIRED the list is refreshed by a now_playing query; any other status empties the
        // list and posts MediaChangedNotifier, so the client receives the now empty list.
        if (SeatPairingV1.PairStatus.PAIRED == stat) {
            final String getProperty = RCMessageBuilder.buildGetProperty("now_playing").toString();
            sendMessage(getProperty, null);
        } else {
            if (controllers != null) {
                controllers.clear();
            }
            Runnable notifyControllerChanged = new MediaChangedNotifier(this);
            if (handler != null) {
                Log.v(TAG, "posting response to clients thread.");
                handler.post(notifyControllerChanged);
            }
        }
    }

    @Override
    public void onSeatPairingStatusChanged(final boolean inPairingState) {
        // This variant clears controllers without posting a change notification, unlike the
        // PairStatus variant.
        if (inPairingState) {
            final String getProperty = RCMessageBuilder.buildGetProperty("now_playing").toString();
            sendMessage(getProperty, null);
        } else {
            if (controllers != null) {
                controllers.clear();
            }
        }
    }

}

/*
 * Manages a connection to a bound remote data service for seat pairing and remote control, and
 * turns its callbacks and seat events into calls on registered listeners. Pairing and
 * remote-control requests are queued in pendingRequestQueue until the service connects, then
 * posted to a background HandlerThread whose handler makes the data api call. The request id
 * returned by that call is stored in pendingRequests so the binder callbacks can route the
 * matching success or error back through the same thread. Seat events arrive as JSON through
 * SeatEventController and are dispatched by message type, while PairingState holds the seat
 * identity and pair status and notifies listeners when it changes. NFC pairing starts a reading
 * activity, receives the tag through the NfcData observer, reads the pass code in an AsyncTask and
 * submits it as an ordinary pass code pairing.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.seatpairing.model.RCMessage;
import aero.panasonic.inflight.services.seatpairing.nfc.NfcReadActivity;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the implementation for the Seat Pairing Service.
 */
class SeatController implements Observer {

    /**
     * TAG used for logging.
     */
    private static final String TAG = "SeatController";
    /**
     * Listener for seat service events.
     */
    private SeatEventController.SeatEventListener eventListener;
    /**
     * Application Context.
     */
    private Context context;
    /**
     * {@link IDataApi} instance that represents the Binder object for pairing.
     */
    private IDataApi dataApi = null;
    /**
     * Current connection state.
     */
    private boolean connected = false;
    /**
     * Requests sent to data api that wait for a response, keyed by request id.
     */
    private Map<String, SeatRequest<?>> pendingRequests = new HashMap<>();
    /**
     * Connection Id of type int that represents the Remote Service connection.
     */
    private int connectionId = 0;
    /**
     * Seat Event Controller to handle seat events.
     */
    private SeatEventController eventController;
    /**
     * Pairing state container.
     */
    protected PairingState pairingState;
    /**
     * Listeners of this Controller.
     */
    private SeatPairingV1.NfcPairingCompleteListener nfcPairingCompleteListener;
    /**
     * Receives a no-argument notification from notifyPairStatus on each pair status change; onStop
     * sets it to null so no notification reaches it after stopping.
     */
    private SeatPairingV1.SeatPairingStatusChangedListener pairingStatusListener;
    /**
     * Receives both pair status changes and set-property arguments that contain "now_playing";
     * onStop only clears it when an event controller exists.
     */
    private SeatRemoteControlEventUpdate remoteControlListener;
    /**
     * Gets login events from the seat, and onConnectionReset on every pair status notification
     * instead of the status itself.
     */
    private SeatLoginChangedSeatControlListener seatLoginListener;
    /**
     * Gets favorites list events from the seat, and onConnectionReset on every pair status
     * notification.
     */
    private FavoritesTransferSeatControllListener favoritesListener;
    /**
     * Gets pair status changes, media queue events, and set-property arguments with
     * "remote_media_queue" when "now_playing" is absent.
     */
    private RemoteMediaQueueSeatControllListener remoteMediaQueueListener;
    /**
     * Called with the seat number carried by a REJECT_INITIATE_PAIR event, or "" when the event
     * has no seat number.
     */
    private SeatPairingV1.SeatPairingInitiatePairRejectedListener pairRejectedListener;
    /**
     * Called only for a fault response whose code is 4008, as a string or a number.
     */
    private SeatRemoteControlV1.SeatKeyEventErrorListener keyEventErrorListener;
    /**
     * List of pending requests to be send to data api once connected.
     */
    private List<SeatRequest<?>> pendingRequestQueue;
    /**
     * Define the Service Connection to the Remote Service.
     */
    private SeatServiceConnection serviceConnection;
    /**
     * Define the Handler Thread for processing request.
     */
    private RequestThread requestThread;
    /**
     * This is the seat id for NFC pairing
     */
    private String pendingSeatId;
    /**
     * This is the message ID for NFC pairing
     */
    private String pendingMessageId;

    /**
     * Registration method to set seat pairing status change listener.
     *
     * @param listener Listener to the {@link SeatPairingV1.SeatPairingStatusChangedListener}.
     */
    public final void setPairingStatusListener(SeatPairingV1.SeatPairingStatusChangedListener listener) {
        // Replaces any earlier listener; null is allowed because notifyPairStatus checks each
        // listener before calling it.
        this.pairingStatusListener = listener;
    }

    /**
     * Stop listening to NFC.  Called after NFC pairing either succeeded or failed.
     */
    public final void stopListeningToNfc() {
        // The broadcast has no extras and is sent every time, whether or not a reading activity is
        // running.
        context.sendBroadcast(new Intent("aero.panasonic.inflight.services.seatpairing"
                + ".STOP_LISTEN_TO_NFC"));
    }

    /**
     * Shared path for the three remote-control senders: the result is STATUS_QUEUED once a request
     * object is created and executed, STATUS_INTERNAL_ERROR if the command is not valid JSON or
     * anything in that step throws, and STATUS_NOT_PAIRED when pairing state is missing or not
     * paired.
     */
    private SeatMediaRemoteController.Status sendRequest(String remoteCommand, RequestType requestType,
                               RemoteControlMessageListener listener) {
        SeatMediaRemoteController.Status result;
        if (isPaired()) {
            try {
                // The command is parsed only to reject malformed JSON and to log it with an indent
                // of 4; the request carries the original string, not the reformatted one.
                Log.d(TAG, "**GET STRING**Remote Control Message Rec.: " + remoteCommand);
                JSONObject message = new JSONObject(remoteCommand);
                Log.d(TAG, "* sending RMC message: " + message.toString(4));
                SeatRequest<?> request = new SeatRemoteControlMessageRequest(this, remoteCommand, requestType,
                        listener);
                // Nothing waits for the answer here; success or failure reaches the listener later
                // through the request's own callbacks.
                request.execute();
                result = SeatMediaRemoteController.Status.STATUS_QUEUED;
            } catch (Exception e) {
                Log.exception(e);
                result = SeatMediaRemoteController.Status.STATUS_INTERNAL_ERROR;
            }
        } else {
            // When not paired, the listener is told synchronously on the caller's thread before
            // the status is returned, so a caller can get both the callback and STATUS_NOT_PAIRED.
            if (null != listener) {
                listener.onSeatRemoteControlCommandSendError(DataError.DATA_ERROR_NOT_PAIRED);
            }
            result = SeatMediaRemoteController.Status.STATUS_NOT_PAIRED;
        }
        return result;
    }

    /**
     * Initiate a get request for a "Seat Service Capability" Call to create request object and
     * execute the request.
     */
    protected final SeatMediaRemoteController.Status sendCapabilityRequest(final String message,
                                                 final SyncRemoteControlMessageListener
                                                         callback) {
        // The request type picks the data api call in sendPayload; the capability type goes to
        // sendGetSeatServiceCapabilityMessage.
        return sendRequest(message, RequestType.REQUEST_GET_SEATSERVICE_CAPABILITY, callback);
    }

    /**
     * Process Synchronous remote control message request from Mobile Application.
     */
    protected final SeatMediaRemoteController.Status sendSyncMessage(final String message,
                                           final SyncRemoteControlMessageListener
                                                   callback) {
        // The sync type goes to sendRemoteControlMessageSync, and its listener receives the
        // response JSON on success.
        return sendRequest(message, RequestType.REQUEST_REMOTE_MESSAGE_SYNC, callback);
    }

    /**
     * Process Asynchronous remote control message request from Mobile Application.
     */
    protected final SeatMediaRemoteController.Status sendAsyncMessage(final String message,
                                            final AsyncRemoteControlMessageListener
                                                    callback) {
        // The async type falls to sendRemoteControlMessage in sendPayload, the branch taken for
        // any remote type other than sync or capability.
        return sendRequest(message, RequestType.REQUEST_REMOTE_MESSAGE_ASYNC, callback);
    }

    /**
     * Send the request to the request thread, or queue it until the service is connected.
     */
    final void executeRequest(SeatRequest<?> request) {
        // Entry point used by request objects; the request is either posted to the background
        // thread now or held until onServiceConnected flushes it.
        Log.d(TAG, "executeRequest()");
        // requestThread is null when the controller was built with a null context or after onStop;
        // the request is then dropped with only a log and no callback.
        if (requestThread == null) {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }
        // Queue command if not connected.
        if (connected) {
            this.requestThread.sendRequest(request);
        } else {
            pendingRequestQueue.add(request);
        }
    }

    // Registers the listener for remote control events.
    protected final void setRemoteControlListener(SeatRemoteControlEventUpdate listener) {
        this.remoteControlListener = listener;
    }

    protected final void setKeyEventErrorListener(SeatRemoteControlV1.SeatKeyEventErrorListener
                                                          listener) {
        // Replaces any earlier listener; it is only reached for fault responses with code 4008.
        this.keyEventErrorListener = listener;
    }

    /**
     * Get the current Pairing State.
     */
    protected final PairingState getPairingState() {
        // Returns null when the controller was built with a null context or after onStop, so
        // callers must check before use.
        return this.pairingState;
    }

    /**
     * Set the seat login listener.
     */
    public final void setSeatLoginListener(SeatLoginChangedSeatControlListener listener) {
        this.seatLoginListener = listener;
    }

    /**
     * Set the remote media queue listener.
     */
    public final void setRemoteMediaQueueListener(RemoteMediaQueueSeatControllListener listener) {
        this.remoteMediaQueueListener = listener;
    }

    /**
     * Set the favorites listener.
     */
    public final void setFavoritesListener(FavoritesTransferSeatControllListener listener) {
        this.favoritesListener = listener;
    }

    /**
     * Registration method to set the listener for rejected initiate pair requests.
     *
     * @param listener Listener to the {@link SeatPairingV1.SeatPairingInitiatePairRejectedListener}.
     */
    public final void setPairRejectedListener(SeatPairingV1.SeatPairingInitiatePairRejectedListener listener) {
        this.pairRejectedListener = listener;
    }

    /**
     * Registration method to set NFC pairing complete listener.
     *
     * @param nfcPairingCompleteListener Listener to the {@link SeatPairingV1.NfcPairingCompleteListener}.
     */
    public final void setNfcPairingCompleteListener(SeatPairingV1.NfcPairingCompleteListener
                                                            nfcPairingCompleteListener) {
        this.nfcPairingCompleteListener = nfcPairingCompleteListener;
    }

    /**
     * Process Seat Pairing request for a specific seat number.
     */
    final SeatPairingV1.Status initiatePairingWithSeatNumber(String seatNumber, String connectWifi,
                                               String connectSsid,
                                               final SeatPairingV1.SeatInitiatePairingCompleteListener
                                                       seatInitiatePairingCompleteListener) {
        // Starts as QUEUED and is only changed when the seat number is missing.
        SeatPairingV1.Status result = SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED;

        // A null or empty seat number creates no request and returns INVALID_PARAMS.
        if (null != seatNumber && !seatNumber.isEmpty()) {
            Log.i(TAG, "Processing Initiate Seat Pairing request");
            List<String> supportedOptList = new ArrayList<>();
            // The supported option list stays empty unless the device has an NFC adapter and it is
            // enabled; then it holds the enum constant name of PairingMode.NFC, so the seat can
            // offer NFC pairing.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                supportedOptList.add(SeatPairingV1.PairingMode.NFC.name());
            }
            SeatRequest<?> request =
                    new InitiatePairingRequest(this, seatNumber, connectWifi, connectSsid, supportedOptList,
                            seatInitiatePairingCompleteListener);
            // Execution is asynchronous; the completion listener is driven later by the request
            // object, not by this method.
            request.execute();
        } else {
            result = SeatPairingV1.Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
            Log.e(TAG, "Seat Number missing in pair request");
        }
        return result;
    }

    /**
     * Process Seat Pairing request with a passcode.
     */
    final SeatPairingV1.Status pairWithPasscode(String passcode, String ssid, String uuid, String baseUrl,
                                  SeatPairingV1.SeatPairingCompleteListener seatPairingCompleteListener) {
        // Only the pass code is checked; ssid, uuid and baseUrl are passed on as given, including
        // null or empty values.
        if (null != passcode && !passcode.isEmpty()) {
            SeatRequest<?> request =
                    new PairingWithPasscodeRequest(this, ssid, passcode, uuid, baseUrl,
                            seatPairingCompleteListener);
            request.execute();
            return SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED;
        }

        return SeatPairingV1.Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
    }

    /**
     * Called from the NFC Reader to complete the NFC pairing operation.
     *
     * @param nfcData passcode read from the NFC tag
     */
    public final void pairFromNfc(String nfcData) {
        // provide a seat pairing complete listener to facilitate text for pass code
        pairWithPasscode(nfcData, "", this.pendingSeatId, this.pendingMessageId, new
                SeatPairingV1.SeatPairingCompleteListener() {
            // pairFromNfc passes, by position, an empty ssid, the stored seat id as uuid and the
            // stored message id as baseUrl; an empty nfcData makes pairWithPasscode return
            // INVALID_PARAMS, which is ignored here, so neither callback below fires in that case.
            @Override
            public final void onSeatPairingComplete() {
                // The completion listener is read when the callback runs, not when pairing
                // started, so a listener replaced or cleared meanwhile decides who is told.
                if (null != nfcPairingCompleteListener) {
                    nfcPairingCompleteListener.onNfcPairingComplete();
                }
            }

            @Override
            public final void onSeatPairingError(SeatPairingV1.Error error) {
                // Errors from the pass code pairing are reported through the NFC listener, not a
                // pairing listener.
                if (null != nfcPairingCompleteListener) {
                    nfcPairingCompleteListener.onNfcPairingError(error);
                }
            }
        });
    }

    /**
     * Start the NfcReadActivity to listen to NFC.
     */
    public final SeatPairingV1.Status startListeningforNfcPairing(String seatId, String messageId) {
        // Returns QUEUED once the reading activity is started, or NFC_UNAVAILABLE when there is no
        // adapter or it is disabled; the pass code itself arrives later through update and
        // NfcReadTask.
        SeatPairingV1.Status rtn;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // store off these seatId and messageId for use after nfc data is obtained
            this.pendingSeatId = seatId;
            this.pendingMessageId = messageId;

            // start the read activity
            Intent intent = new Intent(this.context, NfcReadActivity.class);
            // The stored context is the application context, not an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);

            rtn = SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED;
        } else {
            rtn = SeatPairingV1.Status.SEAT_PAIRING_RESULT_NFC_UNAVAILABLE;
        }
        return rtn;
    }

    /**
     * Creates the controller, binds to the IFE data service and requests the pair status.
     */
    public SeatController(Context context) {
        // The event listener is created before the null context check, so it exists even when the
        // rest of the controller is left unset.
        this.eventListener = new SeatEventController.SeatEventListener() {

            // Keys and type values used to unwrap seat events; the outer JSON holds an inner JSON
            // object serialized as a string under "message".
            private static final String KEY_TYPE = "type";
            private static final String KEY_MESSAGE = "message";
            private static final String KEY_MESSAGE_DIGEST = "message_digest";
            private static final String KEY_MESSAGE_ID = "id";
            private static final String VALUE_TYPE_REMOTE_MESSAGE = "REMOTE_MESSAGE";
            private static final String VALUE_TYPE_UNPAIR_NOTIFY = "UNPAIR_NOTIFY";
            private static final String VALUE_TYPE_REJECT_INITIATE_PAIR = "REJECT_INITIATE_PAIR";

            @Override
            public final void onSeatEventUpdate(int sessionId, String message) {
                // A null message is ignored without logging.
                if (message != null) {
                    try {
                        JSONObject seatMessage = new JSONObject(message);
                        // optString returns "" for a missing key, so a missing and an empty
                        // "message" both reach the empty-message log below.
                        String messageStr = seatMessage.optString(KEY_MESSAGE);
                        if (!(messageStr == null || messageStr.isEmpty())) {
                            String digest = seatMessage.optString(KEY_MESSAGE_DIGEST);
                            // The inner string must itself be a JSON object; otherwise the
                            // JSONException is caught by the outer handler and the event is
                            // dropped.
                            JSONObject message_seat = new JSONObject(messageStr);
                            String id = message_seat.optString(KEY_MESSAGE_ID);
                            String type = message_seat.optString(KEY_TYPE);

                            if (id != null && type != null) {
                                // The type is upper-cased first, so "remote_message" matches
                                // REMOTE_MESSAGE; a missing type becomes "" and matches no case,
                                // so the event is ignored.
                                switch(type.toUpperCase()) {
                                    case VALUE_TYPE_REMOTE_MESSAGE: {
                                        // This block only logs; a missing payload makes getString
                                        // throw, which is logged here and then handled by the has
                                        // check below.
                                        try {
                                            String out = message_seat.getString("payload");
                                            Log.d(TAG,"Remote Control Message Rec.: "+out);
                                        } catch (JSONException e) {
                                            Log.e(TAG,"Remote Control Message Rec.: "+
                                                    message_seat.toString());
                                            Log.exception(e);
                                        }

                                        // Without a payload the remote message cannot be handled,
                                        // so the switch case ends here.
                                        if (!message_seat.has("payload")) {
                                            Log.e(TAG, "Remote Control Message payload empty");
                                            break;
                                        }
                                        JSONObject payload;
                                        try {
                                            payload = new JSONObject(message_seat.getString("payload"));
                                        } catch (JSONException e) {
                                            Log.exception(e);
                                            payload = null;
                                        }
                                        RCMessage rcMessage;
                                        try {
                                            // RCMessage may throw JSONException when required
                                            // fields are missing; the event is then dropped after
                                            // logging.
                                            rcMessage = new RCMessage(payload);
                                        } catch (JSONException e) {
                                            Log.e(TAG, "Failed parsing Remote Control Message, please check that it contains all req fields");
                                            Log.exception(e);
                                            break;
                                        }

                                        // The checks run in order and the first match wins: fault,
                                        // set property, media queue event, favorites event, login
                                        // event; a message matching none of them is ignored.
                                        if (rcMessage.isFaultResponse()) {
                                            JSONObject fault = rcMessage.fault;
                                            // Fault code 4008 means the key event was dropped by the seat.
                                            if (keyEventErrorListener != null && fault.has("code")
                                                    && (fault.optString("code").equals("4008")
                                                    || fault.optInt("code") == 4008)) {
                                                keyEventErrorListener.onKeyEventError(
                                                        SeatRemoteControlV1.KeyEventError.ERROR_KEY_EVENT_DROPPED);
                                            }
                                        } else if (rcMessage.isSetProperty()) {
                                            JSONObject args = rcMessage.args;
                                            // "now_playing" takes priority: if both keys are
                                            // present only the remote control listener receives
                                            // the arguments, and the media queue listener gets
                                            // them only when "now_playing" is absent.
                                            if (args.has("now_playing")) {
                                                if (remoteControlListener != null) {
                                                    remoteControlListener.onSeatRemoteControlEventUpdate(args);
                                                }
                                            } else if (args.has("remote_media_queue")
                                                    && remoteMediaQueueListener != null) {
                                                remoteMediaQueueListener.onSetProperty(args);
                                            }
                                        } else if (rcMessage.isMediaQueueEvent()) {
                                            if (remoteMediaQueueListener != null) {
                                                remoteMediaQueueListener.onEventFromSeat(rcMessage.args);
                                            }
                                        } else if (rcMessage.isFavListEvent()) {
                                            if (favoritesListener != null) {
                                                favoritesListener.onEventFromSeat(rcMessage.args);
                                            }
                                        } else if (rcMessage.isSeatLoginEvent()) {
                                            JSONObject args = rcMessage.args;
                                            if (seatLoginListener != null) {
                                                seatLoginListener.onLoginEventFromSeat(args);
                                            }
                                        }
                                        break;
                                    }
                                    case VALUE_TYPE_UNPAIR_NOTIFY:
                                        // The seat-service commands the mobile to unpair.
                                        pairingState.reset();
                                        break;
                                    case VALUE_TYPE_REJECT_INITIATE_PAIR: {
                                        // Defaults to "" when the event carries no seat number.
                                        String seatNumber = message_seat.optString("seat_number", "");
                                        if (pairRejectedListener != null) {
                                            pairRejectedListener.onSeatPairingInitiatePairRejected(seatNumber);
                                        }
                                        break;
                                    }

                                }
                            }
                        } else {
                            Log.e(TAG, "Message received is empty");
                        }
                    } catch (JSONException e) {
                        Log.exception(e);
                    }
                }
            }

            @Override
            public final void onConnectionReset() {
                // Triggered when SeatEventController reports a reset; after onStop pairingState is
                // null, so no new status request is made.
                Log.v(TAG, "seatController.onConnectionReset()");
                if (pairingState != null) {
                    // Request the pair status again.
                    SeatRequest<?> request = new PairStatusRequest(SeatController.this);
                    // Goes through executeRequest, so it is queued if the service is not connected
                    // yet.
                    executeRequest(request);
                }
            }
        };

        // With a null context nothing else is initialized: no thread, connection, pairing state or
        // NFC observer, so executeRequest drops requests and isPaired returns false.
        if (context == null) {
            Log.e(TAG, "Context is null. Please provide valid context");
        } else {
            // The application context is held for binding, broadcasts and starting the NFC
            // activity, so these do not depend on the caller's component staying alive.
            this.context = context.getApplicationContext();
            // This id identifies this controller to the data api in register, unregister and every
            // send call.
            this.connectionId = hashCode();
            // The queue exists before the thread and binding, so executeRequest calls made before
            // the service connects have somewhere to wait.
            this.pendingRequestQueue = new ArrayList<>();
            // Initialize ServiceConnection
            this.serviceConnection = new SeatServiceConnection();
            // Spawn the request thread.
            requestThread = new RequestThread(serviceConnection);
            requestThread.start();
            // Spawn the seatconnection
            pairingState = new PairingState();
            eventController = new SeatEventController(this.context, eventListener);
            this.serviceConnection = new SeatServiceConnection();
            // Try binding to remote service
            String packageNameRmt = "aero.panasonic.inflight.app.seatback";
            String serviceName = "aero.panasonic.inflight.services.service.IfeDataService";
            Intent ife_remote = new Intent();
            ife_remote.putExtra("data", "seatpairing");
            ife_remote.setComponent(new ComponentName(packageNameRmt, serviceName));
            // Try binding to local service
            String localname = "aero.panasonic.inflight.local.service";
            Intent ife_local = new Intent(localname);
            ife_local.putExtra("data", "seatpairing");
            ife_local.setComponent(new ComponentName(this.context.getPackageName(), serviceName));

            // The flags are distinct single bits, so adding them gives the same value as OR-ing
            // them; the local binding is tried only when the remote bind returns false.
            if (this.context.bindService(ife_remote, serviceConnection, Context
                    .BIND_AUTO_CREATE + Context.BIND_ABOVE_CLIENT + Context.BIND_IMPORTANT)) {
                Log.v(TAG, "bind to remote service");
            } else if (this.context.bindService(ife_local, serviceConnection, Context
                    .BIND_AUTO_CREATE + Context.BIND_ABOVE_CLIENT + Context.BIND_IMPORTANT)) {
                Log.v(TAG, "bind to local service");
            } else {
                Log.e(TAG, "bind error");
            }

            // Asks for the current pair status at startup; when the service is not connected yet,
            // executeRequest holds the request in pendingRequestQueue until onServiceConnected.
            if (pairingState != null) {
                // Request the current Pair Status.
                SeatRequest<?> request = new PairStatusRequest(SeatController.this);
                executeRequest(request);
            }

            // Register to get callback for NFC.
            NfcData.getInstance().addObserver(this);
        }
    }

    /**
     * Handle the disposal.
     */
    @Override
    protected void finalize() throws Throwable {
        // Garbage collection also runs onStop; its null checks make the thread, binding and event
        // controller steps no-ops if onStop already ran.
        super.finalize();
        onStop();
    }

    /**
     * Represent Pairing Status.
     */
    final SeatPairingV1.PairStatus getPairStatus() {
        return pairingState.getPairStatus();
    }

    /**
     * Check if the seat controller is paired with a seat.
     */
    final boolean isPaired() {
        // Null-safe, so it returns false after onStop or with a null context instead of throwing.
        return this.pairingState != null && pairingState.isPaired();
    }

    /**
     * Process unPairing request.
     */
    final SeatPairingV1.Status unpairFromSeat(final SeatPairingV1.SeatUnPairingCompleteListener callback) {
        // Only a missing pairing state returns NOT_PAIRED; an existing state that reports not
        // paired still sends an unpair request.
        SeatPairingV1.Status result;
        if (this.pairingState == null) {
            result = SeatPairingV1.Status.SEAT_PAIRING_RESULT_NOT_PAIRED;
        } else {
            // Retrieve the seat id from pairingState and attach it to the Request.
            String seatId = this.pairingState.getSeatId();
            SeatRequest<?> request =
                    new SeatUnpairRequest(this, seatId, callback);
            request.execute();
            result = SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED;
        }
        return result;
    }

    /**
     * Process On Stop Event triggered from Mobile Application.
     */
    final void onStop() {
        // Ordering matters: handler messages are removed before the thread quits, and unregister
        // uses dataApi, so it runs before unbindService.
        Log.v(TAG, "SeatController stopped");

        if (requestThread != null) {
            // Clearing queued messages first keeps queued sends and notifications from running
            // while the connection is torn down.
            requestThread.releaseHandler(); // Remove pending messages in queue.
            requestThread.quit(); // Finish the thread's run loop.
            requestThread = null;
        }

        if (this.serviceConnection != null) {
            this.serviceConnection.unregister();
            context.unbindService(serviceConnection);
            this.serviceConnection = null;
            // Dropping pairingState makes isPaired false and unpairFromSeat return NOT_PAIRED from
            // here on.
            this.pairingState = null;
            this.pendingRequests = null;
        }

        if (this.eventController != null) {
            this.eventController.onStop();
            this.eventController = null;
            this.remoteControlListener = null;
        }
        this.pairRejectedListener = null;
        this.pairingStatusListener = null;  // Stop observers
        // If a stop is received before NFC pairing happens stop listening to NFC
        stopListeningToNfc();
        NfcData.getInstance().deleteObserver(this);
    }

    /**
     * Holds the pairing state of the seat connection.
     */
    final class PairingState {
        /**
         * Seat Number.
         */
        private String seatNumber;
        /**
         * Seat Class.
         */
        private String seatClass;
        /**
         * Seat Id.
         */
        private String seatId;
        /**
         * Separate from pairStatus: setPairStatus does not change this flag, only setPaired and
         * reset do, and isPaired reads it.
         */
        private boolean paired = false;
        private SeatPairingV1.PairStatus pairStatus = SeatPairingV1.PairStatus.PAIR_STATUS_UNKNOWN;
        /**
         * Kept so setPairStatus can pass the enclosing controller to SeatCapabilitiesManager.
         */
        private SeatController owner = SeatController.this;

        protected final void setSeatId(String seatId) {
            this.seatId = seatId;
        }

        protected final String getSeatId() {
            return seatId;
        }

        protected final void setPaired(boolean paired) {
            this.paired = paired;
        }

        /**
         * Runs on the caller's thread and calls each non-null listener in turn; login and
         * favorites listeners get onConnectionReset rather than the status, and
         * pairingStatusListener gets no argument.
         */
        protected final void notifyPairStatus(final SeatPairingV1.PairStatus pairStatus) {
            if (null != remoteControlListener) {
                Log.v(TAG, "Call remote control pair status");
                remoteControlListener.onSeatPairingStatusChanged(pairStatus);
            }

            if (null != remoteMediaQueueListener) {
                remoteMediaQueueListener.onSeatPairingStatusChanged(pairStatus);
            }

            if (null != pairingStatusListener) {
                pairingStatusListener.onSeatPairingStatusChange();
            }

            if (null != seatLoginListener) {
                seatLoginListener.onConnectionReset();
            }

            if (null != favoritesListener) {
                favoritesListener.onConnectionReset();
            }
        }

        /**
         * For PAIRED the listener notification waits until the seat's capabilities have been
         * received; any other status clears cached capabilities and notifies at once.
         */
        protected final void setPairStatus(final SeatPairingV1.PairStatus pairStatus) {
            Log.d(TAG, "setPairStatus() to " + pairStatus.name());
            this.pairStatus = pairStatus;
            if (pairStatus == SeatPairingV1.PairStatus.PAIRED) {
                // The callback reads state.pairStatus when capabilities arrive, so if the status
                // changed in the meantime the newer value is what listeners see.
                PairingState state = this;
                // Make remote capability request to see which APIs are supported.
                SeatCapabilitiesManager.getInstance(owner).requestCapabilities(new
                        SeatServiceCapabilitiesReceivedListener() {
                    @Override
                    public final void onSeatServiceCapabilitiesReceived() {
                        Log.v(TAG, "onSeatServiceCapabilitiesReceived()");
                        state.notifyPairStatus(state.pairStatus);
                    }
                });
            } else {
                Log.v(TAG, "Notify pair status: Unpair()");
                // Capabilities are cleared only when an instance already exists, so this does not
                // create one.
                if (SeatCapabilitiesManager.getExistingInstance() != null) {
                    SeatCapabilitiesManager.getExistingInstance();
                    SeatCapabilitiesManager.clear();
                }
                notifyPairStatus(pairStatus);
            }
        }

        /**
         * Clears seat number and id and sets NOT_PAIRED before notifying; seatClass is left as it
         * was.
         */
        protected final void reset() {
            paired = false;
            seatNumber = "";
            seatId = "";
            pairStatus = SeatPairingV1.PairStatus.NOT_PAIRED;
            // Clear the cached seat service capabilities.
            if (SeatCapabilitiesManager.getExistingInstance() != null) {
                SeatCapabilitiesManager.getExistingInstance();
                SeatCapabilitiesManager.clear();
            }
            notifyPairStatus(pairStatus);
        }

        /**
         * Getter for Seat Class.
         */
        public final String getSeatClass() {
            return seatClass;
        }

        /**
         * Getter for Seat Number.
         */
        protected final String getSeatNumber() {
            return seatNumber;
        }

        /**
         * Setter for Seat Number.
         */
        public final void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }

        /**
         * Getter for Pair Status.
         */
        public final SeatPairingV1.PairStatus getPairStatus() {
            return pairStatus;
        }

        /**
         * Getter for Pair.
         */
        public final boolean isPaired() {
            // Returns the flag set by setPaired or reset, independent of the value from
            // getPairStatus.
            return paired;
        }

        /**
         * Setter for seat class.
         */
        public final void setSeatClass(String seatClass) {
            this.seatClass = seatClass;
        }
    }

    /**
     * Broker class that represents the connection to the remote Seat Service.
     */
    private class SeatServiceConnection implements ServiceConnection {

        /**
         * Gives the connection direct access to the controller's dataApi, pairingState and lock.
         */
        private final SeatController owner = SeatController.this;

        /**
         * Does nothing when the service is not bound; a remote failure is only logged.
         */
        public final void unregister() {
            Log.v(TAG, "unregister()");
            if (owner.dataApi != null) {
                try {
                    owner.dataApi.unregisterSeatPairing(owner.connectionId);
                } catch (RemoteException e) {
                    Log.exception(e);
                    Log.e(TAG, e.toString());
                }
            }

        }

        /**
         * Callback generated by the Remote Service to send response back to the API.
         */
        private ISeatCallback callback = new ISeatCallback.Stub() {

            @Override
            public void onSeatDataError(String responseId, int dataErrorId, String type) throws
                    RemoteException {
                // This runs on a binder thread. The matching request is removed from
                // pendingRequests and handed to the request thread, so request callbacks run
                // there. An unknown id yields null, which notifyError ignores. The lock waits for
                // a request still being sent, until the id its data api call returned is stored.
                SeatRequest<?> request;
                synchronized (SeatController.this) {
                    request = pendingRequests.remove(responseId);
                }
                requestThread.notifyError(request, dataErrorId, type);
            }

            // Same routing as the error path; an unknown id yields null, which notifyResponse logs
            // and drops.
            @Override
            public void onSeatDataSuccess(String responseId, Bundle message) throws RemoteException {
                SeatRequest<?> request;
                synchronized (SeatController.this) {
                    request = pendingRequests.remove(responseId);
                }
                requestThread.notifyResponse(request, message);
            }
        };

        /**
         * Runs on the request thread; a null request or a missing dataApi drops the message
         * without any callback.
         */
        public final void sendPayload(SeatRequest<?> request, String payloadMsg) {
            // This is RMC payload.
            if (request != null && owner.dataApi != null) {
                try {
                    // The seat id is read at send time, and the request type selects the call:
                    // sync uses the sync method, capability its own method, every other type the
                    // async method.
                    synchronized (owner) {
                        String requestId =
                                request.getRequestType() == RequestType.REQUEST_REMOTE_MESSAGE_SYNC ?
                                        owner.dataApi.sendRemoteControlMessageSync(payloadMsg,
                                                owner.pairingState.getSeatId(),
                                                connectionId) :
                                        request.getRequestType() == RequestType
                                                .REQUEST_GET_SEATSERVICE_CAPABILITY ?
                                                owner.dataApi.sendGetSeatServiceCapabilityMessage
                                                        (payloadMsg,
                                                                owner.pairingState.getSeatId(),
                                                                connectionId) :
                                                owner.dataApi.sendRemoteControlMessage
                                                        (payloadMsg, owner.pairingState.getSeatId(),
                                                                connectionId);
                        // Add the request object to pending queue.
                        pendingRequests.put(requestId, request);
                    }
                } catch (RemoteException e) {
                    Log.exception(e);
                    Log.e(TAG, e.toString());
                    // On a remote failure the request is told of a server error directly on this
                    // thread, and nothing is stored in pendingRequests.
                    request.notifyError(DataError.DATA_ERROR_SERVER_ERROR);
                }
            }
        }

        /**
         * Callback after connecting to Remote Service.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // dataApi is only replaced when null; onServiceDisconnected nulls it, so a reconnect
            // stores the new binder.
            Log.v(TAG, "onServiceConnected(" + name + ", " + binder.toString() + ")");
            if (owner.dataApi == null) {
                owner.dataApi = IDataApi.Stub.asInterface(binder);
            }

            if (owner.dataApi != null) {
                Log.v(TAG, "Service bound succeed!");
                try {
                    Log.v(TAG, "SeatPairingApi version = " + owner.dataApi
                            .getServiceVersion());
                    // Registering the callback before flushing queued requests ensures responses
                    // to them have somewhere to arrive.
                    owner.dataApi.registerSeatPairing(owner.connectionId, callback);
                    // Queued requests are forwarded in the order they were added, then the list is
                    // emptied so none is sent twice.
                    for (SeatRequest<?> request : owner.pendingRequestQueue) {
                        requestThread.sendRequest(request);
                    }
                    owner.pendingRequestQueue.clear();
                } catch (RemoteException e) {
                    Log.exception(e);
                    Log.e(TAG, e.toString());
                }
                // From here executeRequest posts requests straight to the request thread instead
                // of queuing them.
                connected = true;
            }
        }

        /**
         * Callback triggered after disconnecting to Remote Service.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected(" + name + ")");
            // While dataApi is null, both send paths on the handler thread skip the data api call.
            owner.dataApi = null;
        }
    }

    /**
     * Maintain list of pending requests and execute post successful connection with Remote
     * Service.
     */
    private static class RequestThread extends HandlerThread {

        /**
         * Tag used for logging.
         */
        private static final String TAG = "Error";

        /**
         * Holds messages posted before the handler exists; it is also the lock that orders posting
         * against handler creation and release.
         */
        private List<Message> pendingMessages; // Queued pending messages.

        /**
         * The service connection for sending pending messages.
         */
        private SeatServiceConnection serviceConnection;

        /**
         * Null until onLooperPrepared runs on the new thread, and again after releaseHandler.
         */
        private RequestHandler requestHandler = null;

        public RequestThread(SeatServiceConnection connection) {
            // Background priority keeps binder calls and request callbacks off the caller's
            // thread.
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.serviceConnection = connection;
            pendingMessages = new ArrayList<>();
        }

        /**
         * Called from the binder thread; a null request means no pending request matched the
         * response id, so nothing is posted.
         */
        public final void notifyError(SeatRequest<?> request, int dataErrorId, String type) {
            Log.d(TAG, "notifyError()");

            if (request == null) {
                return;
            }

            Message msg = new Message();
            msg.obj = request;
            Bundle bundle = new Bundle();
            bundle.putInt("ERROR_ID", dataErrorId);
            bundle.putString("ERROR_MSG", type);
            msg.setData(bundle);
            // The ordinal is mapped back to the enum by RequestHandler.handleMessage.
            msg.what = RequestHandler.MessageId.notifyError.ordinal();
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }

        /**
         * The service's response Bundle is nested under "RESPONSE" and unpacked by the handler
         * before the request is told.
         */
        public final void notifyResponse(SeatRequest<?> request, Bundle message) {
            Log.d(TAG, "notifyResponse()");

            if (request == null) {
                Log.d(TAG, "Request is null");
                return;
            }

            Message msg = new Message();
            msg.obj = request;
            Bundle bundle = new Bundle();
            bundle.putParcelable("RESPONSE", message);
            msg.setData(bundle);
            msg.what = RequestHandler.MessageId.notifyResponse.ordinal();
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }

        /**
         * Removes every message kind this handler uses, then drops the handler reference.
         */
        public final void releaseHandler() {
            if (requestHandler != null) {
                requestHandler.removeMessages(RequestHandler.MessageId.sendPairingMessage.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.sendControlMessage.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.notifyResponse.ordinal());
                requestHandler.removeMessages(RequestHandler.MessageId.notifyError.ordinal());
                requestHandler = null;
            }
        }

        /**
         * Runs on the new thread before its loop starts; holding the same lock as the posting
         * methods means each message either lands in the list before this drain or goes to the new
         * handler afterwards.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (pendingMessages) {
                requestHandler = new RequestHandler(getLooper(), serviceConnection);
                while (!pendingMessages.isEmpty()) {
                    // remove(0) drains in FIFO order, so queued messages keep the order they were
                    // posted in.
                    requestHandler.sendMessage(pendingMessages.remove(0));
                }
            }
        }

        /**
         * The request type must match the request class, since each case casts to a specific
         * class; a mismatch throws ClassCastException.
         */
        protected final void sendRequest(SeatRequest<?> request) {
            Log.v(TAG, "sendRequestToHandler() " + request.toString());
            Message msg = new Message();
            msg.obj = request;
            Bundle bundle = new Bundle();
            RequestType requestType = request.getRequestType();

            // Pairing types carry their SeatPairingRequestParcelable; remote types carry the raw
            // payload string under "messagePayload".
            switch (requestType) {
                case REQUEST_INITIATE_PAIRING:
                    bundle.putParcelable("RequestParcelable",
                            ((InitiatePairingRequest) request).toParcelable());
                    break;
                case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
                    bundle.putParcelable("RequestParcelable",
                            ((PairingWithPasscodeRequest) request).toParcelable
                                    ());
                    break;
                case REQUEST_UNPAIR:
                    bundle.putParcelable("RequestParcelable",
                            ((SeatUnpairRequest) request).toParcelable());
                    break;
                case REQUEST_PED_PAIR_STATUS:
                    bundle.putParcelable("RequestParcelable",
                            ((PairStatusRequest) request).toParcelable());
                    break;
                case REQUEST_SWITCH_PAIR_MODE:
                    bundle.putParcelable("RequestParcelable",
                            ((SwitchPairModeRequest) request).toParcelable());
                    break;
                case REQUEST_REMOTE_MESSAGE_ASYNC:
                case REQUEST_REMOTE_MESSAGE_SYNC:
                case REQUEST_GET_SEATSERVICE_CAPABILITY:
                    bundle.putString("messagePayload",
                            ((SeatRemoteControlMessageRequest) request).getData());
                    break;
                default:
                    // Any other request type is dropped here without a message or a callback.
                    return;
            }
            msg.setData(bundle);
            // Remote control requests are sent as control messages, all others as pairing messages.
            if (request instanceof SeatRemoteControlMessageRequest) {
                msg.what = RequestHandler.MessageId.sendControlMessage.ordinal();
            } else {
                msg.what = RequestHandler.MessageId.sendPairingMessage.ordinal();
            }
            // Same lock as onLooperPrepared, so a message is never lost between the list and a
            // newly created handler.
            synchronized (pendingMessages) {
                if (null != requestHandler) {
                    requestHandler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }
    }

    /**
     * Handler for processing sending request to data api.
     */
    private static final class RequestHandler extends Handler {
        /**
         * Used to reach the controller's dataApi, lock and pending request map.
         */
        private SeatServiceConnection serviceConnection;

        public RequestHandler(Looper looper, SeatServiceConnection serviceConnection) {
            super(looper);
            this.serviceConnection = serviceConnection;
        }

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // msg.what holds an ordinal set by RequestThread; values()[what] maps it back, and any
            // value outside the four constants would throw.
            MessageId type = MessageId.values()[msg.what];
            Bundle msgData = msg.getData();
            SeatRequest<?> request = (SeatRequest<?>) msg.obj;

            switch (type) {
                case sendPairingMessage:
                    Log.v(TAG, "sendPairingMessage");
                    // The request is sent through initiateSeatPairing with its parcelable and the
                    // controller's connection id.
                    if (request != null) {
                        SeatServiceConnection connection = this.serviceConnection;
                        SeatPairingRequestParcelable parcel =
                                msgData.getParcelable("RequestParcelable");
                        Log.v(TAG, "Request " + request + "Request Parcelable " + parcel +
                                "mSeatPairingDataApi " + connection.owner.dataApi + "mSeatConnection" +
                                " " + connection.owner.serviceConnection);

                        // With no parcelable or no bound dataApi the request is dropped without a
                        // callback.
                        if (parcel != null && connection.owner.dataApi != null) {
                            Log.v(TAG, "Request " + request + "Request Parcelable " + parcel);
                            try {
                                // Same lock as the binder callbacks, so a response cannot look up
                                // this id before it is stored.
                                synchronized (connection.owner) {
                                    String requestId =
                                            connection.owner.dataApi.initiateSeatPairing(parcel,
                                                    connection
                                                            .owner
                                                            .connectionId);
                                    Log.d(TAG, "RequestId received " + requestId);
                                    // The id returned by the service is the key the binder
                                    // callback later uses to find this request.
                                    connection.owner.pendingRequests.put(requestId,
                                            request);
                                }
                            } catch (RemoteException e) {
                                // A remote failure here is only logged; the request gets no error
                                // callback.
                                Log.exception(e);
                                Log.e(TAG, e.toString());
                            }
                        } else {
                            Log.e(TAG, "Request is null");
                        }
                    }
                    break;
                case sendControlMessage:
                    Log.v(TAG, "sendControlMessage");
                    if (null != request) {
                        String msgPayload = msgData.getString("messagePayload");
                        // Remote control requests go through sendPayload, which chooses the data
                        // api method by request type.
                        this.serviceConnection.sendPayload(request, msgPayload);
                    }
                    break;
                case notifyError:
                    Log.e(TAG, "handleMessage NotifyError");
                    if (request != null) {
                        // The numeric id sent by the service is mapped to a DataError before the
                        // request is told.
                        request.notifyError(DataError.getDataErrorById(msgData.getInt
                                ("ERROR_ID")));
                    }
                    break;
                case notifyResponse:
                    Log.d(TAG, "handleMessage NotifyResponse");
                    // The Bundle nested by notifyResponse is unpacked here and passed to the
                    // request unchanged.
                    Bundle parcel = msgData.getParcelable("RESPONSE");
                    if (null != request) {
                        request.notifyResponse(parcel);
                    }

                    break;
                default:
                    break;
            }
        }

        /**
         * Enum MessageId.
         */
        public enum MessageId {
            /**
             * Enum constant for sendPairingMessage
             */
            sendPairingMessage,
            /**
             * Enum constant for sendControlMessage
             */
            sendControlMessage,
            /**
             * Enum constant for notifyResponse
             */
            notifyResponse,
            /**
             * Enum constant for notifyError
             */
            notifyError
        }
    }

    /**
     * Implemented in setPairStatus so the PAIRED notification waits until capabilities have been
     * received.
     */
    protected interface SeatServiceCapabilitiesReceivedListener {
        void onSeatServiceCapabilitiesReceived();
    }

    // VISIBLE interfaces to convey within object model.
    protected interface SeatRemoteControlEventUpdate {
        /**
         * notifyPairStatus calls this PairStatus overload.
         */
        void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus pairStatus);

        void onSeatPairingStatusChanged(boolean isPaired);

        /**
         * Receives the set-property arguments when they contain "now_playing".
         */
        void onSeatRemoteControlEventUpdate(JSONObject payload);
    }

    protected interface SeatLoginChangedSeatControlListener {
        /**
         * Called by notifyPairStatus on each pair status change, in place of
         * onSeatPairingStatusChanged.
         */
        void onConnectionReset();

        /**
         * Receives the arguments of a login event from the seat.
         */
        void onLoginEventFromSeat(JSONObject payload);

        void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus pairStatus);
    }

    protected interface FavoritesTransferSeatControllListener {
        /**
         * Called by notifyPairStatus on each pair status change, in place of
         * onSeatPairingStatusChanged.
         */
        void onConnectionReset();

        void onEventFromSeat(JSONObject payload);

        void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus pairStatus);
    }

    protected interface RemoteMediaQueueSeatControllListener {
        /**
         * Receives the arguments of media queue events from the seat.
         */
        void onEventFromSeat(JSONObject payload);

        void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus pairStatus);

        /**
         * Receives set-property arguments containing "remote_media_queue" when "now_playing" is
         * absent.
         */
        void onSetProperty(JSONObject payload);
    }

    protected interface UserPrefsTransferSeatControllListener {
        void onEventFromSeat(JSONObject payload);

        void onSeatPairingStatusChanged(final SeatPairingV1.PairStatus pairStatus);
    }

    /**
     * Sync and capability requests use this listener, whose success callback carries the response
     * JSON.
     */
    interface SyncRemoteControlMessageListener extends RemoteControlMessageListener {
        void onSeatRemoteControlCommandSendSuccess(JSONObject response);
    }

    /**
     * The async success callback carries no data.
     */
    interface AsyncRemoteControlMessageListener extends RemoteControlMessageListener {
        void onSeatRemoteControlCommandSendSuccess();
    }

    interface RemoteControlMessageListener {
        /**
         * sendRequest calls this with DATA_ERROR_NOT_PAIRED before returning STATUS_NOT_PAIRED.
         */
        void onSeatRemoteControlCommandSendError(DataError dataError);

        void onSeatRemoteControlCommandDataError(int dataError);
    }

    /**
     * Read the text provided via NFC and provide it to the seat controller as if it were a pass
     * code.
     */
    private final class NfcReadTask extends AsyncTask<Tag, Void, String> {

        /**
         * Lets the task reach the controller's pairFromNfc, listener and stop broadcast.
         */
        private SeatController owner = SeatController.this;

        /**
         * Returns the text after the status byte and language code, or null when the payload is
         * null or empty, the encoding is unsupported, or no text follows the language code.
         */
        private static String readNdefText(NdefRecord record) {

            Log.v(TAG, "readText");

            /*
            * See NFC forum specification for "Text Record Type Definition" at 3.2.1
            *
            * bit_7 defines encoding
            * bit_6 reserved for future use, must be 0
            * bit_5..0 length of IANA language code
            */
            byte[] payload = record.getPayload();
            if (payload == null) {
                Log.d(TAG, "payload NULL");
                return null;
            } else if (payload.length <= 0) {
                Log.d(TAG, "payload empty");
                return null;
            }

            /* Get the Text Encoding */
            int languageCodeLength;
            // 0200 is octal for the bit 7 mask described above; a clear bit selects UTF-8, a set
            // bit UTF-16.
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";

            // 0077 is octal for the low six bits, the language code length.
            languageCodeLength = payload[0] & 0077;
            // get the Text String
            String payloadStr;
            try {
                // The whole payload is decoded, status byte included, so the substring below skips
                // one extra character.
                payloadStr = new String(payload, textEncoding);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            // log output
            if (payloadStr.length() <= languageCodeLength + 1) {
                Log.d(TAG,
                        "payloadStr.length=" + payloadStr.length() + "; " + "languageCodeLength=" +
                                languageCodeLength);
                return null;
            }
            // Example: payload bytes 0x02, 'e', 'n', '4', '2' give UTF-8 with language length 2;
            // the decoded string has 5 characters, more than 3, so substring(3) returns "42".
            return payloadStr.substring(languageCodeLength + 1);
        }

        @Override
        protected final String doInBackground(Tag... params) {
            // Only the first tag passed to execute is read.
            final Tag tag = params[0];
            // Ndef.get returns null for a tag without NDEF support, and the task then returns
            // null.
            final Ndef ndef = Ndef.get(tag);
            String nfcData = null;

            if (null != ndef) {
                // The cached message is the one read when the tag was discovered, so no further
                // tag I/O happens here.
                final NdefMessage msg = ndef.getCachedNdefMessage();
                if (msg == null) {
                    return null;
                }
                // Only the first record is examined; any further records are ignored.
                final NdefRecord record = msg.getRecords()[0];
                Log.v(TAG, "Record Tnf=" + record.getTnf());
                // The record must be well-known TNF and carry the expected ID; otherwise null is
                // returned and onPostExecute reports NFC_DATA_ERROR.
                if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
                    Log.e(TAG, "Invalid Tnf");
                } else {
                    // The ID bytes are turned into a String with the platform default charset
                    // before being compared with the expected ID.
                    String id = new String(record.getId());
                    if (!"aero.inflightpanasonic.ca.pairing".equals(id)) {
                        Log.e(TAG, "Invalid NDEF ID: " + record.getId());
                    } else {
                        nfcData = readNdefText(record);
                    }
                }
            }
            return nfcData;
        }

        @Override
        protected final void onPostExecute(String result) {
            // if we found the passcode send the pair request to the seat controller and let the
            // seat controller handle success and call backs
            SeatPairingV1.Error error = null;
            // Runs on the main thread; a null result becomes NFC_DATA_ERROR, otherwise the text is
            // used as the pass code.
            String nfcData = "";
            if (null != result) {
                Log.v(TAG, "Read content: " + result);
                nfcData = result;
            } else {
                error = SeatPairingV1.Error.NFC_DATA_ERROR;
            }
            if (null == error) {
                // Success or failure of the pairing is reported later by the listener built in
                // pairFromNfc.
                owner.pairFromNfc(nfcData);
            } else if (null != owner.nfcPairingCompleteListener) {
                owner.nfcPairingCompleteListener.onNfcPairingError(error);
            }
            //stop listening for NFC
            owner.stopListeningToNfc();
        }
    }

    /**
     * Callback for when NFC data is provided
     */
    @Override
    public void update(Observable o, Object arg) {

        // Invoked by NfcData after the constructor registered this controller; arg is not used,
        // and the observable is cast to NfcData.
        Log.d(TAG, "update since NfcData change");

        NfcData nfcData = (NfcData) o;
        // Without an error the tag is read in NfcReadTask off the main thread; with an error, both
        // the report and the stop broadcast happen only when a completion listener is registered.
        if (null != nfcData.getError()) {
            if (null != this.nfcPairingCompleteListener) {
                this.nfcPairingCompleteListener.onNfcPairingError(nfcData.getError());
                //stop listening for NFC
                stopListeningToNfc();
            }
        } else {
            // the only data we have for NFC right now is the tag we got it from;
            // read the pass code from it in a background task
            new NfcReadTask().execute(nfcData.getTag());
        }
    }
}

package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager;

import android.content.Context;

import java.util.List;

/**
 * SeatPairingV1 is an aggregate class that creates objects for
 * different seat pairing functionalities.This is responsible for pairing/unpairing
 *  with seatback monitors and passing the objects on request.
 *
 */
@SuppressWarnings({"unused", "SelfComparison"})
public class SeatPairingV1 {

    // Sent with the service name to checkCompatibility in initService, so this string is the
    // version the service is checked against.
    public static final String SDK_VERSION = "04.11.00.5";
    private Context context;
    private SeatController seatController;
    private SeatPropertyTransferV1 userPrefsTransfer;
    private FavoritesTransferV1 favoritesTransfer;
    private SeatTransactionV1 seatTransaction;
    private SeatBookmarkV1 seatBookmark;
    private SeatLoginV1 seatLogin;
    private SeatRemoteMediaQueueV1 seatRemoteMediaQueue;
    private PairingStatusInfo pairingStatusInfo;


    private SeatRemoteAdapter seatRemoteAdapter;
    public static final String TAG = "SeatParing";

    /**
     * Creates the seat controller and registers the bookmark sync adapter.
     * Callers normally obtain an instance through
     * {@link SeatPairingV1#initService(Context, IInFlightCallback, InFlight)}
     *
     * @param context <b><i>Context</i></b> Caller context
     */
    public SeatPairingV1(Context context) {
        this.context = context;
        this.seatController = new SeatController(context);
        // The adapter is handed this instance and tagged with the BOOKMARKS group.
        this.seatRemoteAdapter = new SeatRemoteAdapter(this,RemoteSyncAdapterManager.GroupName.BOOKMARKS);
        // Every construction registers another adapter with the shared manager under Type.SEAT,
        // including instances built in initService whose callback is null.
        RemoteSyncAdapterManager.getInstance().registerAdapter(RemoteSyncAdapterManager.Type.SEAT,seatRemoteAdapter);


    }

    /**
     * Initializes the service and returns its interface to the caller in
     * the callback
     *
     * @param context     <b><i>Context</i></b>
     * @param callback    <b><i>IInFlightCallback</i></b>
     * @param inflight    <b><i>InFlight</i></b>
     */
    public static void initService(Context context,
                                   IInFlightCallback callback, InFlight inflight) {
        String serviceName = InFlightServices.SEATPAIRING_V1_SERVICE.getServiceName();
        // A null InFlight is replaced with a fresh one, so callers may omit it.
        InFlight mInFlight = (inflight != null)? inflight : new InFlight();

        // When the check fails, no instance is built and the callback is not invoked here;
        // checkCompatibility receives the callback to report the outcome itself.
        if (mInFlight.checkCompatibility(context, serviceName, SDK_VERSION, callback)) {
            // The application context is used so the controller and adapter are not tied to the
            // caller's own context.
            SeatPairingV1 seatPairing = new SeatPairingV1(context.getApplicationContext());
            // With a null callback the instance is still built and its adapter registered, but
            // nothing receives it.
            if (callback != null) callback.onInitServiceComplete(seatPairing, serviceName);
        }
    }

    /**
     * The enum for seat pairing error codes
     */
    public enum Error {

        /**
         * SEAT_PAIRING_ERROR_UNKNOWN = 1200,
         * SEAT_PAIRING_ERROR_BAD_REQUEST = 1201,
         * SEAT_PAIRING_ERROR_INVALID_PASSCODE = 1202,
         * SEAT_PAIRING_ERROR_DEVICE_ALREADY_PAIRED = 1203,
         * SEAT_PAIRING_ERROR_SEAT_TIMEOUT = 1204,
         * SEAT_PAIRING_ERROR_SEAT_NOT_RESPONDING = 1205,
         * SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST = 1206,
         * SEAT_PAIRING_ERROR_SEAT_BAD_RESPONSE = 1207,
         * SEAT_PAIRING_ERROR_INTERNAL = 1208,
         * SEAT_PARING_ERROR_BAD_RESPONSE = 1209,
         * SEAT_PAIRING_ERROR_SEAT_IN_USE = 1211,
         * SEAT_PAIRING_ERROR_TEMPORARILIY_BLOCKED = 1212,
         * SEAT_UNPAIRING_ERROR_UNKNOWN = 1300,
         * SEAT_UNPAIRING_ERROR_BAD_REQUEST = 1301,
         * SEAT_UNPAIRING_ERROR_INTERNAL_ERROR = 1302,
         * SEAT_UNPAIRING_ERROR_UNPAIR_FAILED = 1303,
         * SEAT_UNPAIRING_ERROR_CONNECTION_ERROR = 1304,
         * SEAT_UNPAIRING_ERROR_BAD_RESPONSE = 1305,
         * SEAT_UNPAIRING_ERROR_SERVICE_NOT_FOUND = 1306,
         * SHOW_PASSCODE_ERROR=1702
         * NFC_CANCELED=1703
         * NFC_DATA_ERROR=1704
         */
        SEAT_PAIRING_ERROR_UNKNOWN(1200),
        SEAT_PAIRING_ERROR_BAD_REQUEST(1201),
        SEAT_PAIRING_ERROR_INVALID_PASSCODE(1202),
        SEAT_PAIRING_ERROR_DEVICE_ALREADY_PAIRED(1203),
        SEAT_PAIRING_ERROR_SEAT_TIMEOUT(1204),
        SEAT_PAIRING_ERROR_SEAT_NOT_RESPONDING(1205),
        SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST(1206),
        SEAT_PAIRING_ERROR_SEAT_BAD_RESPONSE(1207),
        SEAT_PAIRING_ERROR_INTERNAL(1208),
        SEAT_PARING_ERROR_BAD_RESPONSE(1209),
        SEAT_PAIRING_ERROR_SERVICE_NOT_FOUND(1210),
        SEAT_PAIRING_ERROR_SEAT_IN_USE(1211),
        SEAT_PAIRING_ERROR_TEMPORARILIY_BLOCKED(1212),
        SEAT_UNPAIRING_ERROR_UNKNOWN(1300),
        SEAT_UNPAIRING_ERROR_BAD_REQUEST(1301),
        SEAT_UNPAIRING_ERROR_INTERNAL_ERROR(1302),
        SEAT_UNPAIRING_ERROR_UNPAIR_FAILED(1303),
        SEAT_UNPAIRING_ERROR_CONNECTION_ERROR(1304),
        SEAT_UNPAIRING_ERROR_BAD_RESPONSE(1305),
        SEAT_UNPAIRING_ERROR_SERVICE_NOT_FOUND(1306),
        SEAT_INITIATE_PAIRING_ERROR_UNKNOWN(1400),
        SEAT_INITIATE_PAIRING_ERROR_BAD_REQUEST(1401),
        SEAT_INITIATE_PAIRING_ERROR_DEVICE_ALREADY_PAIRED(1402),
        SEAT_INITIATE_PAIRING_ERROR_PAIR_SESSION_EXISTS(1403),
        SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_FOUND(1404),
        SEAT_INITIATE_PAIRING_ERROR_SEAT_IN_USE(1405),
        SEAT_INITIATE_PAIRING_ERROR_SEAT_TIMEOUT(1406),
        SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_RESPONDING(1407),
        SEAT_INITIATE_PAIRING_ERROR_SEAT_BAD_RESPONSE(1408),
        SEAT_INITIATE_PAIRING_ERROR_CONNECTION_ERROR(1409),
        SEAT_INITIATE_PAIRING_ERROR_BAD_RESPONSE(1410),
        SEAT_INITIATE_PAIRING_ERROR_SERVICE_NOT_FOUND(1411),
        SEAT_INITIATE_PAIRING_ERROR_TEMPORARILY_BLOCKED(1412),
        SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS(1413),
        SEAT_SWITCH_MODE_ERROR_BAD_REQUEST(1600),
        SEAT_COULD_NOT_BE_SWITCHED_ERROR(1701),
        SHOW_PASSCODE_ERROR(1702),
        NFC_CANCELED(1703),
        NFC_DATA_ERROR(1704);

        /**
         * Holds the numeric code given in each constant's declaration.
         */
        private int value;

        Error(int value) {
            this.value = value;
        }

        /**
         * Fetches the Error enum object corresponding to the specified integer
         * value
         */
        public static Error getSeatPairingErrorById(int id) {
            // Indexes by declaration position, not by the numeric code. Id 0 gives
            // SEAT_PAIRING_ERROR_UNKNOWN and 1201 throws ArrayIndexOutOfBoundsException. Only
            // 0..38 are accepted, and inserting or reordering constants changes which error an id
            // maps to.
            return Error.values()[id];
        }

        /**
         * Returns the corresponding integer value against the enum
         *
         * @return int    <b><i>value</i></b> Error integer value
         */
        public final int getErrorId() {
            // Returns the declaration position, so SEAT_PAIRING_ERROR_BAD_REQUEST gives 1, not
            // 1201. This matches getSeatPairingErrorById, which takes the same position.
            return this.ordinal();
        }

        /**
         * Fetches the error message against the error code
         *
         * @param error <b><i>Error</i></b> enum object of corresponding error
         * @return <b><i>String</i></b>
         */
        public static String getErrorMessage(Error error) {

            // Switching on a null error throws NullPointerException.
            switch (error) {

                case SEAT_PAIRING_ERROR_UNKNOWN:
                    return "Request has failed due to an unknown error.";

                case SEAT_PAIRING_ERROR_BAD_REQUEST:
                    return "Request has failed due to missing or incorrect " +
                            "parameters.";

                case SEAT_PAIRING_ERROR_INVALID_PASSCODE:
                    return "Request has failed due to an invalid passcode.";

                case SEAT_PAIRING_ERROR_DEVICE_ALREADY_PAIRED:
                    return "Request has failed due to the device being paired " +
                            "with another seatback monitor.";

                case SEAT_PAIRING_ERROR_SEAT_TIMEOUT:
                    return "Request has failed due to the seatback monitor " +
                            "timing out.";

                case SEAT_PAIRING_ERROR_SEAT_NOT_RESPONDING:
                    return "Request has failed due to the seatback monitor not " +
                            "responding.";
                case SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST:
                    return "Request has failed due to the seatback monitor " +
                            "rejecting the pairing request.";
                case SEAT_PAIRING_ERROR_SEAT_BAD_RESPONSE:
                    return " Request has failed due to the seatback monitor " +
                            "returning an unexpected response.";
                case SEAT_PAIRING_ERROR_INTERNAL:
                    return "Request has failed due to an invalid auth ID.";

                case SEAT_PARING_ERROR_BAD_RESPONSE:
                    return "Request has failed because the server returned " +
                            "an unexpected response.";

                case SEAT_PAIRING_ERROR_SEAT_IN_USE:
                    return "Request has failed due to the seatback monitor " +
                            "being in the process of pairing with another device.";

                case SEAT_PAIRING_ERROR_TEMPORARILIY_BLOCKED:
                    return "Request has failed due to the device being " +
                            "temporarily blocked by too many pairing attempts.";

                case SEAT_INITIATE_PAIRING_ERROR_UNKNOWN :
                    return "Request has failed due to an unknown error.";

                case SEAT_INITIATE_PAIRING_ERROR_BAD_REQUEST :
                    return "Request has failed due to missing or invalid parameters.";

                case SEAT_INITIATE_PAIRING_ERROR_DEVICE_ALREADY_PAIRED:
                    return "Request has failed due to the device currently being " +
                            "paired with another seatback monitor.";

                case SEAT_INITIATE_PAIRING_ERROR_SEAT_TIMEOUT :
                    return "Request has failed due to the seatback monitor " +
                            "timing out.";

                case SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_RESPONDING:
                    return "Request has failed due to the seatback monitor " +
                            "not responding.";

                case SEAT_INITIATE_PAIRING_ERROR_SEAT_BAD_RESPONSE :
                    return "Request has failed due to the seatback monitor " +
                            "returning an unexpected response.";

                case SEAT_INITIATE_PAIRING_ERROR_CONNECTION_ERROR:
                    return "Request has failed due to a connection error.";

                case SEAT_INITIATE_PAIRING_ERROR_BAD_RESPONSE :
                    return "Request has failed due to an unexpected response " +
                            "from the server.";

                case SEAT_INITIATE_PAIRING_ERROR_SERVICE_NOT_FOUND:
                    return "Request has failed due to the unavailability of the " +
                            "service.";

                case SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS:
                    return "Request has failed due to a passenger announcement " +
                            "in progress.";

                case SEAT_INITIATE_PAIRING_ERROR_TEMPORARILY_BLOCKED:
                    return "Request has failed due to the device being " +
                            "temporarily blocked by too many pairing attempts.";

                case SEAT_INITIATE_PAIRING_ERROR_PAIR_SESSION_EXISTS:
                    return "Request has failed due to the device being " +
                            "pairing with another seatback monitor.";

                case SEAT_INITIATE_PAIRING_ERROR_SEAT_IN_USE :
                    return "Request has failed due to the seatback monitor being " +
                            "in the process of pairing with another device.";

                case SEAT_INITIATE_PAIRING_ERROR_SEAT_NOT_FOUND:
                    return "Request has failed due to the seat number not found.";

                case SEAT_PAIRING_ERROR_SERVICE_NOT_FOUND:
                    return "Request has failed due to the service not found.";

                case SEAT_UNPAIRING_ERROR_UNKNOWN:
                    return "Request has failed due to an unknown error.";

                case SEAT_UNPAIRING_ERROR_BAD_REQUEST:
                    return "Request has failed due to missing or incorrect " +
                            "parameters.";

                case SEAT_UNPAIRING_ERROR_INTERNAL_ERROR:
                    return "Request has failed due an internal error, such as " +
                            "invalid auth token";

                case SEAT_UNPAIRING_ERROR_UNPAIR_FAILED:
                    return "Request has failed. Please request again.";

                case SEAT_UNPAIRING_ERROR_CONNECTION_ERROR :
                    return "Request has failed due to a connecion error.";

                case SEAT_UNPAIRING_ERROR_BAD_RESPONSE:
                    return "Request has failed due to an invalid response.";

                case SEAT_UNPAIRING_ERROR_SERVICE_NOT_FOUND:
                    return "Request has failed due to the service not found.";

                case SEAT_SWITCH_MODE_ERROR_BAD_REQUEST:
                    return "Request has failed due to a switch mode invalid request.";

                case SEAT_COULD_NOT_BE_SWITCHED_ERROR:
                    return "Request has failed due to a switch mode could not be switched.";

                case NFC_CANCELED:
                    return "Request has failed due to stop detecting NFC.";

                case NFC_DATA_ERROR:
                    return "Request has failed due to invalid data read through NFC";

                // SHOW_PASSCODE_ERROR has no case above and gets this text.
                default:
                    return "Error code not found.";

            }
        }
    }

    /**
     * Defines status codes for response
     */
    public enum Status {
        /**
         * SEAT_PARING_RESULT_QUEUED means the request was accepted and the outcome arrives later
         * through the listener. The other values are returned synchronously and no listener is
         * called for them.
         */
        SEAT_PARING_RESULT_QUEUED,
        SEAT_PAIRING_RESULT_NOT_PAIRED,
        SEAT_PAIRING_RESULT_INVALID_PARAMS,
        SEAT_PAIRING_RESULT_NFC_UNAVAILABLE
    }

    /**
     * Defines constants to define pairing status
     */
    public enum PairStatus  {
        PAIRED, NOT_PAIRED, PAIR_STATUS_UNKNOWN
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Runs only when the instance is garbage collected, which the JVM may delay or skip. Do
        // not rely on it to stop the controller at a given time.
        if(seatController != null) {
            seatController.onStop();
        }
    }

    protected SeatController getSeatPairingController() {
        return seatController;
    }

    /**
     * Fetches an object of FavoritesTransfer class to sync and manage favorites
     * between remote database and local ife db
     *
     * @return <b><i>FavoritesTransferV1</i></b>
     */
    @SuppressWarnings("CheckReturnValue")
    public FavoritesTransferV1 getFavoritesTransfer() {
        // Created on the first call; later calls return the same object.
        if(favoritesTransfer == null)
            favoritesTransfer = new FavoritesTransferV1(this);
        return favoritesTransfer;
    }

    /**
     * Fetches the pairing status with connected seatback monitors
     *
     * @return <b><i>PairStatus</i></b> enum object of type PaireStatus
     */
    public PairStatus getPairStatus() {
        return seatController.getPairStatus();
    }

    /**
     * Fetches the PairingStatusInfo object.
     *
     * @return <b><i>PairingStatusInfo</i></b>
     */
    public PairingStatusInfo getPairingStatusInfo() {
        // One object is kept and refreshed in place on every call, so a reference obtained earlier
        // also shows the latest status.
        if(pairingStatusInfo == null)
            pairingStatusInfo = new PairingStatusInfo(seatController.getPairingState());
        else
            pairingStatusInfo.update(seatController.getPairingState());
        return pairingStatusInfo;
    }

    /**
     * Fetches an object of SeatBookmarkV1 class to sync, manage and store
     * bookmark details between seatback monitors and the server.
     *
     * @return <b><i>SeatBookmarkV1</i></b>
     */
    public SeatBookmarkV1 getSeatBookmark() {
        if(seatBookmark == null)
            seatBookmark = new SeatBookmarkV1(this);
        return seatBookmark;
    }

    /**
     * Fetches an object of SeatLoginV1 class
     *
     * @return <b><i>SeatLoginV1</i></b>
     */
    public SeatLoginV1 getSeatLogin() {
        if(seatLogin == null)
            seatLogin = new SeatLoginV1(this);
        return seatLogin;
    }

    /**
     * Fetches an object of SeatRemoteMediaQueue class to manage and perform
     * remote operations on the media queue of the connected seat device
     *
     * @return <b><i>SeatRemoteMediaQueueV1</i></b>
     */
    public SeatRemoteMediaQueueV1 getSeatRemoteMediaQueue() {
        if(seatRemoteMediaQueue == null)
            seatRemoteMediaQueue = new SeatRemoteMediaQueueV1(this);
        return seatRemoteMediaQueue;
    }

    /**
     * Fetches the object of SeatTransaction for the connected seat device
     *
     * @return <b><i>SeatTransaction</i></b>
     */
    public SeatTransactionV1 getSeatTransacionV1(){
        if(this.seatTransaction ==null)
            seatTransaction = new SeatTransactionV1(this);
        return seatTransaction;
    }

    /**
     * Fetches an object of SeatPropertyTransfer class that helps in sending
     * application specific data directly to seatback monitors
     *
     * @return <b><i>SeatPropertyTransfer</i></b>
     */
    public SeatPropertyTransferV1 getUserPrefsTransfer() {
        if(userPrefsTransfer == null)
            userPrefsTransfer = new SeatPropertyTransferV1(this);
        return userPrefsTransfer;
    }

    /**
     * Helper method to initiate pairing with a seatback monitor
     *
     * @param seatNumber                                <b><i>String</i></b>
     * @param deviceId                                  <b><i>String</i></b>
     * @param deviceName                                <b><i>String</i></b>
     * @param seatInitiatePairingCompleteListener       <b><i>SeatInitiatePairingCompleteListener</i></b>
     * @return Status
     */
    public Status initiatePairingWithSeatNumber(String seatNumber, String deviceId,
                                                String deviceName,
                                                SeatInitiatePairingCompleteListener
                                                        seatInitiatePairingCompleteListener) {
        // Unlike pairWithPasscode, this does not check isPaired first and passes straight to the
        // controller.
        return seatController.initiatePairingWithSeatNumber(seatNumber, deviceId, deviceName, seatInitiatePairingCompleteListener);

    }

    /**
     * Fetches the pairing status of the device with seatback monitors
     *
     * @return <b><i>boolean</i></b>    <b>true</b> if the device is paired, <b>false</b> otherwise
     */
    public boolean isPaired() {
        return seatController.isPaired();
    }

    /**
     * Pairs the device with a seatback monitor using a passcode. Returns
     * SEAT_PAIRING_RESULT_INVALID_PARAMS if the device is already paired.
     *
     * @param  passcode                      <b><i>String</i></b> passcode for
     *                                       from the user
     * @param  seatNumber                    <b><i>String</i></b> Seat number
     * @param  deviceId                      <b><i>String</i></b> Device Id of
     *                                       the connected device
     * @param  deviceName          <b><i>String</i></b>
     * @param  seatPairingCompleteListener   <b><i>SeatPairingCompleteListener</i></b>
     * @return Status enum object of type <b><i>Status</i></b>
     */
    @SuppressWarnings("SameParameterValue")
    public Status pairWithPasscode(String passcode, String seatNumber,
                                   String deviceId,
                                   String deviceName,
                                   SeatPairingCompleteListener seatPairingCompleteListener) {
        // An already paired device is rejected synchronously and the listener is never called.
        if (seatController.isPaired()) {
            return Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
        } else {
            return seatController.pairWithPasscode(passcode, seatNumber, deviceId,
                    deviceName, seatPairingCompleteListener);
        }
    }


    public void setNfcPairingCompleteListener(NfcPairingCompleteListener nfcPairingCompleteListener){
        seatController.setNfcPairingCompleteListener(nfcPairingCompleteListener);
    }

    /**
     * Registers a listener for the initiate pair rejected event
     *
     * @param pairingInitiatePairRejectedListener <b><i>SeatPairingInitiatePairRejectedListener</i></b>
     */
    public void setSeatPairingInitiatePairRejectedListener(SeatPairingInitiatePairRejectedListener
                                                           pairingInitiatePairRejectedListener) {
        seatController.setPairRejectedListener(pairingInitiatePairRejectedListener);
    }

    /**
     * Sets Status change listener for seat pairing status
     *
     * @param pairingStatusChangedListener <b><i>SeatPairingStatusChangedListener</i></b>
     */
    public void setSeatPairingStatusChangedListener(
            SeatPairingStatusChangedListener pairingStatusChangedListener) {
        seatController.setPairingStatusListener(pairingStatusChangedListener);
    }

    /**
     * Helper method to show the passcode on the Seatback monitor
     *
     * @param  seatShowPasscodeCompleteListener <b><i>SeatShowPasscodeCompleteListener</i></b>
     * @return Enum <b><i>Seat pairing status</i></b>
     */
    public Status showPasscodeOnSeat(SeatShowPasscodeCompleteListener seatShowPasscodeCompleteListener) {
        if (seatController.isPaired()) {
            return Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
        } else {
            // Always requests MANUAL mode. The request object is not kept after execute.
            SwitchPairModeRequest pairingRequest =
                    new SwitchPairModeRequest(seatController,
                            PairingMode.MANUAL.getName(), seatShowPasscodeCompleteListener);
            pairingRequest.execute();
            // QUEUED is returned as soon as execute is called; success or failure is reported only
            // through the listener.
            return Status.SEAT_PARING_RESULT_QUEUED;
        }
    }


    public Status startListeningforNfcPairing(String deviceId, String deviceName){
        // As in pairWithPasscode, listening is refused while paired.
        if (seatController.isPaired()) {
            return Status.SEAT_PAIRING_RESULT_INVALID_PARAMS;
        } else {
            return seatController.startListeningforNfcPairing(deviceId, deviceName);
        }
    }

    public void stopListeningforNfcPairing(){
        seatController.stopListeningToNfc();
    }

    /**
     * Helper method to remove the device controlling the seat.
     *
     * @param seatUnPairingCompleteListener <b><i>SeatUnPairingCompleteListener</i></b>
     * @return Enum <b><i>Seat pairing status</i></b>
     */
    public Status unpairFromSeat(SeatUnPairingCompleteListener seatUnPairingCompleteListener) {
        return seatController.unpairFromSeat(seatUnPairingCompleteListener);
    }


    /**
     * The enum for the PairingModes
     */

    public enum PairingMode {
        /**
         * Manual
         */
        MANUAL("manual"),
        /**
         * NFC
         */
        NFC("nfc");
        String name;

        PairingMode(String name) {
            this.name = name;
        }

        /**
         * Returns the corresponding Enum object for the specified <b><i>String</i></b>
         *
         * @param type <b>String</b> type of pairing mode
         * @return The corresponding enum object
         */
        public static PairingMode fromString(String type) {
            // Matching ignores case, so "NFC" and "nfc" both give NFC.
            for (PairingMode pairingMode : PairingMode.values()) {
                if (pairingMode.name.equalsIgnoreCase(type)) {
                    return pairingMode;
                }
            }
            // Unknown or null input returns null, so callers must check before using the result.
            return null;
        }

        /**
         * Returns the corresponding int value against the PairingMode enum
         *
         * @return int    <b><i>value</i></b> PairingMode value
         */
        public final int getId() {
            // Declaration position: MANUAL is 0 and NFC is 1. Reordering the constants changes
            // these ids.
            return this.ordinal();
        }

        /**
         * Returns the corresponding String against the PairingMode enum
         *
         * @return String    <b><i>name</i></b> PairingMode name
         */
        public final String getName() {
            return name;
        }
    }

    /*
    Internal listener for seat pairing mode notifications
     */
    interface SeatPairingModeChangeddListener extends SeatParingListener {
        void onSeatPairingModeChanged(PairingMode pairingMode);
    }

    /**
     * Defines interfaces for seat parings
     */
    interface SeatParingListener {
    }


    /**
     * This class is used for notifying Seat pairing initiate pair rejected event
     */
    public interface SeatPairingInitiatePairRejectedListener extends SeatParingListener {
        void onSeatPairingInitiatePairRejected(String status);
    }

    /**
     * This class is used for notifying seat pairing
     * successful or failed
     */
    public interface SeatPairingCompleteListener extends SeatParingListener {

        /**
         * Callback method returning successful pairing with seatback monitors
         */
        void onSeatPairingComplete();

        /**
         * Callback method returning error on failure of pairing attempt with
         * seatback monitors
         *
         * @param errorCode <b><i>Enum Error</i></b>
         */
        void onSeatPairingError(Error errorCode);
    }

    /**
     * This class is used for notifying NFC pairing
     * successful or failed
     */
    public interface NfcPairingCompleteListener extends SeatParingListener {

        /**
         * Callback method returning successful pairing with seatback monitors
         */
        void onNfcPairingComplete();

        /**
         * Callback method returning error on failure of pairing attempt with
         * seatback monitors
         *
         * @param errorCode <b><i>Enum Error</i></b>
         */
        void onNfcPairingError(Error errorCode);
    }
    /**
     * This class is used for notifying seat initiate pairing
     * successful or failed
     */
    public interface SeatInitiatePairingCompleteListener extends SeatParingListener {

        /**
         * Callback method returning successful pairing with seatback monitors
         */
        public void onSeatInitiatePairingComplete();

        /**
         * Callback method returning error on failure of pairing attempt with
         * seatback monitors
         *
         * @param errorCode <b><i>Enum Error</i></b>
         */
        public void onSeatPairingError(Error errorCode);

        /**
         * Callback method containing supported pairing modes on successful pairing
         *
         * @param pairingModes <b><i>List<PairingModes></b> List of Enum
         *                     objects of type PairingMode
         */
        void onSeatInitiatePairingComplete(List<PairingMode> pairingModes);
    }

    /**
     * This class is used for notifying seat pairing status.
     */
    public interface SeatPairingStatusChangedListener extends SeatParingListener {
        void onSeatPairingStatusChange();
    }

    // A non-static inner class, so each instance belongs to one SeatPairingV1 and can only be
    // created from within it.
    public class PairingStatusInfo {

        private PairStatus pairStatus;
        private String seatNumber;
        private String seatClass;

        PairingStatusInfo(SeatController.PairingState response) {
            // These defaults are overwritten by the values from response below. A null response
            // throws NullPointerException.
            seatNumber = "";
            pairStatus = PairStatus.PAIR_STATUS_UNKNOWN;
            seatClass = "";
            pairStatus = response.getPairStatus();
            seatNumber = response.getSeatNumber();
            seatClass = response.getSeatClass();
        }

        /**
         * Replaces all three fields from the latest controller data, whatever their previous
         * values.
         */
        final void update(SeatController.PairingState response)
        {
            pairStatus = response.getPairStatus();
            seatNumber = response.getSeatNumber();
            seatClass = response.getSeatClass();
        }

        public PairStatus getmPairStatus() {
            return pairStatus;
        }

        public String getmSeatNumber() {
            return seatNumber;
        }

        public String getSeatClass() {
            return seatClass;
        }
    }

    /**
     * This class is used for notifying seat unpairing
     * successful or failed
     */
    public interface SeatUnPairingCompleteListener extends SeatParingListener {

        /**
         * Callback method returning successful unpairing from seatback monitors
         */
        void onSeatUnPairingComplete();

        /**
         * Callback method returning error on failure of unpairing attempt with
         * seatback monitors
         *
         * @param errorCode <b><i>Enum Error</i></b>
         */
        void onSeatUnpairError(Error errorCode);
    }

    /**
     * This class is used for notifying seat show passcode
     * successful or failed
     */
    public interface SeatShowPasscodeCompleteListener extends SeatParingListener {
        /**
         * Callback method returning successful display of the passcode on the seatback monitor
         */
        public void onSeatShowPasscodeComplete();

        /**
         * Callback method returning error on failure to show the passcode on the
         * seatback monitor
         *
         * @param errorCode <b><i>Enum Error</i></b>
         */
        public void onSeatShowPasscodeError(Error errorCode);
    }
}

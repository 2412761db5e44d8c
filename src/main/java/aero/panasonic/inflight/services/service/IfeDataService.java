package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.analytics.AnalyticsTimeInterval;
import aero.panasonic.inflight.services.data.datasourcemanager.IfeFlightdataDataSourceManager;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Service;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IfeDataService extends Service {
    private static final String TAG;

    public static final boolean PACDEBUG = true;

    /**
     * These values are the keys written into and read from bundles, so both sides must use the
     * same strings.
     */
    public static final String BUNDLE_EXTRAS_DATA = "data";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_REQUEST_TYPE = "request_type";
    public static final String KEY_REQUEST_PARAMS = "params";
    public static final String KEY_DATA_RESPONSE = "data_response";
    public static final String KEY_DATABUNDLE_RESPONSE = "databundle_response";
    public static final String KEY_FMI_IMAGE_FILTER = "fmi_image_filter";
    public static final String KEY_IS_ERROR = "is_error";
    public static final String KEY_INVALID_ICAO = "invalid_icao";
    public static final String FLIGHTDATA = "flightdata";
    public static final String ADVERTISING = "advertising";
    public static final String CATALOG = "catalog";
    public static final String ANALYTICS = "analytics";
    public static final String CONTENTDISCOVERY = "contentdiscovery";
    public static final String SERVICEDISCOVERY = "servicediscovery";
    public static final String AIRPORTINFO = "airportinfo";
    public static final String SYSTEMSERVICE = "systemservice";
    public static final String SEATPAIRING = "seatpairing";
    public static final String METADATA = "metadata";
    public static final String PARENTALCONTROL = "parentalcontrol";
    public static final String BROADCASTMAP = "broadcastmap";
    public static final String PASSENGER_DATA = "passenger-data";

    /**
     * These lists are static, so registrations outlive a single service instance while the process
     * lives.
     */
    private static CallbackListOne sCallbackListOne;
    private static CallbackListTwo sCallbackListTwo;
    private static CallbackListThree sCallbackListThree;
    private static CallbackListFour sCallbackListFour;
    private static CallbackListFive sCallbackListFive;
    private static CallbackListSix sCallbackListSix;
    private static CallbackListSeven sCallbackListSeven;
    private static CallbackListEight sCallbackListEight;
    private static CallbackListNine sCallbackListNine;
    private static CallbackListTen sCallbackListTen;
    private static CallbackListEleven sCallbackListEleven;
    private static CallbackListTwelve sCallbackListTwelve;
    private static CallbackListThirteen sCallbackListThirteen;
    private static CallbackListFourteen sCallbackListFourteen;
    private static CallbackListFifteen sCallbackListFifteen;
    private static CallbackListSixteen sCallbackListSixteen;
    private static CallbackListSeventeen sCallbackListSeventeen;
    private static CallbackListEighteen sCallbackListEighteen;
    private static CallbackListNineteen sCallbackListNineteen;
    private static CallbackListTwenty sCallbackListTwenty;
    private static CallbackListTwentyOne sCallbackListTwentyOne;
    private static CallbackListTwentyTwo sCallbackListTwentyTwo;
    private static CallbackListTwentyThree sCallbackListTwentyThree;

    static ServiceHandler sServiceHandler;

    private static ResponseControllerThread sResponseControllerThread;

    /**
     * Static, so one counter is shared by every instance of this service in the process. Being
     * atomic, increments from binder threads never lose a value.
     */
    private static AtomicInteger sCounter;

    /**
     * Application's context.
     */
    private static Context sContext;

    private AnalyticsTimeInterval mAnalyticsTimeInterval;
    /**
     * Data source manager for flight data.
     */
    private IfeFlightdataDataSourceManager mFlightDataSourceManager;

    /**
     * Handles operations on subscribed callback interface.
     */
    private final IFlightDataEventCallback.Stub mFlightDataEventCallback =
            new IFlightDataEventCallback.Stub() {
                // A connection reset is ignored here, and flight data state is left untouched.
                @Override
                public void onConnectionReset() throws RemoteException {
                }

                @Override
                public void onFlightDataEventUpdate(int type, String data) throws RemoteException {

                    // Updates are only logged at info level, with the full payload, and are not
                    // acted on.
                    Log.i(TAG, "onFlightDataEventUpdate(" + type + ", " + data + ")");
                }

                @Override
                public void onUnsuscribeDone() throws RemoteException {

                    Log.v(TAG, "IFlightDataEventCallback.onUnsuscribeDone()");
                }
            };

    /**
     * Handles PAC internal events.
     */
    private final IPacInternalEventCallback.Stub mPacInternalEventCallback =
            new IPacInternalEventCallback.Stub() {
                // A connection reset is ignored here: nothing is re-registered or cleared.
                @Override
                public void onConnectionReset() throws RemoteException {
                }

                @Override
                public void onPacInternalEventUpdate(String data) throws RemoteException {
                    Log.v(TAG, "onPacInternalEventUpdate() " + data);
                    // Every internal event payload is passed straight to the logging helper, and
                    // this callback does nothing else with it.
                    PacInternalEventHelper.handleLoggingSet(data);
                }
            };

    private PrivilegeChecker mPrivilegeChecker;

    private List<Integer> mIdList;

    private String mText;

    private HashMap<String, String> mStringMap;

    private Map<Integer, String> mStringsById = new HashMap<Integer, String>();

    private Map<Integer, Object> mObjectsById =
            new HashMap<Integer, Object>();

    private DataServiceConnection mServiceConnection;

    private aero.panasonic.inflight.services.service.FileUpload mFileUpload = null;

    /**
     * Response controller thread.
     */
    final class ResponseControllerThread extends HandlerThread {
        /**
         * Basic constructor.
         */
        public ResponseControllerThread() {

            // The thread name appears in thread dumps and logs. The default priority keeps
            // response handling from running ahead of other work.
            super("ResponseController", Process.THREAD_PRIORITY_DEFAULT);
        }

        /**
         * Overridden only to delegate. HandlerThread.run() prepares this thread's Looper and then
         * blocks in its message loop until the looper is quit. Any work added before super.run()
         * delays getLooper() callers, which wait until the looper exists.
         */
        @Override
        public final void run() {

            super.run();
        }

    }
}

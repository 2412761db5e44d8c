package aero.panasonic.inflight.services.servicediscovery;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the ServiceDiscovery API.
 * The usual flow to use the API is:
 * <ul>
 *     <li>Call initService(); once the available service list is ready the instance is passed
 *     to the IInFlightCallback</li>
 *     <li>The list of available services may be retrieved by using the getAvailableServices() method</li>
 *     <li>The state of one service may be retrieved by using the getServiceState() method passing in
 *     the service name</li>
 *     <li>Changes of a service state are received by implementing the ServiceStateChangedListener
 *     and setting it using the setServiceStateChangedListener() method.</li>
 *     <li>To track the change of the list of available services use the
 *     setServiceDiscoveryListChangedListener() method. The implemented callback method
 *     onServiceDiscoveryListChanged(List<ServiceInfo> availableServiceList) will receive the
 *     new complete list of available services once it is changed.</li>
 * </ul>
 */
public class ServiceDiscoveryV1 {

    /**
     * Service Discovery SDK Version
     */
    public static final String SDK_VERSION = "04.11.00.5";
    private ServiceDiscoveryController mController;
    private final static String TAG = ServiceDiscoveryV1.class.getSimpleName();


    private static ServiceDiscoveryV1 sInstance = null;

    // Used by initService
    private ServiceDiscoveryV1(Context context, ServiceDiscoveryListReadyListener listener) {
        Log.v(TAG, "create ServiceDiscoveryV1");
        mController = new ServiceDiscoveryController(context, listener);
    }


    public static void initService(
            final Context context,
            final IInFlightCallback inFlightCallback,
            InFlight inFlight) {
        final String serviceName = InFlightServices.SERVICE_DISCOVERY_V1_SERVICE.getServiceName();

        if (inFlight == null) {
            inFlight = new InFlight();
        }

        if (inFlight.checkCompatibility(context, serviceName, SDK_VERSION, inFlightCallback)) {
            sInstance = new ServiceDiscoveryV1(context.getApplicationContext(), new ServiceDiscoveryListReadyListener() {
                @Override
                public void onServiceDiscovered() {
                    if (inFlightCallback != null) {
                        inFlightCallback.onInitServiceComplete(sInstance, serviceName);
                    }
                    //Do not use again
                    sInstance = null;
                }
                @Override
                public void onServiceDiscoveryError() {
                    if (inFlightCallback != null) {
                        inFlightCallback.onInitServiceFailed(serviceName, InFlight.Error.ERROR_SERVICE_UNAVAILABLE);
                    }
                    //Do not use again
                    sInstance = null;
                }
            });
        }
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(TAG, "finalize()");

        if(mController != null) {
            mController.release();
        }

    }



    /**
     * The ServiceState enum type lists all possible enabled/disabled states
     * of a service.
     */
    public enum ServiceState {
        UNKNOWN,
        ENABLED,
        DISABLED,
        NOT_AVAILABLE
    }


    /**
     * This enum defines the capability supported by a service.
     * <pre>
     *     WIFI_PAIRING_SEAT_INITIATED -service support pairing initiated from seat side
     *     WIFI_PAIRING_PED_INITIATED  -service support pairing initiated from PED side
     * </pre>
     */
    public enum ServiceCapability {
        /**
         * The capability is unknown.
         */
        UNKNOWN,
        /**
         * the service supports wifi pairing initiated from PED side
         */
        WIFI_PAIRING_PED_INITIATED,
        /**
         * the service supports wifi pairing initiated from seat side
         */
        WIFI_PAIRING_SEAT_INITIATED
    }

    /**
     * The ServiceInfo holds the name, state and capabilities of a provided service.
     */
    public static class ServiceInfo {
        private String mServiceName;
        private ServiceState mServiceState;
        private List<ServiceCapability> mCapabilities;

        // Constructors
        public ServiceInfo() {
            mCapabilities = new ArrayList<>();
        }

        public ServiceInfo(JSONObject serviceObject) {
            mCapabilities = new ArrayList<>();
            try {
                if (!serviceObject.has("name") || serviceObject.isNull("name") || serviceObject.getString("name").equals("") ) {
                    mServiceName = "data_error";
                }
                else {
                    mServiceName = serviceObject.getString("name");
                }

                if (!serviceObject.has("state") || serviceObject.isNull("state") || serviceObject.getString("state").equals("") ) {}
                else {
                    String serviceState = serviceObject.getString("state");
                    if (serviceState.equalsIgnoreCase("UNKNOWN")) {
                        this.mServiceState = ServiceState.UNKNOWN;
                    } else if (serviceState.equalsIgnoreCase("ENABLED")) {
                        this.mServiceState = ServiceState.ENABLED;
                    } else if (serviceState.equalsIgnoreCase("DISABLED")) {
                        this.mServiceState = ServiceState.DISABLED;
                    } else if (serviceState.equalsIgnoreCase("NOT_AVAILABLE")) {
                        this.mServiceState = ServiceState.NOT_AVAILABLE;
                    } else {
                        this.mServiceState = null;
                    }
                }

                if ( !serviceObject.has("capability") || serviceObject.isNull("capability") || serviceObject.getJSONArray("capability").length() <= 0) {}
                else {
                    JSONArray serviceCapabilities = serviceObject.getJSONArray("capability");
                    for (int c = 0; c < serviceCapabilities.length(); c++) {
                        String capabilityName = serviceCapabilities.getString(c);
                        if (capabilityName.equalsIgnoreCase("fromped")) {
                            this.mCapabilities.add(ServiceCapability.WIFI_PAIRING_PED_INITIATED);
                        } else if (capabilityName.equalsIgnoreCase("fromseat")) {
                            this.mCapabilities.add(ServiceCapability.WIFI_PAIRING_SEAT_INITIATED);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "ServiceInfo() error: " +  e.toString());
            }
        }

        //Methods
        public List<ServiceCapability> getServiceCapability() { return mCapabilities; }
        public String getServiceName() { return mServiceName; }
        public ServiceState getServiceState() {
            return mServiceState;
        }
        protected void setServiceName(String serviceName) { mServiceName = serviceName; }
        protected void setServiceState(ServiceState serviceState) {
            mServiceState = serviceState;
        }
        @Override
        public String toString() {
            return "ServiceInfo{" +
                    "serviceName=" + mServiceName +
                    " , serviceState=" + String.valueOf(mServiceState) +
                    "}";
        }

        @Override
        public int hashCode() {
            return mServiceName.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof ServiceInfo) {
                ServiceInfo o = (ServiceInfo) other;
                return mServiceName.equals(o.mServiceName);
            }
            return false;
        }
    }

    /**
     * Gets the state of the requested service.
     *
     * @param constServiceName the service name to look up
     * @return the current state of the given service name
     *
     * @throws ServiceDiscoveryInvalidServiceNameException when the service name is not valid
     */
    public ServiceState getServiceState(final String constServiceName)
            throws ServiceDiscoveryInvalidServiceNameException {
        return  mController.getServiceState(constServiceName);
    }

    /**
     * Sets a listener which will be call each time the state of a service changes.
     *
     * @param listener the callback
     */
    public void setServiceStateChangedListener(ServiceStateChangedListener listener) {
        mController.setServiceStateChangedListener(listener); }


    /**
     * Returns a list of available services.
     * @return list of ServiceInfo objects containing information about available services
     */
    public List<ServiceInfo> getAvailableServices()
    {
        return mController.getAvailableServices();
    }

    /**
     * This interface provides method for notify the job has been done.
     */
    public interface ServiceDiscoveryListReadyListener {

        /**
         * Called when the list of available services is ready to be used.
         * The available services are returned when calling the getAvailableServices() method.
         */
        void onServiceDiscovered();

        /**
         * Called when an error occurs.
         */
        void onServiceDiscoveryError();

    }

    /**
     * Callback for changes of the list of available services.
     */
    public interface ServiceDiscoveryListChangedListener {
        /**
         * Informs the SDK user about changes in the Service Discovery service list.
         *
         * @param serviceDiscoveryListResponse the list of available services
         */
        void onServiceDiscoveryListChanged(List<ServiceInfo> serviceDiscoveryListResponse);
    }

    /**
     * Sets a listener which will be call each time the Service Discovery list changes.
     * @param listener the callback
     */
    public void setServiceDiscoveryListChangedListener(ServiceDiscoveryListChangedListener listener) {
        mController.setServiceDiscoveryListChangedListener(listener); }



    /**
     * Service Discovery service uses this interface for callback function executor.
     */
    public interface ServerStatusCallback {
        /**
         * This method use for check what's the current status of the server.
         * At this time, true is available as server, false is not available
         * as server.
         * @param status true if the server is available.
         */
        void isServerAvailable(boolean status);
    }

    /** The listener interface for receiving changed statuses.
     * The class that is interested in receiving the server status
     * update can implement the interface and then register itself as observer
     * on the notifier.
     */
    public interface ServerStatusChangedListener {
        /**
         * This method use for observer to be aware at the right moment.
         * @param status true if the server is available.
         */
        void onServerStatusChangedListener(boolean status);
    }

    /**
     * Setter method which will be call each time the
     * status of a service changes.
     *
     * @param listener the callback
     */
    public void setServerStatusChangedListener(ServerStatusChangedListener listener) {
        mController.setServerStatusChangedListener(listener);
    }

    /** Method use to get live status of the server connection.
     * @return true if server is available.
     */
    public boolean isServerAvailable() { return mController.isServerAvailable(); }

    /**
     * Static method to get the status of AirServer
     *
     * @param callback Call back of the service discovery client.
     */
    public static void getServerStatus(ServerStatusCallback callback) {
        ServiceDiscoveryController.getServerStatus(callback);
    }



    /**
     * Interface definition
     */
    public interface ServiceStateChangedListener {
        /**
         * Informs the SDK user about changes in the Service discovery service state.
         *
         * @param serviceInfo the state of a service. Contains information about service name and
         * service state.
         */
        void onServiceStateChanged(ServiceInfo serviceInfo);
    }
}

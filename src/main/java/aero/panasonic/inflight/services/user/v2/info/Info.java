package aero.panasonic.inflight.services.user.v2.info;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Info class provide interface to retrieve information groups related to passenger, flight,
 * travel etc. Client application can use this interface to retrieve information for
 * presentation and to add additional information groups.
 */
public class Info extends Sync {

    /**
     * Keys identifying standard group of information
     */
    public static final String DEMOGRAPHIC = "demographic";

    /**
     * The constants here are the standard group keys passed to getGroup, setGroup and removeGroup.
     * Other keys name custom groups.
     */
    public static final String FLIGHT_INFO = "flight_information";

    public static final String FREQUENT_FLYER_INFO = "frequent_flyer";

    public static final String PASSENGER_INFO = "passenger_info";

    public static final String PERSONALLY_IDENTIFIABLE_INFO = "pii";

    public static final String TRAVEL_INFO = "travel_info";

    /**
     * Every public method below delegates to this field. With the do-nothing controller, getters
     * return null and setters have no effect.
     */
    private IInfoController controller = new NullInfoController();

    private Info() {
    }

    /**
     * This follows the same flow as Custom.initService: check compatibility, then hand a new
     * instance to the callback.
     */
    public static void initService(Context context, IInFlightCallback callback, InFlight viewControl) {
        final String service = InFlightServices.INFO_V2_SERVICE.getServiceName();
        final String compatibilityVersion = "04.11.00.5";

        // A null viewControl is replaced by a fresh InFlight, so the compatibility check always
        // has an object to run on.
        if (null == viewControl) {
            viewControl = new InFlight();
        }

        final boolean isCompatible = viewControl.checkCompatibility(context, service,
                compatibilityVersion, callback);
        // On an incompatible system no instance is created or reported here.
        if (!isCompatible) {
            return;
        }

        final Info infoService = new Info();
        // With a null callback the instance is unreachable, since the constructor is private.
        if (callback != null) {
            callback.onInitServiceComplete(infoService, service);
        }
    }

    /**
     * Retrieve all the information groups which may include both the standard and custom defined
     * information groups.
     *
     * @return Key value pairs of information.
     */
    public Map<String, JSONObject> getAllGroups() {
        // Returns null under the do-nothing controller, not an empty map.
        return controller.getAllInfoGroups();
    }

    /**
     * Return a information group associated with passed key.
     *
     * @param groupKey Key identifying the information group.
     * @return Information group.
     */
    public JSONObject getGroup(String groupKey) {
        return controller.getInfo(groupKey);
    }

    /**
     * Removes information group associated with passed key.
     *
     * @param groupKey Key identifying the information group to be removed.
     */
    public void removeGroup(String groupKey) {
        controller.removeInfoGroup(groupKey);
    }

    @Override
    public void setConflictStrategy(ConflictStrategy strategy) {
        controller.setConflictStrategy(strategy);
    }

    /**
     * Adds information group associated with passed key.
     *
     * @param groupKey   Key identifying the information group.
     * @param groupValue Information group.
     */
    public void setGroup(String groupKey, JSONObject groupValue) {
        // setGroup maps onto addInfoGroup. Whether an existing key is replaced is decided by the
        // controller.
        controller.addInfoGroup(groupKey, groupValue);
    }

    @Override
    public void setSyncListener(SyncListener listener) {
        controller.setSyncListener(listener);
    }

    @Override
    public void synchronize() {
        controller.synchronize();
    }

}

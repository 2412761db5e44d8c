package aero.panasonic.inflight.services.user.v2.custom;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * Custom class provides interface to add settings related to a client application and which are
 * synchronized with the remote custom settings.
 */
public class Custom extends Sync {

    /**
     * Every public method below delegates to this field. With the do-nothing controller, getters
     * return null and setters have no effect.
     */
    private ICustomController controller = new NullCustomController();

    private Custom() {
    }

    public static void initService(Context context, IInFlightCallback callback, InFlight viewControl) {
        // The service name and minimum version checked for compatibility are fixed here.
        final String service = InFlightServices.CUSTOM_V2_SERVICE.getServiceName();
        final String compatibilityVersion = "04.11.00.5";

        // A null viewControl is replaced by a fresh InFlight, so the compatibility check always
        // has an object to run on.
        if (null == viewControl) {
            viewControl = new InFlight();
        }

        final boolean isCompatible = viewControl.checkCompatibility(context, service,
                compatibilityVersion, callback);
        // On an incompatible system no instance is created, and the callback is only passed to
        // checkCompatibility on this path.
        if (!isCompatible) {
            return;
        }

        final Custom customzationService = new Custom();
        // With a null callback the new instance is built but never handed out, since the
        // constructor is private.
        if (callback != null) {
            callback.onInitServiceComplete(customzationService, service);
        }
    }

    /**
     * add/ accumulate custom setting
     * These items will be save to the remote custom
     *
     * @param key  key to identify the item
     * @param json items the store as seat custom
     */
    public void addCustomSetting(String key, JSONObject json) {
        controller.addCustomSetting(key, json);
    }

    /**
     * @return @link CustomConflictItem
     */
    @Override
    public List<CustomConflictItem> getConflicts() {
        return controller.getConflicts();
    }

    /**
     * get custom setting
     *
     * @return Json value that store in the present custom
     */
    public JSONObject getCustomSetting() {
        return controller.getCustomSetting();
    }

    /**
     * get custom setting
     *
     * @param key to identify the item
     * @return Json object that store in the present custom
     */
    public JSONObject getCustomSetting(final String key) {
        return controller.getCustomSetting(key);
    }

    /**
     * remove the custom setting
     *
     * @param key key to identify the item that save in custom setting
     */
    public void removeCustomSetting(String key) {
        controller.removeCustomSetting(key);
    }

    @Override
    public void setConflictStrategy(ConflictStrategy strategy) {
        controller.setConflictStrategy(strategy);
    }

    @Override
    public void setSyncListener(SyncListener listener) {
        controller.setSyncListener(listener);
    }

    @Override
    public void synchronize() {
        controller.synchronize();
    }

    /**
     * ConflictKeys is an inner class, but its constant is static and is read as
     * Custom.ConflictKeys.CUSTOM without an instance.
     */
    public class ConflictKeys {

        /**
         * The conflict key identifier can be used to identify a conflict related to custom
         * settings.
         */
        public static final String CUSTOM = "custom";
    }

}

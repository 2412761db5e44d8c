package aero.panasonic.inflight.services.user.v2.additional;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import android.content.Context;

import java.util.Map;

/**
 * This class provides a way to store server-side additional user preferences in the form of a name-value pair.
 *
 * The developer may store data in the from of a name-value pair.
 * To add a name-value pair, use {@link #add(String, String)} method.
 */
public class Additional
        extends Sync
{
    /**
     * Each instance gets its own controller, and every public operation here delegates to it.
     */
    private IAdditionalController controller = new AdditionalController();

    /**
     * Returns whatever the controller gives for the name. With AdditionalController that is always
     * null, so callers must handle null.
     */
    public String get(String name)
    {
        return controller.getAdditional(name);
    }

    /**
     * Returns the controller's whole name-value map. With AdditionalController this is null, not
     * an empty map.
     */
    public Map<String, String> get()
    {
        return controller.getAdditional();
    }

    /**
     * Creates an instance backed by the default controller.
     */
    private Additional()
    {
    }

    /**
     * A null inflight is replaced by a new InFlight. If the version check fails, the method
     * returns without creating an instance or calling onInitServiceComplete.
     */
    public static void initService(final Context applicationContext, final IInFlightCallback callback, InFlight inflight)
    {
        final String serviceName = InFlightServices.ADDITIONAL_V2_SERVICE.getServiceName();
        if (inflight == null) inflight = new InFlight();
        final boolean isSupportedMinVersion = inflight.checkCompatibility(applicationContext, serviceName, "04.11.00.5", callback);
        if (!isSupportedMinVersion) return;

        Additional additional = new Additional();
        // With a null callback the new instance is created and then dropped unused.
        if (callback != null) callback.onInitServiceComplete(additional, serviceName);
    }

    /**
     * Adds an item of additional user preference data to the array of additional user preferences.
     * @param name The name of the additional user preference data.
     * @param value The value of the additional user preference data.
     */
    public void add(String name, String value)
    {
        controller.addAdditonal(name, value);
    }

    /**
     * Removes an item of additional user preference data from the array of additional user preferences.
     * @param name The name of the additional user preference data.
     */
    public void remove(String name)
    {
        controller.removeAdditonal(name);
    }

    /**
     * Sets a function to handle the entities of data file for which the concurrent writing happened.
     */
    @Override
    public void setConflictStrategy(ConflictStrategy strategy)
    {
        controller.setConflictStrategy(strategy);
    }

    /**
     * Sets a listener to be notified of sync events.
     */
    @Override
    public void setSyncListener(SyncListener syncListener)
    {
        controller.setSyncListener(syncListener);
    }

    /**
     * Executes the synchronization of data.
     */
    @Override
    public void synchronize()
    {
        controller.synchronize();
    }

    //region Conflict keys
    /**
     * This class contains all conflicting keys.
     * <ul>
     * <li>{@link #ADDITIONAL}</li>
     * </ul>
     */
    public class ConflictKeys
    {
        /** Refers to the additional user preferences*/
        public static final String ADDITIONAL = "additional";
    }
    //endregion
}

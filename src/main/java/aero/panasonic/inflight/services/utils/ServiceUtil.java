package aero.panasonic.inflight.services.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.io.File;

/**
 * Binds the SDK's facades to its services: IfeService (events), IfeDataService (data requests)
 * and IfeAodService (audio on demand). On a seatback the services of the seatback package are
 * used; elsewhere the copies declared in this app.
 */
public class ServiceUtil {
    private static final String TAG = "ServiceUtil";

    /** Package of the seatback's own services. */
    public static final String SEATBACK_PACKAGE = "aero.panasonic.inflight.app.seatback";
    /** Unit configuration every seatback carries (read by IfeDataService for the cabin class). */
    static final String SEATBACK_CONFIG = "/etc/lru/lru.cfg";

    private static final String IFE_SERVICE = "aero.panasonic.inflight.services.ifeservice.IfeService";
    private static final String IFE_DATA_SERVICE = "aero.panasonic.inflight.services.service.IfeDataService";
    private static final String IFE_AOD_SERVICE = "aero.panasonic.inflight.services.ifeaodservice.IfeAodService";
    private static final String LOCAL_SERVICE_ACTION = "aero.panasonic.inflight.local.service";
    private static final String REMOTE_SERVICE_ACTION = "aero.panasonic.inflight.remote.service";

    private final Context context;

    public ServiceUtil(Context context) {
        this.context = context;
    }

    public static boolean isOnSeatback() {
        return new File(SEATBACK_CONFIG).exists();
    }

    public static boolean isOnSeatback(Context context) {
        return isOnSeatback() || (context != null && SEATBACK_PACKAGE.equals(context.getPackageName()));
    }

    /** The seatback emulator is a build of the seatback package that runs on a plain device. */
    public static boolean isSeatbackEmulator(Context context) {
        return context != null && SEATBACK_PACKAGE.equals(context.getPackageName()) && !isOnSeatback();
    }

    /** Extra logging of the response cache's entries; off in this build. */
    public static boolean isTestingIfeFileProvider() {
        return false;
    }

    private String servicePackage() {
        return isOnSeatback(context) ? SEATBACK_PACKAGE : context.getPackageName();
    }

    public boolean bindToIfeService(ServiceConnection connection, int flags) {
        Intent intent = new Intent(REMOTE_SERVICE_ACTION);
        intent.setComponent(new ComponentName(servicePackage(), IFE_SERVICE));
        Log.v(TAG, "bindToIfeService " + intent.getComponent());
        return context.bindService(intent, connection, flags);
    }

    /** {@code data} names the client kind ("flightdata", "metadata", ...), sent as the "data" extra. */
    public boolean bindToIfeDataService(String data, ServiceConnection connection) {
        Intent intent = new Intent(LOCAL_SERVICE_ACTION);
        intent.putExtra("data", data);
        intent.setComponent(new ComponentName(servicePackage(), IFE_DATA_SERVICE));
        Log.v(TAG, "bindToIfeDataService " + data);
        return context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
    }

    public boolean bindToIfeAodService(String action, ServiceConnection connection, int flags) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(servicePackage(), IFE_AOD_SERVICE));
        return context.bindService(intent, connection, flags);
    }

    /**
     * Version of the service {@code serviceClass} declared by package {@code packageName}: its
     * "version" meta-data, 1 when it is declared without one, 0 when the package does not declare it.
     */
    public int getServiceVersion(String packageName, String serviceClass) {
        String className = serviceClass.contains(".") ? serviceClass
                : "aero.panasonic.inflight.services.service." + serviceClass;
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(packageName, className), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getInt("version", 1) : 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public int getServiceVersion(String packageName, Class<?> serviceClass) {
        return getServiceVersion(packageName, serviceClass.getName());
    }
}

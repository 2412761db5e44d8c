package aero.panasonic.inflight.services.service;

import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

/**
 * The installed app (AppStartTest.InstalledApp) with its in-flight data service bindable, as on an
 * aircraft: binds of IfeDataService reach the app's own IfeDataService. Its queues normally set up
 * TLS from the SDK's hidden certificate data, which this build does not decode; a test instead
 * gives a service type a plain HTTP queue to the on-board server stand-in ({@link #serve}), built
 * without that set-up. A test may also put its own binder in the service's place ({@link #bindData}).
 */
public class IfesdkInstalledApp extends AppStartTest.InstalledApp {

    public static final String DATA_ACTION = "aero.panasonic.inflight.local.service";

    @Override
    public void onCreate() {
        super.onCreate();
        bindData(Robolectric.buildService(IfeDataService.class).create().get().onBind(new Intent(DATA_ACTION)));
    }

    /** Binds of IfeDataService reach {@code binder} from now on. */
    public void bindData(IBinder binder) {
        ComponentName name = new ComponentName(this, IfeDataService.class);
        try {
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Method unbindable = instrumentation.getClass().getDeclaredMethod("getUnbindableComponents");
            unbindable.setAccessible(true);
            ((List<?>) unbindable.invoke(instrumentation)).remove(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(DATA_ACTION).setComponent(name), name, binder);
    }

    /**
     * Requests of {@code type} go over plain HTTP to {@code server}: the request URLs the service
     * forms for https://127.0.0.1 are sent to the stand-in's port.
     */
    public static void serve(ServiceType type, OnboardServer server) {
        HttpConnection http = new HttpConnection(url -> url.startsWith("https://127.0.0.1/")
                ? "http://" + server.hostAndPort() + url.substring("https://127.0.0.1".length()) : null, null);
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            RequestQueueManager queue = (RequestQueueManager) unsafe.getClass()
                    .getMethod("allocateInstance", Class.class).invoke(unsafe, RequestQueueManager.class);
            Set<ServiceRequest> pending = new HashSet<>();
            set(queue, "pendingRequests", pending);
            set(queue, "activeRequests", Collections.synchronizedSet(pending));
            set(queue, "httpConnection", http);
            RequestQueue requests = new RequestQueue(new NoCache(), new BasicNetwork(http), 1, new ServiceResponseDelivery());
            set(queue, "requestQueue", requests);
            requests.start();
            ComponentRegistry.getInstance().register(type, queue);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = RequestQueueManager.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}

package aero.panasonic.inflight.services.service;

import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.ife.ServiceContainer;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

/**
 * The installed app (AppStartTest.InstalledApp) with its in-flight data service bindable, as on an
 * aircraft. The app's own IfeDataService ({@link #ownDataService}) normally sets up its queues'
 * TLS from the SDK's hidden certificate data, which this build does not decode; a test instead
 * gives a service type a plain HTTP queue to the on-board server stand-in ({@link #serve}), built
 * without that set-up, and binds the service ({@link #bindData}).
 * The facades the app's ServiceContainer starts with the app bind a data service the test plays
 * ({@link #answers}), since the requests they make have hidden paths this build does not decode.
 */
public class IfesdkInstalledApp extends AppStartTest.InstalledApp {

    public static final String DATA_ACTION = "aero.panasonic.inflight.local.service";

    /** What the test-played data service answers to a call; null answers every call with nothing. */
    public interface Answers {
        Object answer(String method, Object[] args) throws Exception;
    }

    public static volatile Answers answers;

    /** What the test-played data service does later with the arguments of a call it answered. */
    public interface Reply {
        void reply(Object[] args) throws Exception;
    }

    /**
     * The test-played data service answers each call of {@code method} with {@code requestId} and
     * runs {@code reply} with the call's arguments later on the main looper, as a service's answer
     * comes after the call returns; it answers other calls with nothing.
     */
    public static void answerLater(String method, String requestId, Reply reply) {
        shadowOf(Looper.getMainLooper()).idle();
        Handler later = new Handler(Looper.getMainLooper());
        answers = (name, args) -> {
            if (!name.equals(method)) return null;
            later.post(() -> {
                try {
                    reply.reply(args);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            return requestId;
        };
    }

    /** Runs the main looper until {@code slot[0]} holds an answer (at most about 15 seconds) and returns it. */
    public static Object await(Object[] slot) {
        for (int i = 0; i < 3000 && slot[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return slot[0];
    }

    /**
     * Callbacks the clients registered with the test-played data service, by register method name
     * (the last one) and by method name#client id.
     */
    public static final Map<String, Object> registered = new ConcurrentHashMap<>();

    @Override
    protected ServiceContainer createIfeManager() {
        answers = null;
        registered.clear();
        Binder binder = new Binder();
        IDataApi played = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(), new Class<?>[] {IDataApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return binder;
                    if (method.getName().startsWith("register")) {
                        Object callback = null;
                        Object id = null;
                        for (Object arg : args) {
                            if (arg instanceof IInterface) callback = arg;
                            else if (arg instanceof Integer && id == null) id = arg;
                        }
                        registered.put(method.getName(), callback);
                        if (id != null) registered.put(method.getName() + "#" + id, callback);
                    }
                    Answers now = answers;
                    Object answer = now != null ? now.answer(method.getName(), args) : null;
                    Class<?> type = method.getReturnType();
                    return answer != null || !type.isPrimitive() ? answer : type == boolean.class ? (Object) false : (Object) 0;
                });
        binder.attachInterface((IInterface) played, IDataApi.class.getName());
        bindData(binder);
        // No seatback app is installed on a phone: binds to its data service are refused.
        shadowOf(this).declareComponentUnbindable(new ComponentName("aero.panasonic.inflight.app.seatback",
                IfeDataService.class.getName()));
        return super.createIfeManager();
    }

    /**
     * The binder of the app's own IfeDataService. Bind it only for service types a test has given
     * a queue ({@link #serve}): for any other type the service would set up its TLS queue.
     */
    public IBinder ownDataService() {
        return Robolectric.buildService(IfeDataService.class).create().get().onBind(new Intent(DATA_ACTION));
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
        // WeatherController binds it by class alone.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, IfeDataService.class), name, binder);
    }

    /**
     * Requests of {@code type} go over plain HTTP to {@code server}: the request URLs the service
     * forms for https://127.0.0.1 are sent to the stand-in's port. The queue is allocated without
     * running its constructor (which sets up the TLS context) and given a Volley queue of its own.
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

    /**
     * The binder services IfeDataService hands out (requestService) for {@code type} send their
     * requests over plain HTTP to {@code server}: their queue (data.fs.volley.RequestQueue, whose
     * constructor sets up the TLS context) is allocated without its constructor and given a Volley
     * queue of its own that delivers on the network thread, as the queue's own does.
     */
    public static void serve(InFlightServices type, OnboardServer server) {
        HttpConnection http = new HttpConnection(url -> url.startsWith("http://127.0.0.1/")
                ? "http://" + server.hostAndPort() + url.substring("http://127.0.0.1".length()) : null, null);
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Class<?> queueType = aero.panasonic.inflight.services.data.fs.volley.RequestQueue.class;
            Field queues = queueType.getDeclaredField("queues");
            queues.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<InFlightServices, Object> byType = (Map<InFlightServices, Object>) queues.get(null);
            // A service started by an earlier test keeps its queue: that queue gets the new server.
            Object queue = byType.get(type);
            if (queue == null) {
                queue = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, queueType);
                byType.put(type, queue);
            }
            RequestQueue requests = new RequestQueue(new NoCache(), new BasicNetwork(http), 1, new ExecutorDelivery(Runnable::run));
            Field volley = queueType.getDeclaredField("volleyQueue");
            volley.setAccessible(true);
            volley.set(queue, requests);
            requests.start();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The binder IfeDataService hands out for {@code type}, as its clients ask for it. */
    public IBinder requestService(InFlightServices type) throws Exception {
        return IDataApi.Stub.asInterface(ownDataService()).requestService(getPackageName(), type.name());
    }

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = RequestQueueManager.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}

/*
 * Runs an event source plus UDP and TCP communicators on a three-thread pool and sends each
 * received event, by its name, to one of four registered listeners. It also restarts any of these
 * parts that stops or fails. The constructor posts the creation of each part to a Handler, and the
 * communicators are built around the current mEventSource. A stopped part is recreated at once,
 * while a failed communicator is recreated after 15 seconds, up to a cap. stop() clears mHandler
 * and mRunnable so that no new restarts are scheduled.
 */
package aero.panasonic.inflight.services.data.fs;

import aero.panasonic.inflight.services.data.callbackmanager.ConnectingGateCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.ExConnectCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.FlightDataCallbackManager;
import aero.panasonic.inflight.services.data.fs.event.Event;
import aero.panasonic.inflight.services.data.fs.event.EventSource;
import aero.panasonic.inflight.services.data.fs.net.TcpCommunicator;
import aero.panasonic.inflight.services.data.fs.net.UdpCommunicator;
import aero.panasonic.inflight.services.data.listener.EventListener;
import aero.panasonic.inflight.services.ifeservice.EventType;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileServerEventManager implements EventSource.EventListener, TcpCommunicator.TcpListener, UdpCommunicator.UdpListener {

    private static final String TAG = FileServerEventManager.class.getSimpleName();

    /**
     * Set to true at the end of the constructor and to false by stop(); every restart path checks
     * it before scheduling a new component.
     */
    private boolean mRunnable;

    EventSource mEventSource;
    private UdpCommunicator mUdpCommunicator;
    private TcpCommunicator mTcpCommunicator;
    private Handler mHandler;
    private Context mContext;

    ExecutorService mExecutor;
    private EventListener mPacInternalListener;
    private EventListener mSystemEventListener;
    private EventListener mConnectingGateListener;
    private EventListener mExConnectListener;

    /**
     * These counters only ever increase in the shown code, so the retry cap covers all errors over
     * the object's lifetime, not consecutive errors.
     */
    private int mUdpErrorCount;
    private int mTcpErrorCount;

    /**
     * Delay in milliseconds (15,000) before a failed communicator is recreated.
     */
    private static final int COMMUNICATOR_LOOP_DELAY = 15 * 1000;

    public FileServerEventManager(Context ctx) {
        mContext = ctx;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one. All creation and restart work then runs on that thread.
        mHandler = new Handler();
        // Three threads, one for each long-running task: the event source runnable, the UDP
        // communicator and the TCP communicator.
        mExecutor = Executors.newFixedThreadPool(3);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    mEventSource = new EventSource();
                    mEventSource.setListener(FileServerEventManager.this);
                    mExecutor.execute(mEventSource.getRunnable());
                }
            }, 0);
        }
        // These posts are queued after the event source runnable with the same zero delay, so they
        // run after it, and mEventSource is already set when the communicators are constructed
        // with it.
        initUdpCommunicator(0);
        initTcpCommunicator();

        mRunnable = true;
    }

    private void initUdpCommunicator(int delay) {
        Log.v(TAG, "initUdpCommunicator()");
        Handler handler = mHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    mUdpCommunicator = new UdpCommunicator(mContext, mEventSource);
                    mUdpCommunicator.setUdpListener(FileServerEventManager.this);
                    mExecutor.execute(mUdpCommunicator);
                }
            }, delay);
        }
    }

    private void initTcpCommunicator() {
        Log.v(TAG, "initTcpCommunicator()");
        Handler handler = mHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    mTcpCommunicator = new TcpCommunicator(mEventSource);
                    mTcpCommunicator.setTcpListener(FileServerEventManager.this);
                    mExecutor.execute(mTcpCommunicator);
                }
            }, 0);
        }
    }

    @Override
    public void onEventReceived(Event event) {
        String eventName = event.getEventName();

        // The chained checks pick the first matching set, so a name found in several sets takes
        // the earliest category. For example, "core.logging.set" (assuming it is in none of the
        // three maps) becomes PAC_INTERNAL and goes to triggerPacInternalEvent. FLIGHT_DATA and
        // UNKNOWN have no case below, so those events are dropped here.
        switch (FlightDataCallbackManager.FLIGHT_DATA_EVENTS_MAP.containsKey(eventName) ? EventType.FLIGHT_DATA
                : ConnectingGateCallbackManager.CONNECTING_GATE_EVENTS.contains(eventName) ? EventType.CG_UPDATE
                : ExConnectCallbackManager.EX_CONNECT_EVENTS.containsKey(eventName) ? EventType.EX_CONNECT
                : TextUtils.equals("core.service_control.service_change", eventName) ? EventType.SYSTEM_SERVICE
                : TextUtils.equals("core.logging.set", eventName) ? EventType.PAC_INTERNAL
                : EventType.UNKNOWN) {

            case CG_UPDATE:
                if (mConnectingGateListener != null) {
                    mConnectingGateListener.onEventUpdate(event);
                }
                break;
            case SYSTEM_SERVICE:
                triggerSystemServiceEvent(event);
                break;
            case PAC_INTERNAL:
                triggerPacInternalEvent(event);
                break;
            case EX_CONNECT:
                if (mExConnectListener != null)
                    mExConnectListener.onEventUpdate(event);
                break;
        }
    }

    @Override
    public void onEventSourceError(EventSource.EventSourceError error) {

    }

    @Override
    public void onEventSourceStop() {
        Handler handler = mHandler;
        // A normal stop of the event source is answered with an immediate replacement, unless
        // stop() has already run.
        if (handler != null && mRunnable) {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    mEventSource = new EventSource();
                    mEventSource.setListener(FileServerEventManager.this);
                    mExecutor.execute(mEventSource.getRunnable());
                }
            }, 0);
        }
    }

    @Override
    public void onTcpError() {
        // The old communicator is stopped before any replacement is created.
        if (mTcpCommunicator != null) {
            mTcpCommunicator.stop();
        }

        // Post-increment compares the old count. Errors with counts 0 to 29 each schedule a retry,
        // so there are 30 retries in all, and from the 31st error on the communicator stays down.
        if (!mRunnable || mTcpErrorCount++ >= 30) {
            return;
        }
        Handler handler = mHandler;
        if (handler != null) {
            // The delay is applied here, and initTcpCommunicator then posts its own zero-delay
            // creation, so the new instance appears about 15 seconds after the error.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    initTcpCommunicator();
                }
            }, COMMUNICATOR_LOOP_DELAY);
        }
    }

    @Override
    public void onTcpStop() {
        if (mTcpCommunicator != null) {
            mTcpCommunicator.stop();
        }

        if (!mRunnable) {
            return;
        }

        // A clean stop restarts at once and does not touch mTcpErrorCount.
        initTcpCommunicator();
    }

    @Override
    public void onUdpError() {
        if (mUdpCommunicator != null) {
            mUdpCommunicator.stop();
        }

        // Same cap as TCP: 30 delayed retries, after which UDP is not recreated.
        if (!mRunnable || mUdpErrorCount++ >= 30) {
            return;
        }
        initUdpCommunicator(COMMUNICATOR_LOOP_DELAY);
    }

    @Override
    public void onUdpStopped() {
        if (mUdpCommunicator != null) {
            mUdpCommunicator.stop();
        }

        if (!mRunnable) {
            return;
        }

        // A clean stop restarts with no delay and leaves the error count unchanged.
        initUdpCommunicator(0);
    }

    public void setConnectingGateCallbackManager(EventListener connectingGateListener) {
        this.mConnectingGateListener = connectingGateListener;
    }

    public void setExConnectListener(EventListener exConnectListener) {
        this.mExConnectListener = exConnectListener;
    }

    /**
     * To register the PAC internal data event listener
     * @param mPacInternalLIstener
     */
    public void setPacInternalListener(EventListener mPacInternalLIstener) {
        this.mPacInternalListener = mPacInternalLIstener;
    }

    /**
     * To register the system event listener for system service event
     * @param mSystemEventListener
     */
    public void setSystemEventListener(EventListener mSystemEventListener) {
        this.mSystemEventListener = mSystemEventListener;
    }

    public void stop() {

        // Clearing the handler first makes every init and restart method skip posting. Clearing
        // mRunnable makes the stop callbacks fired by the stop() calls below return without
        // recreating anything.
        mHandler = null;
        mRunnable = false;

        if (mEventSource != null) {
            mEventSource.stop();
        }
        if (mUdpCommunicator != null) {
            mUdpCommunicator.stop();
        }
        if (mTcpCommunicator != null) {
            mTcpCommunicator.stop();
        }

        // Nulling the references lets later error or stop callbacks skip their stop() calls.
        mEventSource = null;
        mUdpCommunicator = null;
        mTcpCommunicator = null;
    }

    /**
     * To trigger PAC internal event to the bound listener
     */
    public void triggerPacInternalEvent(Event event) {
        // Events are delivered on the thread that called onEventReceived. They are silently
        // discarded if no listener is registered.
        if (mPacInternalListener != null) {
            mPacInternalListener.onEventUpdate(event);
        }
    }

    public void triggerSystemServiceEvent(Event event) {
        // Same delivery rule as the internal listener: direct call, or nothing when unset.
        if (mSystemEventListener != null) {
            mSystemEventListener.onEventUpdate(event);
        }
    }
}

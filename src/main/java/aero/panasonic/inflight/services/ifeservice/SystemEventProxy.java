/*
 * Keeps one non-blocking TCP connection to the air server host on port 50710, subscribes there to
 * named server events, and passes each incoming event on to local listener managers and remote
 * callback lists. The thread that runs run() owns the selector and the channel: it connects, sends
 * queued commands one at a time behind a 4-byte header, reads length-prefixed UTF-8 JSON messages,
 * and dispatches each one by its event_name. The subscribe and unsubscribe methods keep per-event
 * reference counts and a list of active subscriptions, queue server event names, and turn them
 * into subscribe or unsubscribe commands for the loop to write. On every connect that list is
 * replayed and the listeners are told the connection was reset. I/O failures and a missed NO_OP
 * heartbeat close the channel and report network availability. The latest PA, decompression,
 * weight-on-wheels and network states are kept as sticky values and replayed to new system-event
 * subscribers.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.crew.services.creworder.v1.CrewEvents;
import aero.panasonic.inflight.services.globalcart.request.Constants;
import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.ICatalogStatusUpdateCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IComponentActivationCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IConnectingGateInfoChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IExConnectEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IInventoryAdjstEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IOrderStatusChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IServiceDiscoveryEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IStationListingChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemServiceEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.surveys.ISurveyEventCallback;
import aero.panasonic.inflight.services.ifeservice.internal.EPGEvent;
import aero.panasonic.inflight.services.ifeservice.internal.ExConnectEvent;
import aero.panasonic.inflight.services.ifeservice.internal.ShoppingEventType;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.surveys.SurveyEvents;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import android.annotation.TargetApi;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The private constructor means instances come only from initInstance. run() drives the connection
 * on whichever thread runs it, while the subscribe and unsubscribe methods can be called as it
 * loops. The state they share with the loop sits in concurrent queues, volatile flags, queueLock
 * and the synchronized sendSubscribe and sendUnsubscribe.
 */
class SystemEventProxy implements Runnable {
    private static SystemEventProxy instance;
    /**
     * Set by the first initInstance call only. It is appended to Constants.getAndroidId() before
     * hashing into the DID field, which both command builders put into each command.
     */
    private static String ifeInstanceHash;
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.BuildConfig";
    /**
     * The three managers keep per-listener event lists for system, flight-data and seat-pairing
     * events and pick listeners by event id. The callback lists below come from IfeService and are
     * broadcast to directly.
     */
    private SystemEventsManager systemEventsManager = null;
    private SocketChannel channel;
    private Selector selector;
    private FlightDataEventManager flightDataEventManager = null;
    private FlightMapImageEventManager mFlightMapImageEventManager = null;
    private SeatPairingEventManager seatPairingEventManager = null;
    private IfeService.SystemServiceCallbackList systemServiceCallbacks = null;
    private IfeService.InventoryAdjustCallbackList inventoryAdjstCallbacks = null;
    private IfeService.ServiceDiscoveryCallbackList serviceDiscoveryCallbacks = null;
    private IfeService.SurveyCallbackList surveyCallbacks = null;
    private IfeService.GenericCallbackList<IEPGEventCallback> epgCallbacks = null;
    private IfeService.ComponentActivationCallbackList componentActivationCallbacks = null;
    private IfeService.StationListingCallbackList stationListingCallbacks = null;
    private IfeService.ConnectingGateCallbackList connectingGateCallbacks = null;
    /**
     * Volatile because stopLooper clears it from another thread. run() tests it only at the top of
     * each pass, so a stop takes effect when the current pass ends. The wakeup in stopLooper cuts
     * short the up-to-10-second select.
     */
    private volatile Boolean running = Boolean.TRUE;
    /**
     * Body of the command being written. It is null until the loop takes the first command from
     * commandQueue.
     */
    private ByteBuffer outMessageBuffer;
    private SocketAddress serverAddress = null;
    /**
     * These four flags are written only in onConnect. It clears them and sets each one when
     * subscriptions holds an entry of the matching type, which decides the grouped names and
     * listener resets the reconnect performs.
     */
    private boolean epgSubscribed;
    private boolean stationListingSubscribed;
    private boolean crewOrderSubscribed;
    private boolean connectingGateSubscribed;
    /**
     * Together these form a one-shot toggle. An I/O failure reports 'unavailable' only while
     * networkUnavailableSent is false, and then sets it. The first complete write afterwards
     * reports 'available' and flips both back, so each transition is reported once. Both start
     * false, so a new LOCAL_NETWORK_AVAILABILITY subscriber is told 'available' until a failure
     * has been reported.
     */
    private boolean networkAvailableSent = false;
    private boolean networkUnavailableSent = false;
    /**
     * Encoded commands waiting for the loop, which takes at most one per pass under queueLock.
     * onConnect clears it when there are subscriptions to replay.
     */
    private ConcurrentLinkedQueue<ByteBuffer> commandQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<Integer> systemEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Records what should be subscribed on the server. It holds one EventSubscription per system,
     * flight-data, seat-pairing or survey event id, and one with id 0 for each single-event type.
     * onConnect replays it after each connect. Entries are removed by equals() against a freshly
     * built EventSubscription with the same id and type.
     */
    private ConcurrentLinkedQueue<EventSubscription> subscriptions = new ConcurrentLinkedQueue<>();
    /**
     * Latest detail per myEventId. Each update removes the previous entry with the same id before
     * adding the new one, so there is at most one entry per id. Every access synchronizes on the
     * list itself, because both the loop and subscribe read and change it.
     */
    private ArrayList<EventDetail> stickyEvents = null;
    /**
     * Held by the loop while it checks commandInProgress and takes the next command, and by
     * sendSubscribe while it drains subscribeQueue and enqueues the result.
     */
    private ReentrantLock queueLock;
    /**
     * Read state machine. While readingHeader is true, incoming bytes fill the 4-byte
     * headerBuffer; after that they fill messageBuffer up to the announced length. The flag
     * persists across select passes, so a frame split over several reads is rebuilt correctly.
     */
    private ByteBuffer headerBuffer;
    private boolean readingHeader = true;
    /**
     * Starts at 2048 bytes and is replaced only by a larger buffer when a header announces more,
     * so it grows but does not shrink.
     */
    private ByteBuffer messageBuffer;
    /**
     * Write state machine. commandInProgress is true from the moment the loop takes a command
     * until its body is fully written, so only one command is on the wire at a time. writingHeader
     * chooses between outHeaderBuffer and outMessageBuffer for the next write.
     */
    private boolean writingHeader = true;
    private boolean commandInProgress = false;
    /**
     * Header sent before each command: the body length as 16 bits, followed by a second 16-bit
     * field that the loop sets to 1.
     */
    private ByteBuffer outHeaderBuffer;
    /**
     * Reference counts per event. A count rises with each subscriber. The server is told to
     * subscribe only when a count goes from 0 to 1, and to unsubscribe when it falls back to 0.
     * Each of the string-keyed maps holds at most one key: the server name of its single event.
     */
    private HashMap<Integer, Integer> systemEventRefCounts = null;
    private HashMap<Integer, Integer> flightDataRefCounts = null;
    private HashMap<String, Integer> flightMapRefCounts = null;
    private HashMap<Integer, Integer> seatPairingRefCounts = null;
    private HashMap<String, Integer> systemServiceRefCounts = null;
    private HashMap<String, Integer> inventoryAdjstRefCounts = null;
    private HashMap<String, Integer> serviceDiscoveryRefCounts = null;
    /**
     * Server event names waiting to be sent. sendSubscribe and sendUnsubscribe drain the whole
     * queue into one command, so names queued by several calls can share a command.
     */
    private ConcurrentLinkedQueue<String> subscribeQueue;
    private ConcurrentLinkedQueue<String> unsubscribeQueue;
    private ServerEventMapper eventNameHelper = null;
    /**
     * heartbeatTimer is created in the constructor and cancelled when run() ends. heartbeatTask is
     * the single pending timeout and is replaced on every NO_OP.
     */
    private Timer heartbeatTimer = null;
    private TimerTask heartbeatTask = null;
    /**
     * Volatile because checkHeartbeat sets it on the Timer thread while the loop reads and clears
     * it.
     */
    private volatile boolean heartbeatMissed = false;
    /**
     * Stays -1 until the first PA event. After that it holds the raw param1 value, captured before
     * sendSystemEvent folds the detail's state to 0 or 1.
     */
    private int paState = -1;
    /**
     * Delay in milliseconds passed to Timer.schedule. With 9000, a NO_OP must arrive within 9
     * seconds of the previous one, or the scheduled task runs.
     */
    private int heartbeatTimeout = 9000;
    private IfeService.IfeServiceEventCallbackList ifeServiceCallbacks;

    /**
     * Builds the managers and fetches most callback lists from IfeService. The flight-map manager
     * is a shared singleton, created here if nobody has created it yet.
     */
    private SystemEventProxy() {
        eventNameHelper = new ServerEventMapper();
        systemEventsManager = new SystemEventsManager();
        flightDataEventManager = new FlightDataEventManager();
        mFlightMapImageEventManager = FlightMapImageEventManager.getInstance();
        if (mFlightMapImageEventManager == null) {
            FlightMapImageEventManager.initInstance();
            mFlightMapImageEventManager = FlightMapImageEventManager.getInstance();
        }
        seatPairingEventManager = new SeatPairingEventManager();
        systemServiceCallbacks = IfeService.getSystemServiceCallbackList();
        inventoryAdjstCallbacks = IfeService.getInventoryAdjstCallbackList();
        ifeServiceCallbacks = IfeService.getIfeServiceEventCallbackList();
        serviceDiscoveryCallbacks = IfeService.getServiceDiscoveryEventCallbackList();
        surveyCallbacks = IfeService.getSurveyEventCallbackList();
        // componentActivationCallbacks, stationListingCallbacks and connectingGateCallbacks are
        // not fetched here. They stay null until the first matching event update assigns them, and
        // the matching reset methods skip their broadcast while they are null.
        epgCallbacks = IfeService.getEPGEventCallbackList();
        systemEventRefCounts = new HashMap<>();
        flightDataRefCounts = new HashMap<>();
        flightMapRefCounts = new HashMap<>();
        seatPairingRefCounts = new HashMap<>();
        systemServiceRefCounts = new HashMap<>();
        inventoryAdjstRefCounts = new HashMap<>();
        serviceDiscoveryRefCounts = new HashMap<>();
        stickyEvents = new ArrayList<>();
        subscribeQueue = new ConcurrentLinkedQueue<>();
        unsubscribeQueue = new ConcurrentLinkedQueue<>();
        queueLock = new ReentrantLock();
        // If Selector.open fails, the error is only logged and selector stays null.
        try {
           this.selector = Selector.open();
        } catch (IOException e) {
            Log.d(TAG, "selector:" + e);
        }
        Log.v(TAG, "selector: " + this.selector);

        // Create a new Timer
        heartbeatTimer = new Timer();
    }

    /**
     * Synchronized, so two callers cannot both create an instance. Only the first call has any
     * effect, including the hash it passes. It does not start run(); the caller has to do that.
     */
    protected static synchronized void initInstance(String ifeInstanceHash) {
        if (instance == null) {
            instance = new SystemEventProxy();
            SystemEventProxy.ifeInstanceHash = ifeInstanceHash;
        }
    }

    /**
     * Only drops the static reference. It does not stop the loop or close the channel; stopLooper
     * does that.
     */
    public static void deleteInstance() {
        instance = null;
    }

    public static SystemEventProxy getInstance() {
        return instance;
    }
    
    @Override
    @TargetApi(19)
    public void run() {
        Log.v(TAG, "System event thread started");
        String airServerHostName = HostNameManager.getAirServerHostName();
            serverAddress = new InetSocketAddress(airServerHostName, 50710);
        // Both header buffers are 4 bytes, big-endian. They are allocated here rather than in the
        // constructor, so onConnect, which resets headerBuffer, depends on run() having started.
        headerBuffer =
                ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        outHeaderBuffer =
                ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        messageBuffer = ByteBuffer.allocate(2048);
        outMessageBuffer = null;
        channel = null;
        // The first connect happens before the loop starts. On a non-blocking channel it usually
        // only starts the connection, and handleIO completes it when OP_CONNECT fires.
        connect();
        while (running) {
            try {
                // Waits up to 10 seconds for ready keys. sendSubscribe, sendUnsubscribe,
                // checkHeartbeat and stopLooper call wakeup to end the wait early. If select
                // itself fails, running is cleared and the loop ends.
                selector.select(10000L);
            } catch (IOException e) {
                running = Boolean.FALSE;
                continue;
            }
            // Three cases come before the keys are handled. If there is no channel, which is the
            // state after closeChannel, it connects again. If connected, it may start the next
            // command. If the channel is open but neither connected nor pending, it connects
            // again.
            if (channel == null) {
                Log.v(TAG, "Open channel");
                connect();
            } else if (channel != null && channel.isConnected()) {
                // The lock makes the check-and-take of a command atomic with respect to
                // sendSubscribe, which fills the same queue under this lock.
                queueLock.lock();
                Log.v(TAG, "Is CommandQueue empty? : " + commandQueue.isEmpty()
                        + ", is command in progress: " + commandInProgress);
                // A command starts only when none is in progress, so the header and body of two
                // commands never interleave. Example: a 300-byte body gives a header of 0x01 0x2C
                // followed by 0x00 0x01. The length goes into 16 bits, so it covers bodies up to
                // 65535 bytes.
                if (!commandQueue.isEmpty() && !commandInProgress) {
                    Log.v(TAG,
                            "Populate CommandQueue: " + commandQueue.peek().limit());
                    outMessageBuffer = commandQueue.poll();
                    outHeaderBuffer.clear();
                    outHeaderBuffer.putShort((short) (outMessageBuffer.limit())).putShort((short) 1);
                    outHeaderBuffer.flip();
                    writingHeader = true;
                    commandInProgress = true;
                    // OP_WRITE is set here even if sendSubscribe already set it. handleIO removes
                    // it again once the body has been written.
                    SelectionKey key = channel.keyFor(selector);
                    key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
                }
                queueLock.unlock();
            } else if (channel != null && !channel.isConnectionPending()) {
                connect();
            }
            Set<SelectionKey> set = selector.selectedKeys();
            // Any exception from handleIO is treated as a lost network. This includes the plain
            // IOException it rethrows for a failed connect. The path reports 'unavailable' once,
            // updating the sticky entry and notifying subscribers, then closes the channel so the
            // next pass reconnects.
            for (SelectionKey key : set) {
                try {
                        Log.v(TAG, "handleIO : isConnectable = " + key.isConnectable() + ", isReadable "
                                + key.isReadable() + ", isWritable " + key.isWritable());
                    handleIO(key);
                } catch (Exception e) {
                    if (!networkUnavailableSent) {
                        networkAvailableSent = false;
                        networkUnavailableSent = true;
                            NetworkConnectivityEventDetail nc = new NetworkConnectivityEventDetail();
                        nc.state = false;
                            nc.myEventId = SystemV1Events.LOCAL_NETWORK_AVAILABILITY;
                        Log.d(TAG, "Send network unavailable event");
                        // The old network entry is removed first so stickyEvents keeps only the
                        // newest state for LOCAL_NETWORK_AVAILABILITY.
                        synchronized (stickyEvents) {
                        for (Iterator<EventDetail> iterator =
                                stickyEvents
                                        .iterator(); iterator
                                                .hasNext();) {
                            if (iterator.next().myEventId == nc.myEventId) {
                                Log.d(TAG, "PA exists already replace with new: " + nc.state);
                                iterator.remove();
                            }
                        }
                        stickyEvents.add(nc);
                        }
                        sendSystemEvent(
                                    SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY),
                                nc);
                    }
                    onDisconnect();
                    }
                }
                // Clearing the selected-key set is required with NIO selectors. Without it, the
                // same keys would be handled again on the next pass.
                set.clear();
                // The heartbeat flag is acted on here, on the loop thread, so the channel is
                // closed only by the thread that uses it. The next pass finds channel null and
                // reconnects.
                if (heartbeatMissed) {
                    heartbeatMissed = false;
                    onDisconnect();
                }
            }
        // After the loop, the timer is cancelled and purged so its thread ends, then the channel
        // and selector are closed. Errors while closing are ignored.
        Log.d(TAG, "SystemV1Events client stopped.");
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
        }
        closeChannel();
        try {
            selector.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Opens a fresh non-blocking channel registered for CONNECT and READ. A true result from
     * connect means the connection completed at once, so onConnect runs here instead of in
     * handleIO. Any failure, such as an unresolvable host or a refused socket, reports
     * 'unavailable' once. closeChannel then sets channel to null, and the loop retries on its next
     * pass.
     */
    private void connect() {

        try {
            Log.v(TAG, "Open  socket channel");
            // The host is resolved again on every attempt, so a host name that changes between
            // attempts is picked up.
            String airServerHostName = HostNameManager.getAirServerHostName();
            serverAddress = new InetSocketAddress(airServerHostName, 50710);
            // Open and configure a socket channel
            this.channel = this.selector.provider().openSocketChannel();
            this.channel.configureBlocking(false);
            // Keep-alive probes idle connections. SO_LINGER is disabled, so close does not wait
            // for unsent data.
            this.channel.socket().setKeepAlive(true);
            this.channel.socket().setSoLinger(false, 0);

            // Registering before connect means the selector reports the completion of a pending
            // connection through OP_CONNECT.
            this.channel.register(this.selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);
            Log.v(TAG, "Channel connecting");
            if (this.channel.connect(this.serverAddress)) {
                SelectionKey key = this.channel.keyFor(this.selector);
                onConnect(key);
            }
            Log.v(TAG, "Channel opened");
        } catch (Exception e) {
            Log.d(TAG, "Channel open exception: " + networkUnavailableSent);
            if (!networkUnavailableSent) {
                networkAvailableSent = false;
                networkUnavailableSent = true;
                    NetworkConnectivityEventDetail nc = new NetworkConnectivityEventDetail();
                nc.state = false;
                    nc.myEventId = SystemV1Events.LOCAL_NETWORK_AVAILABILITY;
                Log.d(TAG, "Send network unavailable event");
                    sendSystemEvent(SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY), nc);

                synchronized (stickyEvents) {
                for (Iterator<EventDetail> iterator = stickyEvents.iterator(); iterator
                        .hasNext();) {
                    if (iterator.next().myEventId == nc.myEventId) {
                            Log.d(TAG, "LOCAL_NETWORK_AVAILABILITY exists already replace with new: " + nc.state);
                        iterator.remove();
                    }
                }
                stickyEvents.add(nc);
                }
            }
            closeChannel();
        }
    }

    /**
     * Closes the channel and tells IfeService callbacks about the DISCONNECTION. It does not
     * report network unavailability itself; the callers that need that do it first.
     */
    private void onDisconnect() {
        Log.v(TAG, "onDisconnect()");

        closeChannel();

        sendConnectionStateChange(false);
    }

    /**
     * The field is copied to a local so the method works on one reference throughout. Closing a
     * channel also cancels its selection key.
     */
    private void closeChannel() {
        Log.v(TAG, "closeChannel ");
        SocketChannel socketChannel = this.channel;
        if (socketChannel == null) {
            return;
        }
        try {
            socketChannel.close();
        } catch (Exception e) {
            // ignored, the channel is dropped anyway
        }
        // channel set to null is the signal the loop uses to reconnect on its next pass.
        this.channel = null;
        serverAddress = null;
    }

    /**
     * read data from channel
     * 
     * @param key selection key
     * @throws IOException
     */
    @TargetApi(19)
    private void handleIO(SelectionKey key) throws IOException {
        // Finish a connection in progress
        if (key.isConnectable()) {
            // Handles one ready key in priority order: connect completion, then read, then write.
            // A key that is both readable and writable is only read on this pass and written on a
            // later one. Any failure to finish the connection is rethrown as a plain IOException,
            // which run() turns into a network-unavailable report and a disconnect.
            try {
                // onConnect sets the interest set to READ alone and may add WRITE through
                // sendSubscribe. Removing only the CONNECT bit afterwards keeps that WRITE bit. If
                // finishConnect returns false, the key stays connectable and is tried again on a
                // later pass.
                if (channel != null && channel.finishConnect()) {
                    onConnect(key);
                    // Remove the CONNECT bit from the interest set
                    key.interestOps(key.interestOps() & ~SelectionKey.OP_CONNECT);
                    Log.d(TAG, "connected.");
                } else {
                    Log.d(TAG, "Not yet connected.");
                }
            } catch (IOException e) {
                Log.v(TAG, "TEST-ISSUE : IN HERE 1");
                throw new IOException();
            } catch (Exception e) {
                Log.v(TAG, "TEST-ISSUE : IN HERE 2");
                throw new IOException();
            }
            // a channel is ready for reading
        } else if (key.isReadable()) {
            // Each readable event continues whichever part of the frame is pending, header or
            // body.
            Log.v(TAG, " Read Event received mIsReadingHeader=" + readingHeader);
            // A read result of -1 means the server closed the stream, so the channel is dropped. A
            // short read leaves space in headerBuffer, and the method returns to wait for more
            // bytes.
            if (readingHeader) {
                try {
                    if (channel != null && channel.read(headerBuffer) == -1) {
                        Log.v(TAG, "TEST-ISSUE : IN HERE 4");
                        onDisconnect();
                        return;
                    }
                } catch (IOException e) {
                    // A read failure reports 'unavailable' exactly as run() does for exceptions,
                    // then closes the channel.
                    if (!networkUnavailableSent) {
                        networkAvailableSent = false;
                        networkUnavailableSent = true;
                        NetworkConnectivityEventDetail nc = new NetworkConnectivityEventDetail();
                        nc.state = false;
                        nc.myEventId = SystemV1Events.LOCAL_NETWORK_AVAILABILITY;
                        Log.d(TAG, "Send network unavailable event");
                        synchronized (stickyEvents) {
                        for (Iterator<EventDetail> iterator =
                                stickyEvents
                                        .iterator(); iterator
                                                .hasNext();) {
                            if (iterator.next().myEventId == nc.myEventId) {
                                Log.d(TAG, "LOCAL_NETWORK_AVAILABILITY exists already replace with new: "
                                        + nc.state);
                                iterator.remove();
                            }
                        }
                        stickyEvents.add(nc);
                        }
                        sendSystemEvent(
                                SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY), nc);

                    }
                    Log.v(TAG, "TEST-ISSUE : IN HERE 3");
                    onDisconnect();
                }
                // Nothing is parsed until all four header bytes have arrived.
                if (headerBuffer.hasRemaining()) {
                    return;
                }

                headerBuffer.flip();
                // Only the first 16-bit field is used, masked to unsigned. Bytes 0x08 0x00 give
                // 2048, and 0xFF 0xFF give 65535 rather than -1. The second field is discarded
                // when the buffer is cleared for the next header.
                int msgLen = headerBuffer.getShort() & 0xFFFF;
                // ignore header, not needed

                headerBuffer.clear().limit(4);

                // The buffer only grows. A 3000-byte message replaces the 2048-byte buffer with a
                // 3000-byte one, which then serves later messages too.
                if (messageBuffer.capacity() < msgLen) {
                    messageBuffer = ByteBuffer.allocate(msgLen);
                }
                // The limit stops the body reads exactly at this message's end, so bytes of the
                // next header are not consumed into the body.
                messageBuffer.clear().limit(msgLen);
                readingHeader = false;
            } else {
                Log.v(TAG, " Reached here 3");
                try {
                    Log.v(TAG, " Reached here 4");
                    // A -1 result while the body is incomplete drops the channel. The partial
                    // message is discarded when the next connect resets the read state.
                    if ((channel != null) && (channel.read(messageBuffer) == -1)) {
                        Log.v(TAG, "Disconnect 7: " + networkUnavailableSent);
                        onDisconnect();
                        return;
                    }
                } catch (IOException e) {
                    Log.v(TAG, "Disconnect 6: " + networkUnavailableSent);
                    onDisconnect();
                }

                Log.v(TAG, " Reached here 5");
                // A partial body waits for more readable events, keeping its position in
                // messageBuffer.
                if (messageBuffer.hasRemaining()) {
                    return;
                }
                Log.v(TAG, " Reached here 6");
                // readingHeader is reset before decoding. A message that fails to decode or parse
                // is dropped, and the next frame still starts with its header.
                readingHeader = true;
                messageBuffer.flip();

                // decode returns null for bytes that are not valid UTF-8, and such a message is
                // skipped.
                String json = decode(messageBuffer);
                if (json == null) {
                    return;
                }
                try {
                    Log.v(TAG, "json : " + json);
                    // Each message must be a JSON object with an event_name.
                    // ServerEventMapper.getEventType maps that name to the EventType that picks
                    // the handler. Any exception from parsing or a handler is logged here and the
                    // message dropped, so one bad message does not end the connection.
                    JSONObject reader = new JSONObject(json);
                    String eventName = reader.getString("event_name");
                    switch (ServerEventMapper.getEventType(eventName)) {
                        case SURVEYS:
                            Log.v(TAG, "Got survey event");
                            sendSurveyEventUpdate(json);
                            break;
                        case SYSTEM:
                            handleSystemEvent(json);
                            break;
                        case FLIGHT_DATA:
                            sendFlightDataEventUpdate(json);
                            break;
                        case SEAT_PAIRING:
                            sendSeatPairingEventUpdate(json);
                            break;
                        case BROADCAST_MAPS:
                            sendFlightMapImageEventUpdate(json);
                            break;
                        case SYSTEM_SERVICE:
                            sendSystemServiceEventUpdate(json);
                            break;
                        case PAC_INTERNAL:
                            // The logging-set change is applied in this process first, then the
                            // whole JSON is broadcast to the internal-event callbacks.
                            PacInternalEventHelper.handleLoggingSet(json);
                            sendLoggingEventUpdate(json);
                            break;
                        case INVT_ADJST:
                            sendInventoryAdjstEventUpdate(json);
                            break;
                        case SERVICE_DISCOVERY:
                            sendServiceDiscoveryEventUpdate(json);
                            break;
                        case CMNT_ACTIVATION:
                            sendComponentActivationEventUpdate(json);
                            break;
                        case LTN_UPDATE:
                            // getString throws when data is missing, and the exception is caught
                            // below so the update is dropped. The crew, ExConnect and EPG cases
                            // use optString, which passes an empty string instead.
                            String data = reader.getString("data");
                            sendLiveTextNewsUpdate(data);
                            break;
                        case STN_LISTING_CHANGED:
                            sendStationListingEventUpdate(json);
                            break;
                        case SHOPPING_AVAILABILITY:
                            // For shopping, crew, ExConnect and EPG, the event name is also mapped
                            // to a specific event enum that tells the callback which event
                            // arrived.
                            ShoppingEventType mEventName =
                                    ShoppingEventType.getShoppingEventByServerEvent(eventName);
                            sendShoppingEventUpdate(mEventName, json);
                            break;
                        case CG_UPDATE:
                            sendConnectingGateEventUpdate(json);
                            break;
                        case CREW_ORDER:
                            CrewEvents crewOrderEvent =
                                    CrewEvents.getCrewOrderEventByServerEvent(eventName);
                            String payloadData = reader.optString("data");
                            sendCrewOrderEventUpdate(crewOrderEvent, payloadData);
                            break;
                        case EX_CONNECT:
                            ExConnectEvent exConnectEvent =
                                    ExConnectEvent.getExConnectionEventByServerEvent(eventName);
                            String exData = reader.optString("data");
                            sendExConnectEventUpdate(exConnectEvent, exData);
                            break;
                        case EPG:
                            EPGEvent epgEvent =
                                    EPGEvent.getEPGEventByServerEvent(eventName);
                            String epgData = reader.optString("data");
                            sendEpgEventUpdate(epgEvent, epgData);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
            }
        } else if (key.isWritable()) {
            // Writes continue the pending command, header first and then body.
            Log.v(TAG, "Write event received");
            // A writable key with no command in progress can occur when sendSubscribe sets
            // OP_WRITE before the loop has taken the command. Dropping OP_WRITE here stops the
            // selector from reporting writable on every select until the loop starts the command
            // and sets it again.
            if (!commandInProgress) {
                key.interestOps((key.interestOps() & ~SelectionKey.OP_WRITE));
                return;
            }
            // The header goes out first. A partial write leaves the rest in outHeaderBuffer for
            // the next writable event.
            if (writingHeader) {
                try {
                    if (this.channel != null) {
                        this.channel.write(outHeaderBuffer);
                    }
                } catch (IOException e) {
                    Log.v(TAG, "TEST-ISSUE : IN HERE 5");
                     onDisconnect();
                }
                // The body is not started until all four header bytes are written.
                if (outHeaderBuffer.hasRemaining()) {
                    return;
                }
                writingHeader = false;
            } else {
                // The body is written from its current position, so a partial write resumes where
                // it stopped.
                Log.v(TAG, "Output Buffer limit: " + outMessageBuffer.limit());
                Log.v(TAG, "Bytes remaining: " + outMessageBuffer.remaining());
                int bytes_written = 0;
                try {
                    if (this.channel != null) {
                        bytes_written = this.channel.write(outMessageBuffer);
                    }
                } catch (IOException e) {
                    Log.v(TAG, "TEST-ISSUE : IN HERE 6");
                    onDisconnect();
                }
                Log.v(TAG, "Bytes written: " + bytes_written + ", has remaining? " + outMessageBuffer.hasRemaining());
                if (channel != null) {
                    Log.v(TAG, "channel desc: " + channel.socket().getInetAddress());
                    Log.v(TAG, "channel desc: " + channel.socket().getPort());
                    Log.v(TAG, "channel desc: " + channel.socket().getLocalAddress());
                    Log.v(TAG, "channel desc: " + channel.socket().getLocalPort());
                }
                // When the body is fully written, the command is finished: both flags return to
                // their start values and OP_WRITE is dropped until the loop takes the next
                // command. If a write failure closed the channel instead, commandInProgress stays
                // true until onConnect resets it, and the unfinished command is not resent.
                if (!outMessageBuffer.hasRemaining()) {
                    writingHeader = true;
                    commandInProgress = false;
                    outMessageBuffer.clear();
                    key.interestOps((key.interestOps() & ~SelectionKey.OP_WRITE));
                    Log.v(TAG, "bytes_written: " + bytes_written + "mSendNetworkAvailable: "
                            + networkAvailableSent + " mSendNetworkUnAvailable: "
                            + networkUnavailableSent);
                    // A completed write that moved bytes is taken as proof the network is back,
                    // but only after 'unavailable' was reported. This is where the toggle flips
                    // back to 'available' and notifies subscribers.
                    if (bytes_written > 0 && !networkAvailableSent && networkUnavailableSent) {
                        networkAvailableSent = true;
                        networkUnavailableSent = false;
                        Log.d(TAG, "Network available event received");
                        NetworkConnectivityEventDetail nc = new NetworkConnectivityEventDetail();
                        nc.state = true;
                        synchronized (stickyEvents) {
                        for (Iterator<EventDetail> iterator =
                                stickyEvents
                                        .iterator(); iterator
                                                .hasNext();) {
                            if (iterator.next().myEventId == nc.myEventId) {
                                Log.d(TAG, "LOCAL_NETWORK_AVAILABILITY exists already replace with new: "
                                        + nc.state);
                                iterator.remove();
                            }
                        }
                        stickyEvents.add(nc);
                        }
                        sendSystemEvent(
                                SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY), nc);
                    }
                }
            }
        }
    }

    /**
     * Resubscribes all known events after the channel connected and resets the listeners.
     */
    private void onConnect(SelectionKey key) throws Exception {
        // Resets both state machines for the new connection: the next bytes read are a header, and
        // no command is marked in progress.
        readingHeader = true;
        commandInProgress = false;
        // Setting the interest set to READ drops any CONNECT or WRITE bits left from the previous
        // state. sendSubscribe below adds WRITE again.
        key.interestOps(SelectionKey.OP_READ);
        headerBuffer.clear().limit(4);
        Log.v(TAG, "on Connect");

        // Clearing commandQueue drops commands queued while disconnected, because everything still
        // subscribed is re-sent from subscriptions below. When subscriptions is empty, the queue
        // is kept and those commands are sent as they are.
        if (!subscriptions.isEmpty()) {
            commandQueue.clear();
            boolean isSystemEvent = false;

            boolean isBroadcastMapEvent = false;

            boolean isSystemServiceEvent = false;

            boolean isInvAdjustEvent = false;

            boolean isServDiscoveryEvent = false;

            boolean isCompActivationEvent = false;

            // Ids are gathered per type so each type becomes one batch of names. Types that map to
            // a fixed set of names add them to subscribeQueue directly.
            List<Integer> listSystemEvents = new ArrayList<>();
            List<Integer> listFdEvents = new ArrayList<>();
            List<Integer> listSpEvents = new ArrayList<>();
            List<Integer> listSurveyEvents = new ArrayList<>();
            stationListingSubscribed = false;
            connectingGateSubscribed = false;
            crewOrderSubscribed = false;
            epgSubscribed = false;

            // The four subscribed flags are reset just above and set again here, so a type that is
            // no longer in subscriptions is not resubscribed.
            for (Iterator<EventSubscription> itr = subscriptions.iterator(); itr.hasNext();) {
                EventSubscription fu = itr.next();
                if (fu.getEventType() == EventType.SYSTEM) {
                    isSystemEvent = true;
                    listSystemEvents.add(fu.getEventId());
                } else if (fu.getEventType() == EventType.FLIGHT_DATA) {
                    listFdEvents.add(fu.getEventId());
                } else if (fu.getEventType() == EventType.BROADCAST_MAPS) {
                    isBroadcastMapEvent = true;
                } else if (fu.getEventType() == EventType.SEAT_PAIRING) {
                    listSpEvents.add(fu.getEventId());
                } else if (fu.getEventType() == EventType.SYSTEM_SERVICE) {
                    isSystemServiceEvent = true;
                } else if (fu.getEventType() == EventType.INVT_ADJST) {
                    isInvAdjustEvent = true;
                } else if (fu.getEventType() == EventType.SERVICE_DISCOVERY) {
                    isServDiscoveryEvent = true;
                } else if (fu.getEventType() == EventType.CMNT_ACTIVATION) {
                    isCompActivationEvent = true;
                } else if (fu.getEventType() == EventType.STN_LISTING_CHANGED) {
                    stationListingSubscribed = true;
                } else if (fu.getEventType() == EventType.CG_UPDATE) {
                    connectingGateSubscribed = true;
                } else if (fu.getEventType() == EventType.CREW_ORDER) {
                    crewOrderSubscribed = true;
                } else if (fu.getEventType() == EventType.SURVEYS) {
                    listSurveyEvents.add(fu.getEventId());
                } else if (fu.getEventType() == EventType.EPG) {
                    epgSubscribed = true;
                } else if (fu.getEventType() == EventType.LTN_UPDATE) {
                    subscribeQueue.add(ServerEventMapper.getLtnLastUpdateTimeEvent());
                } else if (fu.getEventType() == EventType.EX_CONNECT) {
                    // ExConnect and shopping add the names of the first three and four enum values
                    // by index. These are the same names that subscribeExConnectEvents and
                    // subscribeShoppingEvents send.
                    for (Integer i : Arrays.asList(0, 1, 2)) {
                        subscribeQueue.add(ServerEventMapper.getExConnectEventName(ExConnectEvent.values()[i]));
                    }
                } else if (fu.getEventType() == EventType.SHOPPING_AVAILABILITY) {
                    for (Integer i : Arrays.asList(0, 1, 2, 3)) {
                        subscribeQueue.add(ServerEventMapper.getShoppingEventName(ShoppingEventType.values()[i]));
                    }
                }
            }

            // Example: stored system subscriptions for ids 2 and 5 give listSystemEvents [2, 5],
            // which becomes one batch of server names.
            if (isSystemEvent) {
                subscribeQueue.addAll(ServerEventMapper.getSystemEventNames(listSystemEvents));
            }

            if (!listFdEvents.isEmpty())
                subscribeQueue.addAll(ServerEventMapper.getFlightDataEventNames(listFdEvents));

            if (!listSpEvents.isEmpty())
                subscribeQueue.addAll(ServerEventMapper.getSeatEventNames(listSpEvents));

            if (!listSurveyEvents.isEmpty())
                subscribeQueue.addAll(ServerEventMapper.getSurveyEventNames(listSurveyEvents));

            if (isBroadcastMapEvent)
                subscribeQueue.add(ServerEventMapper.getMapUpdateEvent());

            // Some types also notify their listeners of the reset, but only when they are
            // subscribed. Flight data, seat pairing, shopping and ExConnect listeners are reset
            // further below whatever the subscriptions hold.
            if (isSystemServiceEvent) {
                subscribeQueue.add(ServerEventMapper.getServiceChangeEvent());
                resetSystemServiceListeners();
            }

            if (isInvAdjustEvent) {
                subscribeQueue.add(ServerEventMapper.getShoppingItemAdjustmentEvent());
                resetInventoryAdjstListeners();
            }

            if (isServDiscoveryEvent)
                subscribeQueue.add(ServerEventMapper.getServiceStateChangeEvent());

            if (isCompActivationEvent) {
                subscribeQueue.add(ServerEventMapper.getPackageLoadStatusEvent());
                resetComponentActivationListeners();
            }

            if (stationListingSubscribed) {
                subscribeQueue.add(ServerEventMapper.getStationsChangedEvent());
                resetStationListingListeners();
            }

            if (connectingGateSubscribed) {
                subscribeQueue.add(ServerEventMapper.getConnectingGateDataUpdateEvent());
                subscribeQueue.add(ServerEventMapper.getConnectingGateDataClearEvent());
                resetConnectingGateListeners();
            }

            if (epgSubscribed) {
                subscribeQueue.add(ServerEventMapper.getEpgEventName(EPGEvent.EX_TV_DATA_CHANGE));
                resetEpgListeners();
            }

            // Crew order subscribes the events with ids 0, 1 and 2, matching the three names used
            // by subscribeCrewOrderEvents.
            if (crewOrderSubscribed) {
                List<CrewEvents> listCrewEvents = new ArrayList<>();
                listCrewEvents.add(CrewEvents.getCrewEventsById(0));
                listCrewEvents.add(CrewEvents.getCrewEventsById(1));
                listCrewEvents.add(CrewEvents.getCrewEventsById(2));

                subscribeQueue.addAll(ServerEventMapper.getCrewEventNames(listCrewEvents));
            }
            }

        // The logging-set event and NO_OP are added on every connect, even with no subscriptions.
        // The first NO_OP that arrives then schedules the heartbeat task for this connection.
        subscribeQueue.add(ServerEventMapper.getLoggingSetEvent());
        subscribeQueue.add(ServerEventMapper.getSystemEventName(SystemV1Events.NO_OP));
        // All collected names go into one subscribe command. sendSubscribe sets OP_WRITE, and the
        // loop sends the command once it takes it from the queue.
        sendSubscribe();

        // Flight-data and seat-pairing listeners are called directly through their managers, not
        // through a remote callback list broadcast.
        for (FlightDataEventListenerDetails fdd : flightDataEventManager.getListenerDetails()) {
            Log.v(TAG, "on Connect...Call FlightData onConnectionReset()");
            fdd.getCallback().onConnectionReset();
        }
        for (SeatPairingEventListenerDetails spd : seatPairingEventManager.getListenerDetails()) {
            Log.v(TAG, "on Connect...Call SeatPairing onConnectionReset()");
            spd.getCallback().onConnectionReset();
        }

        resetShoppingListeners();

        resetExConnectListeners();

        // IfeService callbacks get RECONNECTION last, after the subscribe command is queued and
        // the other listeners have been reset.
        sendConnectionStateChange(true);
    }

    /**
     * The callback list is fetched lazily if it was null when the constructor ran. The catch sits
     * outside the loop, so a RemoteException from one callback skips the remaining ones.
     * finishBroadcast runs in every case, as RemoteCallbackList requires after beginBroadcast.
     */
    private void sendConnectionStateChange(boolean connected) {
        Log.v(TAG, "sendConnectionStateChangeForIfeService()");
        if (ifeServiceCallbacks == null) {
            ifeServiceCallbacks = IfeService.getIfeServiceEventCallbackList();
        }
        if (ifeServiceCallbacks != null) {
            try {
                int n = ifeServiceCallbacks.beginBroadcast();
                Log.v(TAG, "notify " + n + " remote callbacks");
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call Ife Service onConnectionReset()");
                    ifeServiceCallbacks.getBroadcastItem(i)
                            .onConnectionStateChange((connected ? IfeService.IfeServiceEvent.RECONNECTION
                                    : IfeService.IfeServiceEvent.DISCONNECTION).ordinal(), "IfeServiceEvent");
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                ifeServiceCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Registers the callback for the given system event ids and counts each id. Only ids seen for
     * the first time are subscribed on the server. Afterwards, any sticky values for the requested
     * ids are delivered at once, so a new listener learns the last known state without waiting for
     * the next event. A null list does nothing.
     */
    protected final synchronized void subscribe(int listenerId, List<Integer> eventList,
            ISystemEventCallback systemEventCallback) throws Exception {
        if (eventList != null) {
            boolean messageSent = false;
            List<Integer> subscribedList = new ArrayList<>();
            systemEventsManager.addSystemEventListener(listenerId, eventList, systemEventCallback);
            for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {
                Integer eventId = itr.next();
                // Example: listener A subscribes id 3, giving count 1 and a server subscribe.
                // Listener B then subscribes id 3, giving count 2, and nothing is sent.
                if (systemEventRefCounts.containsKey(eventId)) {
                    Log.v(TAG, "Event already subscribed");
                    int ref = systemEventRefCounts.get(eventId).intValue();
                    systemEventRefCounts.put(eventId, ref + 1);
                } else {
                    // LOCAL_NETWORK_AVAILABILITY is handled locally. It is not counted, not added
                    // to subscriptions and not sent to the server.
                    if (eventId.intValue() == SystemV1Events.LOCAL_NETWORK_AVAILABILITY.ordinal()) {
                        ArrayList<Integer> localEventList = new ArrayList<>();
                        localEventList.add(SystemV1Events.LOCAL_NETWORK_AVAILABILITY.ordinal());
                        systemEventsManager.addSystemEventListener(listenerId, localEventList, systemEventCallback);
                        NetworkConnectivityEventDetail nc = new NetworkConnectivityEventDetail();
                        // The state mirrors the toggle: true until a failure has been reported,
                        // false after. The event goes through sendSystemEvent, which delivers it
                        // to every listener registered for this id, not just the new one.
                        nc.state = !networkUnavailableSent;
                        Log.v(TAG, "nc.state " + nc.state);
                        nc.myEventId = SystemV1Events.LOCAL_NETWORK_AVAILABILITY;
                        sendSystemEvent(SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY),
                                nc);

                    } else {
                        Log.v(TAG, "Event not subscribed: " + eventId);
                        messageSent = true;
                        systemEventRefCounts.put(eventId, 1);
                        subscribedList.add(eventId);
                        subscriptions.add(new EventSubscription(eventId.intValue(), EventType.SYSTEM));
                    }
                }
            }
            if (subscribedList.size() > 0) {
                Log.v(TAG, "Subscribing to server:" + subscribedList);
                subscribeQueue.addAll(ServerEventMapper.getSystemEventNames(subscribedList));
            }
            // The logging-set event name is added to the same command whenever a new system event
            // is subscribed.
            if (messageSent) {
                subscribeQueue.add(ServerEventMapper.getLoggingSetEvent());
                sendSubscribe();
            }
            ArrayList<EventDetail> data = new ArrayList<>();

            // Sticky entries are matched by the ordinal of myEventId against the requested ids.
            // They go to this callback only, in a single onSystemEvent call.
            synchronized (stickyEvents) {
            for (EventDetail eventDetail : stickyEvents) {
                if (eventList.contains(eventDetail.myEventId.ordinal())) {
                    data.add(eventDetail);

                }
            }
            }

            if (data.size() > 0) {
                Log.d(TAG, "Sending sticky events");
                systemEventCallback.onSystemEvent(data);
            }
        }
    }

    /**
     * Requires the listener to be registered, and eventList must be an ArrayList at runtime
     * because of the cast below. Each id's count drops by one. Ids that reach zero lose their
     * count and subscription entry and are unsubscribed on the server in one command. Ids without
     * a count, such as LOCAL_NETWORK_AVAILABILITY, are skipped.
     */
    protected final synchronized void unsubscribe(int mId, List<Integer> eventList)
            throws Exception {
        List<Integer> unsubscribedList = new ArrayList<>();

        if (!systemEventsManager.isListenerRegistered(mId)) {
            Log.v(TAG, "Listener is not registered. ");
            return;
        }
        systemEventsManager.removeSystemEventListener(mId, (ArrayList<Integer>) eventList);
        for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {
            Integer eId = itr.next();
            if (systemEventRefCounts.containsKey(eId)) {
                int ref = systemEventRefCounts.get(eId).intValue();
                Log.v(TAG, "Event  subscribed.Decrease the refCount");
                systemEventRefCounts.put(eId, ref - 1);
                Log.d(TAG, "Ref Count for: " + eId + "is: " + systemEventRefCounts.get(eId));
                // Example: an id with count 2 drops to 1 and stays subscribed. A second
                // unsubscribe takes it to 0, removes it and names it in the command.
                if (systemEventRefCounts.get(eId) == 0) {
                    unsubscribedList.add(eId);
                    subscriptions.remove(new EventSubscription(eId.intValue(), EventType.SYSTEM));
                    systemEventRefCounts.remove(eId);
                }

            }
        }
        if (unsubscribedList.size() > 0) {
            // Ids no longer subscribed are taken out of systemEventQueue too.
            systemEventQueue.removeAll(unsubscribedList);
            Log.v(TAG, "Unsubscribing to server");
            unsubscribeQueue.addAll(ServerEventMapper.getSystemEventNames(unsubscribedList));

            sendUnsubscribe();
            // Cancelling the pending heartbeat task means no timeout runs until the next NO_OP
            // schedules a new one.
            if (heartbeatTask != null) {
                heartbeatTask.cancel();
                heartbeatTask = null;
            }
        }
    }

    /**
     * All map listeners share one server event name, so one count covers them. The first listener
     * subscribes the event, and later ones only raise the count. A failure while queuing the
     * command is logged, not thrown.
     */
    public final void subscribeFlightMapImageEvent(int listenerId,
            IFlightMapImageEventCallback flightMapImageEventCallback) {
        String broadCastEvent = ServerEventMapper.getMapUpdateEvent();
        mFlightMapImageEventManager.addFlightMapImageEventListener(listenerId,
                flightMapImageEventCallback);
        // Example: the first listener puts the count at 1 and sends a subscribe. A second listener
        // raises it to 2 without contacting the server.
        if (!flightMapRefCounts.containsKey(broadCastEvent)) {
            Log.v(TAG, "Event not subscribed");
            flightMapRefCounts.put(broadCastEvent, 1);
            subscriptions.add(new EventSubscription(0, EventType.BROADCAST_MAPS));
            Log.v(TAG, "Subscribing flight map image events to server:" + broadCastEvent);
            try {
                Log.v(TAG, "Adding Broadcast Map event: " + ServerEventMapper.getMapUpdateEvent());
                subscribeQueue.add(ServerEventMapper.getMapUpdateEvent());
                sendSubscribe();
            } catch (Exception e) {
                Log.exception(e);
            }
        } else {
            Log.v(TAG, "Event already subscribed");
            int ref = flightMapRefCounts.get(broadCastEvent).intValue();
            flightMapRefCounts.put(broadCastEvent, ref + 1);
        }
    }

    /**
     * Removes every event of one listener. sendSeatPairingEventUpdate uses it when that listener's
     * callback throws RemoteException. It returns quietly when the listener is unknown or has no
     * event list.
     */
    public final void removeSeatPairingListener(int listnerId) throws Exception {

        List<Integer> unsubscribe = new ArrayList<>();

        if (!seatPairingEventManager.isListenerRegistered(listnerId)) {
            Log.v(TAG, "Flightdata Listener is not registered. ");
            return;
        }
        List<Integer> eventList = (ArrayList<Integer>) seatPairingEventManager.getSubscribedEventForListener(listnerId);
        if (eventList == null)
            return;
        // A copy, since removing the listener empties its live list.
        eventList = new ArrayList<>(eventList);

        // Example: the listener had events 2 and 4 with counts 1 and 3. Event 2 drops to 0 and is
        // unsubscribed; event 4 stays subscribed at count 2.
        seatPairingEventManager.removeSeatPairingEventListener(listnerId, (ArrayList<Integer>) eventList);
        for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {
            int eventId = itr.next();
            if (seatPairingRefCounts.containsKey(eventId)) {
                int ref = seatPairingRefCounts.get(eventId).intValue();
                Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
                seatPairingRefCounts.put(eventId, ref - 1);
                Log.d(TAG, "Ref Count for: " + eventId + "is: "
                        + seatPairingRefCounts.get(eventId));

                if (seatPairingRefCounts.get(eventId) == 0) {
                    unsubscribe.add(eventId);
                    seatPairingRefCounts.remove(eventId);
                }
            }
        }
        // Subscription entries are removed in a second pass here, while the flight-data methods
        // remove them inside the counting loop. Both give the same result.
        if (unsubscribe.size() > 0) {

            for (Iterator<Integer> itr = unsubscribe.iterator(); itr.hasNext();) {
                int eId = itr.next();
                subscriptions.remove(new EventSubscription(eId, EventType.SEAT_PAIRING));
            }
            Log.v(TAG, "Unsubscribing FlightData to server when process dies");
            unsubscribeQueue.addAll(ServerEventMapper.getSeatEventNames(unsubscribe));
            sendUnsubscribe();
            }
        }
    
    /**
     * Same counting as removeSeatPairingListener, but only for the ids passed in. The listener
     * stays registered for its other events.
     */
    public final void unsubscribeSeatPairingEvents(int listnerId, ArrayList<Integer> eventList) throws Exception {
        List<Integer> unsubscribe = new ArrayList<>();

        if (!seatPairingEventManager.isListenerRegistered(listnerId)) {
            Log.v(TAG, "SeatPairing Listener is not registered. ");
            return;
        }
        seatPairingEventManager.removeSeatPairingEventListener(listnerId, eventList);
        for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {

            int eventId = itr.next();
            if (seatPairingRefCounts.containsKey(eventId)) {
                int ref = seatPairingRefCounts.get(eventId);
                Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
                seatPairingRefCounts.put(eventId, ref - 1);
                Log.d(TAG, "Ref Count for: " + eventId + " is: "
                        + seatPairingRefCounts.get(eventId));

                if (seatPairingRefCounts.get(eventId) == 0) {
                    unsubscribe.add(eventId);
                    seatPairingRefCounts.remove(eventId);
                }
            }
        }

        if (unsubscribe.size() > 0) {
            for (Iterator<Integer> itr = unsubscribe.iterator(); itr.hasNext();) {
                int eId = itr.next();
                subscriptions.remove(new EventSubscription(eId, EventType.SEAT_PAIRING));
            }
            Log.v(TAG, "Unsubscribing SeatPairing to server");
            unsubscribeQueue.addAll(ServerEventMapper.getSeatEventNames(unsubscribe));
            sendUnsubscribe();
        }
    }

    /**
     * Seat-pairing form of subscribe, chosen by the ISeatEventCallback parameter. It counts in
     * seatPairingRefCounts and subscribes only ids not counted before. A null list does nothing,
     * and errors from sendSubscribe are logged, not thrown.
     */
    public final void subscribe(int listeningId, ArrayList<Integer> eventIDList,
            ISeatEventCallback mSeatEventCallback) {

        if (eventIDList != null) {
            List<Integer> subscribedList = new ArrayList<>();
            seatPairingEventManager.addSeatPairingEventListener(listeningId, eventIDList, mSeatEventCallback);

            for (Iterator<Integer> itr = eventIDList.iterator(); itr.hasNext();) {
                Integer eventId = itr.next();
                if (seatPairingRefCounts.containsKey(eventId)) {
                    Log.v(TAG, "Event already subscribed");
                    int ref = seatPairingRefCounts.get(eventId).intValue();
                    seatPairingRefCounts.put(eventId, ref + 1);
                } else {
                    Log.v(TAG, "Event not subscribed");
                    seatPairingRefCounts.put(eventId, 1);
                    subscribedList.add(eventId);
                    subscriptions.add(new EventSubscription(eventId.intValue(), EventType.SEAT_PAIRING));
                }

            }
            if (subscribedList.size() > 0) {
                Log.v(TAG, "Subscribing flight data events to server:" + subscribedList);
                try {
                    subscribeQueue.addAll(ServerEventMapper.getSeatEventNames(subscribedList));
                sendSubscribe();
                } catch (Exception e) {
                    Log.exception(e);
                }
            }
        }
    }

    /**
     * Registers the listener, then counts each id, and names only ids not counted before in the
     * subscribe command. Example: subscribing [1, 2] when 2 already has count 1 sends only 1 and
     * leaves 2 at count 2. A null list does nothing.
     */
    public final void subscribe(int listenerId, ArrayList<Integer> eventIDList,
            IFlightDataEventCallback flightDataEventCallback) {
        if (eventIDList != null) {
            List<Integer> toBeSub = new ArrayList<>();
            flightDataEventManager.addFlightDataEventListener(listenerId, eventIDList, flightDataEventCallback);

            for (Iterator<Integer> itr = eventIDList.iterator(); itr.hasNext();) {
                Integer eventId = itr.next();
                if (flightDataRefCounts.containsKey(eventId)) {
                    Log.v(TAG, "Event already subscribed");
                    int ref = flightDataRefCounts.get(eventId).intValue();
                    flightDataRefCounts.put(eventId, ref + 1);
                } else {
                    Log.v(TAG, "Event not subscribed");
                    flightDataRefCounts.put(eventId, 1);
                    toBeSub.add(eventId);
                    subscriptions.add(new EventSubscription(eventId.intValue(), EventType.FLIGHT_DATA));
                }

            }
            if (toBeSub.size() > 0) {
                Log.v(TAG, "Subscribing flight data events to server:" + toBeSub);
                try {
                    subscribeQueue.addAll(ServerEventMapper.getFlightDataEventNames(toBeSub));
                sendSubscribe();
                } catch (Exception e) {
                    Log.exception(e);
                }
            }
        }
    }

    /**
     * Removes the given ids from one listener and decrements their counts. Ids that reach zero are
     * dropped from subscriptions and unsubscribed together. An unknown listener is ignored.
     */
    public final void unsubscribeFlightDataEvents(int listnerId, ArrayList<Integer> eventList) throws Exception {
        List<Integer> unsubscribe = new ArrayList<>();

        if (!flightDataEventManager.isListenerRegistered(listnerId)) {
            Log.v(TAG, "Flightdata Listener is not registered. ");
            return;
        }
        flightDataEventManager.removeFlightDataEventListener(listnerId, eventList);
        for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {
            int eventId = itr.next();
            if (flightDataRefCounts.containsKey(eventId)) {
                int ref = flightDataRefCounts.get(eventId);
                Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
                flightDataRefCounts.put(eventId, ref - 1);
                Log.d(TAG, "Ref Count for: " + eventId + " is: "
                        + flightDataRefCounts.get(eventId));
                if (flightDataRefCounts.get(eventId) == 0) {
                    unsubscribe.add(eventId);
                    subscriptions.remove(new EventSubscription(eventId, EventType.FLIGHT_DATA));
                    flightDataRefCounts.remove(eventId);
                }
            }
        }
        if (unsubscribe.size() > 0) {
            Log.v(TAG, "Unsubscribing FlightData to server");
            unsubscribeQueue.addAll(ServerEventMapper.getFlightDataEventNames(unsubscribe));
            sendUnsubscribe();
        }
    }

    /**
     * sendFlightDataEventUpdate calls this when a callback throws RemoteException. A dead remote
     * listener then releases all its counts in one step.
     */
    public final void removeFlightDataListener(int listnerId) throws Exception {
        List<Integer> unsubscribe = new ArrayList<>();

        if (!flightDataEventManager.isListenerRegistered(listnerId)) {
            Log.v(TAG, "Flightdata Listener is not registered. ");
            return;
        }
        // A copy, since removing the listener empties its live list.
        ArrayList<Integer> eventList = new ArrayList<>(flightDataEventManager.getSubscribedEventForListener(listnerId));
        flightDataEventManager.removeFlightDataEventListener(listnerId, eventList);
        for (Iterator<Integer> itr = eventList.iterator(); itr.hasNext();) {
            int eventId = itr.next();
            if (flightDataRefCounts.containsKey(eventId)) {
                int ref = flightDataRefCounts.get(eventId);
                Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
                flightDataRefCounts.put(eventId, ref - 1);
                Log.d(TAG, "Ref Count for: " + eventId + "is: "
                        + flightDataRefCounts.get(eventId));
                if (flightDataRefCounts.get(eventId) == 0) {
                    unsubscribe.add(eventId);
                    subscriptions.remove(new EventSubscription(eventId, EventType.FLIGHT_DATA));
                    flightDataRefCounts.remove(eventId);
                }
            }
        }
        if (unsubscribe.size() > 0) {
            Log.v(TAG, "Unsubscribing FlightData to server when process dies");
            unsubscribeQueue.addAll(ServerEventMapper.getFlightDataEventNames(unsubscribe));
            sendUnsubscribe();
        }
    }
    
    /**
     * Drops one map listener and one count. At zero the map is emptied, which removes its only
     * key, so the next subscriber starts again at count 1 and subscribes anew.
     */
    public final void unsubscribeFlightMapImageEvent(int listnerId) throws Exception {
        String broadcastMapEvent = ServerEventMapper.getMapUpdateEvent();
        if (!mFlightMapImageEventManager.isListenerRegistered(listnerId)) {
            Log.v(TAG, "FlightMapImage Listener is not registered. ");
            return;
        }
        mFlightMapImageEventManager.removeFlightMapImageEventListener(listnerId);
        if (flightMapRefCounts.containsKey(broadcastMapEvent)) {
            int ref = flightMapRefCounts.get(broadcastMapEvent).intValue();
            Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
            flightMapRefCounts.put(broadcastMapEvent, ref - 1);
            Log.d(TAG, "Ref Count for: " + broadcastMapEvent + " is: "
                    + flightMapRefCounts.get(broadcastMapEvent));
            if (flightMapRefCounts.get(broadcastMapEvent) == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.BROADCAST_MAPS));

                // clear() here has the same effect as removing the single map-update key.
                flightMapRefCounts.clear();
                Log.v(TAG, "Unsubscribing FlightMapImage to server");
                Log.v(TAG, "Adding Broadcast Map event: " + ServerEventMapper.getMapUpdateEvent());
                unsubscribeQueue.add(ServerEventMapper.getMapUpdateEvent());
                sendUnsubscribe();
            }
        }
    }
    
    /**
     * Disconnects when no NO_OP event arrived within the heartbeat timeout.
     */
    protected final void checkHeartbeat() {
        Log.v(TAG, "HeartBeat check " + networkUnavailableSent);
        // This runs on the Timer thread. It does nothing when the network is already reported
        // unavailable. Otherwise, it asks the selector loop to close the channel, and the loop
        // reconnects on its next pass, within the 10-second select timeout.
        if (!networkUnavailableSent) {
            heartbeatMissed = true;
            selector.wakeup();
            // Dropping the task reference lets the next NO_OP create and schedule a fresh task.
            if (heartbeatTask != null) {
                heartbeatTask.cancel();
                heartbeatTask = null;
            }
        }

    }

    /**
     * Queues an unsubscribe for the logging-set and NO_OP names, asks the loop to stop, and wakes
     * it. The reference-count maps are cleared and then set to null. After this call, the
     * subscribe and unsubscribe methods that use those maps can no longer run on this instance.
     */
    protected final void stopLooper() {
        Log.v(TAG, "Stop the system event proxy thread");
            try {
            Log.v(TAG, "Unsubscibing Pac Internal event: ");
            unsubscribeQueue.add(ServerEventMapper.getLoggingSetEvent());
            unsubscribeQueue.add(ServerEventMapper.getSystemEventName(SystemV1Events.NO_OP));
            sendUnsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The flag is set before wakeup so the woken loop sees it at the next top-of-loop check.
        running = Boolean.FALSE;
        if (this.selector != null) {
            this.selector.wakeup();
        }
        // Each map is cleared before being set to null, so any other reference to it still sees it
        // empty.
        this.systemEventRefCounts.clear();
        this.systemEventRefCounts = null;
        this.flightDataRefCounts.clear();
        this.flightDataRefCounts = null;
        this.flightMapRefCounts.clear();
        this.flightMapRefCounts = null;
        this.seatPairingRefCounts.clear();
        this.seatPairingRefCounts = null;
        this.systemServiceRefCounts.clear();
        this.systemServiceRefCounts = null;
        this.inventoryAdjstRefCounts.clear();
        this.inventoryAdjstRefCounts = null;
        this.serviceDiscoveryRefCounts.clear();
        this.serviceDiscoveryRefCounts = null;
    }
    
    /**
     * Subscribes only when the callback list holds exactly one callback. Later registrations find
     * a larger size and send nothing. The matching unsubscribe method acts only when the list is
     * empty. This pair, like the other list-driven pairs below, uses the callback list size
     * instead of a counter.
     */
    public final void subscribeLiveTextNewsEvent() {
        try {
            if (IfeService.getLiveTextNewsUpdateEventCallbackList() != null
                    && IfeService.getLiveTextNewsUpdateEventCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.LTN_UPDATE));
                subscribeQueue.add(ServerEventMapper.getLtnLastUpdateTimeEvent());
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Subscribes the names of the first three ExConnectEvent values in one command, but only when
     * exactly one ExConnect callback is registered.
     */
    public final void subscribeExConnectEvents() {
        try {
            if (IfeService.getExConnectEventCallbackList() != null
                    && IfeService.getExConnectEventCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.EX_CONNECT));

                // Values are taken by index, so this depends on the order in which ExConnectEvent
                // declares them.
                for (Integer i : Arrays.asList(0, 1, 2)) {
                    subscribeQueue.add(ServerEventMapper.getExConnectEventName(ExConnectEvent.values()[i]));
                    Log.i(TAG, "put: " + ExConnectEvent.values()[i]);
                }
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }

    }

    /**
     * Subscribes the names of the first four ShoppingEventType values in one command when the
     * first shopping callback is registered.
     */
    public final void subscribeShoppingEvents() {
        try {
            if (IfeService.getShoppingUpdateEventCallbackList() != null
                    && IfeService.getShoppingUpdateEventCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.SHOPPING_AVAILABILITY));
                for (Integer i : Arrays.asList(0, 1, 2, 3)) {
                    subscribeQueue.add(ServerEventMapper.getShoppingEventName(ShoppingEventType.values()[i]));
                }
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Runs only when no shopping callback is left. It removes the stored subscription and
     * unsubscribes the same four names subscribeShoppingEvents sends.
     */
    public final void unsubscribeShoppingEvents() {
        try {
            if (IfeService.getShoppingUpdateEventCallbackList() != null
                    && IfeService.getShoppingUpdateEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.SHOPPING_AVAILABILITY));
                for (Integer i : Arrays.asList(0, 1, 2, 3)) {
                    unsubscribeQueue.add(ServerEventMapper.getShoppingEventName(ShoppingEventType.values()[i]));
                }
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Subscribes the package-load status event when exactly one component-activation callback is
     * registered.
     */
    public final void subscribeComponentActivationEvent() {
        try {
            if (IfeService.getComponentActivationCallbackList() != null
                    && IfeService.getComponentActivationCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.CMNT_ACTIVATION));
                Log.v(TAG, "Adding component activation event: " + ServerEventMapper.getPackageLoadStatusEvent());
                subscribeQueue.add(ServerEventMapper.getPackageLoadStatusEvent());
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * An mId of Integer.MIN_VALUE means there is no callback to clear. The update path uses it
     * after a RemoteException just to drop one count. Otherwise the callback stored under mId is
     * cleared with setCallback. At zero the map is emptied, and the subscription entry and server
     * event are removed.
     */
    public final void unsubscribeServiceDiscoveryEvent(int mId) throws Exception {

        String eventId = ServerEventMapper.getServiceStateChangeEvent();

        // Example: two subscribers give count 2. One call with Integer.MIN_VALUE leaves 1 and
        // sends nothing; a second call reaches 0 and unsubscribes.
        if (mId != Integer.MIN_VALUE) {
            if (serviceDiscoveryCallbacks.get(mId) != null) {
                Log.v(TAG, "Service Discovery listener is registered.");
                serviceDiscoveryCallbacks.setCallback(mId, null);
            }
        }

        if (serviceDiscoveryRefCounts.containsKey(eventId)) {
            int ref = serviceDiscoveryRefCounts.get(eventId).intValue();
            Log.v(TAG, "Event unsubscribed. Decrease the refCount");
            serviceDiscoveryRefCounts.put(eventId, ref - 1);
            Log.d(TAG, "refCount for: " + eventId + " is: "
                    + serviceDiscoveryRefCounts.get(eventId));
            if (serviceDiscoveryRefCounts.get(eventId) == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.SERVICE_DISCOVERY));
                serviceDiscoveryRefCounts.clear();
                Log.v(TAG, "Unsubscribing Service discovery to server");
                Log.v(TAG, "Removing Service Discovery event: " + ServerEventMapper.getServiceStateChangeEvent());
                unsubscribeQueue.add(ServerEventMapper.getServiceStateChangeEvent());
                sendUnsubscribe();
            }
        }
    }

    /**
     * Unsubscribes the live-text-news event once no callback is left in its list.
     */
    public final void unsubscribeLiveTextNewsEvent() {
        try {
            if (IfeService.getLiveTextNewsUpdateEventCallbackList() != null
                    && IfeService.getLiveTextNewsUpdateEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.LTN_UPDATE));
                unsubscribeQueue.add(ServerEventMapper.getLtnLastUpdateTimeEvent());
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Unsubscribes the same three ExConnect names in one command once the ExConnect callback list
     * is empty.
     */
    public final void unsubscribeExConnectEvents() {
        try {
            if (IfeService.getExConnectEventCallbackList() != null
                    && IfeService.getExConnectEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.EX_CONNECT));

                for (Integer i : Arrays.asList(0, 1, 2)) {
                    unsubscribeQueue.add(ServerEventMapper.getExConnectEventName(ExConnectEvent.values()[i]));
                    Log.i(TAG, "get: " + ExConnectEvent.values()[i]);
                }
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Unsubscribes the survey event names for ids 0, 1 and 2 in one command once no survey
     * callback is left.
     */
    public final void unsubscribeSurveyEvents() {
        try {
            if (IfeService.getSurveyEventCallbackList() != null
                    && IfeService.getSurveyEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.SURVEYS));
                unsubscribeQueue.addAll(ServerEventMapper.getSurveyEventNames(Arrays.asList(0, 1, 2)));
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Subscribes the names of the first three CrewEvents values when exactly one crew-order
     * callback is registered.
     */
    public final void subscribeCrewOrderEvents() {
        try {
            if (IfeService.getCrewOrderEventCallbackList() != null
                    && IfeService.getCrewOrderEventCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.CREW_ORDER));

                for (Integer i : Arrays.asList(0, 1, 2)) {
                    subscribeQueue.add(ServerEventMapper.getCrewEventName(CrewEvents.values()[i]));
                    Log.i(TAG, "put: " + CrewEvents.values()[i]);
                }
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Unsubscribes the three crew names once the crew-order callback list is empty.
     */
    public final void unsubscribeCrewOrderEvents() {
        try {
            if (IfeService.getCrewOrderEventCallbackList() != null
                    && IfeService.getCrewOrderEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.CREW_ORDER));

                for (Integer i : Arrays.asList(0, 1, 2)) {
                    unsubscribeQueue.add(ServerEventMapper.getCrewEventName(CrewEvents.values()[i]));
                    Log.i(TAG, "get: " + CrewEvents.values()[i]);
                }
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }
    
    /**
     * Connecting-gate data arrives as two server events, update and clear, so both are subscribed
     * together for the first callback.
     */
    public final void subscribeConnectingGateEvent() {
        try {
            if (IfeService.getConnectingGateEventCallbackList() != null
                    && IfeService.getConnectingGateEventCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.CG_UPDATE));
                Log.v(TAG, "Adding connecting gate event: " + ServerEventMapper.getConnectingGateDataUpdateEvent());
                subscribeQueue.add(ServerEventMapper.getConnectingGateDataUpdateEvent());
                subscribeQueue.add(ServerEventMapper.getConnectingGateDataClearEvent());
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Both connecting-gate names leave together once the callback list is empty.
     */
    public final void unsubscribeConnectingGateEvent() {
        try {
            if (IfeService.getConnectingGateEventCallbackList() != null
                    && IfeService.getConnectingGateEventCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.CG_UPDATE));
                Log.v(TAG, "Removing connecting gate event: " + ServerEventMapper.getConnectingGateDataUpdateEvent());
                unsubscribeQueue.add(ServerEventMapper.getConnectingGateDataUpdateEvent());
                unsubscribeQueue.add(ServerEventMapper.getConnectingGateDataClearEvent());
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Returns -1 until the first PA event. After that it returns the raw param1 value, not the 0/1
     * value sent to listeners.
     */
    public final int getPaState() {
        return paState;
    }

    /**
     * Subscribes to the inventory adjustment event, counting the subscribers.
     */
    public final void subscribeInventoryAdjstEvent() {
        // Counts subscribers of the single inventory-adjustment event. Only the first one adds the
        // subscription and sends a subscribe; later ones raise the count.
        String inventoryAdjstEvent = ServerEventMapper.getShoppingItemAdjustmentEvent();
        if (!inventoryAdjstRefCounts.containsKey(inventoryAdjstEvent)) {
            Log.v(TAG, "Event not subscribed");
            inventoryAdjstRefCounts.put(inventoryAdjstEvent, 1);
            subscriptions.add(new EventSubscription(0, EventType.INVT_ADJST));
            Log.v(TAG, "Subscribing inventory adjustment event to server:" + inventoryAdjstEvent);
            try {
                Log.v(TAG, "Adding Inventory adjustment event: " + ServerEventMapper.getShoppingItemAdjustmentEvent());
                subscribeQueue.add(ServerEventMapper.getShoppingItemAdjustmentEvent());
                sendSubscribe();
            } catch (Exception e) {
                Log.exception(e);
            }
        } else {
            Log.v(TAG, "Event already subscribed");
            int ref = inventoryAdjstRefCounts.get(inventoryAdjstEvent).intValue();
            inventoryAdjstRefCounts.put(inventoryAdjstEvent, ref + 1);
        }
    }

    /**
     * Mirrors unsubscribeServiceDiscoveryEvent for the service-change event. Integer.MIN_VALUE
     * skips clearing a callback and only drops one count. At zero the map is emptied and the
     * server event unsubscribed.
     */
    public final void unsubscribeSystemServiceEvent(int mId) throws Exception {
        String sessionId = ServerEventMapper.getServiceChangeEvent();
        if (mId != Integer.MIN_VALUE) {
            if (systemServiceCallbacks.get(mId) != null) {
                Log.v(TAG, "System Service Listener is registered. ");
                systemServiceCallbacks.setCallback(mId, null);
            }
        }
        if (systemServiceRefCounts.containsKey(sessionId)) {
            int ref = systemServiceRefCounts.get(sessionId);
            Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
            systemServiceRefCounts.put(sessionId, ref - 1);
            Log.d(TAG, "Ref Count for: " + sessionId + " is: "
                    + systemServiceRefCounts.get(sessionId));
            if (systemServiceRefCounts.get(sessionId) == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.SYSTEM_SERVICE));
                systemServiceRefCounts.clear();
                Log.v(TAG, "Unsubscribing System Service to server");
                unsubscribeQueue.add(ServerEventMapper.getServiceChangeEvent());
                sendUnsubscribe();
            }
        }
    }
    
    /**
     * Counts subscribers of the single service-change event. The first one subscribes on the
     * server; a failure while queuing is logged, not thrown.
     */
    public final void subscribeSystemServiceEvent() {
        String sessionId = ServerEventMapper.getServiceChangeEvent();
        if (!systemServiceRefCounts.containsKey(sessionId)) {
            Log.v(TAG, "Event not subscribed");
            systemServiceRefCounts.put(sessionId, 1);
            subscriptions.add(new EventSubscription(0, EventType.SYSTEM_SERVICE));
            Log.v(TAG, "Subscribing system service events to server:" + sessionId);
            try {
                Log.v(TAG, "Adding System Service event: " + ServerEventMapper.getServiceChangeEvent());
                subscribeQueue.add(ServerEventMapper.getServiceChangeEvent());
                sendSubscribe();
            } catch (Exception e) {
                Log.exception(e);
            }
        } else {
            Log.v(TAG, "Event already subscribed");
            int ref = systemServiceRefCounts.get(sessionId);
            systemServiceRefCounts.put(sessionId, ref + 1);
        }

    }

    /**
     * Called from onConnect. It only broadcasts once sendComponentActivationEventUpdate has
     * assigned the list; before that the field is null and the reset is skipped.
     */
    private void resetComponentActivationListeners() {
        if (componentActivationCallbacks != null) {
            try {
                int n = componentActivationCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {

                    Log.v(TAG, "on Connect...Call Component Manager's onConnectionReset()");
                    componentActivationCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                componentActivationCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Notifies the inventory adjustment listeners that the connection was reset.
     */
    private void resetInventoryAdjstListeners() {
        // The list is fetched in the constructor and refetched on each inventory update. A
        // RemoteException from one callback skips the callbacks after it.
        Log.v(TAG, "mInventoryAdjstEventManager == null: " + (inventoryAdjstCallbacks == null));
        if (inventoryAdjstCallbacks != null) {
            try {
                int n = inventoryAdjstCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call Inventory Adjustment onConnectionReset()");
                    inventoryAdjstCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                inventoryAdjstCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Integer.MIN_VALUE skips clearing a callback and only drops one count. At zero the map is
     * emptied, the subscription entry removed, and the server event unsubscribed.
     */
    public final void unsubscribeInventoryAdjstEvent(int mId) throws Exception {
        String invtAdjustId = ServerEventMapper.getShoppingItemAdjustmentEvent();
        if (mId != Integer.MIN_VALUE) {
            if (inventoryAdjstCallbacks.get(mId) != null) {
                Log.v(TAG, "Inventory adjustment Listener is registered. ");
                inventoryAdjstCallbacks.setCallback(mId, null);
            }
        }
        if (inventoryAdjstRefCounts.containsKey(invtAdjustId)) {
            int ref = inventoryAdjstRefCounts.get(invtAdjustId);
            Log.v(TAG, "Event  Unsubscribed. Decrease the refCount");
            inventoryAdjstRefCounts.put(invtAdjustId, ref - 1);
            Log.d(TAG, "Ref Count for: " + invtAdjustId + " is: "
                    + inventoryAdjstRefCounts.get(invtAdjustId));
            if (inventoryAdjstRefCounts.get(invtAdjustId) == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.INVT_ADJST));
                inventoryAdjstRefCounts.clear();
                Log.v(TAG, "Unsubscribing Inventory adjustment to server");
                unsubscribeQueue.add(ServerEventMapper.getShoppingItemAdjustmentEvent());
                sendUnsubscribe();
            }
        }
    }

    /**
     * Counts subscribers of the single service-state event. The first one adds the subscription
     * and sends the subscribe; later ones only raise the count.
     */
    public final void subscribeServiceDiscoveryEvent() {
        String sdurl = ServerEventMapper.getServiceStateChangeEvent();

        if (!serviceDiscoveryRefCounts.containsKey(sdurl)) {
            Log.v(TAG, "ServiceDiscovery event is not subscribed");
            serviceDiscoveryRefCounts.put(sdurl, 1);
            subscriptions.add(new EventSubscription(0, EventType.SERVICE_DISCOVERY));
            Log.v(TAG, "Subscribing service discovery events from server: " + sdurl);
            try {
                Log.v(TAG, "Adding Service Discovery event: " + ServerEventMapper.getServiceStateChangeEvent());
                subscribeQueue.add(ServerEventMapper.getServiceStateChangeEvent());
                sendSubscribe();
            } catch (Exception e) {
                Log.exception(e);
            }
        } else {
            Log.v(TAG, "ServiceDiscovery event is already subscribed");
            int ref = serviceDiscoveryRefCounts.get(sdurl).intValue();
            serviceDiscoveryRefCounts.put(sdurl, ref + 1);
        }
    }

    /**
     * send service discovery event update callback
     */
    private void sendServiceDiscoveryEventUpdate(String json) {
        // Refetches the callback list from IfeService for each event and passes only the data
        // field. The inner finally ends the broadcast before the outer catch runs. On a
        // RemoteException, the remaining callbacks are skipped and one service-discovery count is
        // dropped.
        try {
            JSONObject reader = new JSONObject(json);
            serviceDiscoveryCallbacks = IfeService.getServiceDiscoveryEventCallbackList();
            int n = serviceDiscoveryCallbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    Log.i(TAG, "sendServiceDiscoveryEventUpdate(), listener is "
                            + serviceDiscoveryCallbacks.getBroadcastItem(i)
                            + ", event name is " + reader.optString("event_name", "")
                            + ", data: " + reader.optString("data", ""));
                    serviceDiscoveryCallbacks.getBroadcastItem(i)
                            .onServiceDiscoveryEventUpdate(reader.optString("data", ""));
                }
            } finally {
                serviceDiscoveryCallbacks.finishBroadcast();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "sendServiceDiscoveryEventUpdate() JSONException: " + e.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "sendServiceDiscoveryEventUpdate() RemoteException: " + e.toString());
            // Integer.MIN_VALUE drops one count without clearing any callback. When that count was
            // the last, the server event is unsubscribed.
            try {
                unsubscribeServiceDiscoveryEvent(Integer.MIN_VALUE);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, "sendServiceDiscoveryEventUpdate(): unsubscribeServiceDiscoveryEvent() error: " + ex.toString());
            }
            Log.exception(e);
        }
    }

    /**
     * Unlike service discovery, each callback has its own catch, so the others still receive the
     * update after one fails. The failure triggers unsubscribeComponentActivationEvent, which acts
     * only if the callback list has become empty.
     */
    private void sendComponentActivationEventUpdate(String json) {
        try {
            JSONObject reader = new JSONObject(json);
            componentActivationCallbacks = IfeService.getComponentActivationCallbackList();
            int n = componentActivationCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    Log.i(TAG, "Sending Component activation update to listener: "
                            + componentActivationCallbacks.getBroadcastItem(i)
                            + " for event_name: "
                            + reader.optString("event_name", "") + ", data: "
                            + reader.optString("data", ""));
                    componentActivationCallbacks.getBroadcastItem(i)
                            .onComponentActivationEvent(reader.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG,
                            "Error occured while sending component activation update to listener. "
                                    + e.getMessage());
                    try {
                        unsubscribeComponentActivationEvent();
                    } catch (Exception ex) {
                        Log.e(TAG,
                                "Error occured while unsubscribing and removing component activation listener. "
                                        + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG,
                    "Error occured while sending component activation update to listener...1 "
                            + e.getMessage());
            e.printStackTrace();
        } finally {
            componentActivationCallbacks.finishBroadcast();
        }
    }

    /**
     * Forwards only the data field to each connecting-gate callback. A failing callback leads to
     * unsubscribeConnectingGateEvent, which acts only when the list is empty, and the loop goes on
     * to the others.
     */
    private void sendConnectingGateEventUpdate(String json) {
        try {
            JSONObject reader = new JSONObject(json);
            connectingGateCallbacks = IfeService.getConnectingGateEventCallbackList();
            int n = connectingGateCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    Log.i(TAG, "Sending connecting gate info changed update to listener: "
                            + connectingGateCallbacks.getBroadcastItem(i)
                            + " for event_name: "
                            + reader.optString("event_name", "") + ", data: "
                            + reader.optString("data", ""));
                    connectingGateCallbacks.getBroadcastItem(i)
                            .onConnectingGateInfoChangedEvent(reader.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG,
                            "Error occured while sending connecting gate changed update to listener. "
                                    + e.getMessage());
                    try {
                        unsubscribeConnectingGateEvent();
                    } catch (Exception ex) {
                        Log.e(TAG,
                                "Error occured while unsubscribing and removing connecting gate changed listener. "
                                        + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG,
                    "Error occured while sending connecting gate changed update to listener...1 "
                            + e.getMessage());
            e.printStackTrace();
        } finally {
            connectingGateCallbacks.finishBroadcast();
        }
    }

    /**
     * send live text news update callback
     * 
     * @param data   ltn data
     */
    private static void sendLiveTextNewsUpdate(String data) {
        // Static because it uses only the list from IfeService. The data string is passed
        // unchanged. A RemoteException stops the loop for the remaining callbacks, and
        // finishBroadcast still runs.
        RemoteCallbackList<ILiveTextNewsUpdateCallback> liveTextNewsCallbackList =
                IfeService.getLiveTextNewsUpdateEventCallbackList();
        if (liveTextNewsCallbackList != null) {
            try {
                int n = liveTextNewsCallbackList.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    liveTextNewsCallbackList.getBroadcastItem(i).onLiveTextNewsUpdated(data);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "calling remote LiveTextNewsCallback error");
            } finally {
                liveTextNewsCallbackList.finishBroadcast();
            }
        }
    }

    /**
     * send station listing changed update callback
     */
    private void sendStationListingEventUpdate(String json) {
        // Forwards the data field per callback. A failing callback leads to
        // unsubscribeStationListingEvent, which only unsubscribes once the list is empty.
        try {
            JSONObject reader = new JSONObject(json);
            stationListingCallbacks = IfeService.getStationListingCallbackList();
            int n = stationListingCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    Log.i(TAG, "Sending Station Listing changed update to listener: "
                            + stationListingCallbacks.getBroadcastItem(i)
                            + " for event_name: "
                            + reader.optString("event_name", "") + ", data: "
                            + reader.optString("data", ""));
                    stationListingCallbacks.getBroadcastItem(i)
                            .onStationListingChangedEvent(reader.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG,
                            "Error occured while sending station listing changed update to listener. "
                                    + e.getMessage());
                    try {
                        unsubscribeStationListingEvent();
                    } catch (Exception ex) {
                        Log.e(TAG,
                                "Error occured while unsubscribing and removing station listing changed listener. "
                                        + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG,
                    "Error occured while sending station listing changed update to listener...1 "
                            + e.getMessage());
            e.printStackTrace();
        } finally {
            stationListingCallbacks.finishBroadcast();
        }
    }

    /**
     * sending survey event update callback
     *
     * @param json survey event json string
     */
    private void sendSurveyEventUpdate(String json) {
        // The whole JSON message is passed to onShowEvent, not just its data field. A
        // RemoteException is printed and ends the broadcast for the remaining callbacks.
        Log.d(TAG, "Survey Events received.");
        try {
            JSONObject jsonObject = new JSONObject(json);
            surveyCallbacks = IfeService.getSurveyEventCallbackList();
            int n = surveyCallbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    Log.i(TAG, "send onSurveyShow(), listener is "
                            + surveyCallbacks.getBroadcastItem(i)
                            + ", event name is " + jsonObject.optString("event_name", "")
                            + ", data: " + jsonObject.optString("data", ""));
                    // Listeners receive the event_name together with the data and parse both
                    // themselves.
                    surveyCallbacks.getBroadcastItem(i).onShowEvent(json);
                }
            } finally {
                surveyCallbacks.finishBroadcast();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Unsubscribes the component activation event once no listener is left.
     */
    public final void unsubscribeComponentActivationEvent() throws Exception {
        // Declared to throw, but it catches and logs every exception itself.
        try {

            if (IfeService.getComponentActivationCallbackList() != null
                    && IfeService.getComponentActivationCallbackList().size() == 0) {

                subscriptions.remove(new EventSubscription(0, EventType.CMNT_ACTIVATION));

                Log.v(TAG, "Removing component activation event: " + ServerEventMapper.getPackageLoadStatusEvent());
                unsubscribeQueue.add(ServerEventMapper.getPackageLoadStatusEvent());
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Runs only once no station-listing callback is left. It removes the subscription and
     * unsubscribes the stations-changed event.
     */
    public final void unsubscribeStationListingEvent() throws Exception {
        try {
            if (IfeService.getStationListingCallbackList() != null
                    && IfeService.getStationListingCallbackList().size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.STN_LISTING_CHANGED));

                Log.v(TAG, "Removing station listing event: " + ServerEventMapper.getStationsChangedEvent());
                unsubscribeQueue.add(ServerEventMapper.getStationsChangedEvent());
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Subscribes the stations-changed event when the first station-listing callback is registered.
     */
    public final void subscribeStationListingEvent() {
        try {
            if (IfeService.getStationListingCallbackList() != null
                    && IfeService.getStationListingCallbackList().size() == 1) {
                subscriptions.add(new EventSubscription(0, EventType.STN_LISTING_CHANGED));
                Log.v(TAG, "Adding station listing event: " + ServerEventMapper.getStationsChangedEvent());
                subscribeQueue.add(ServerEventMapper.getStationsChangedEvent());
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Called from onConnect. It only broadcasts after sendConnectingGateEventUpdate has assigned
     * the list.
     */
    private void resetConnectingGateListeners() {
        if (connectingGateCallbacks != null) {
            try {
                int n = connectingGateCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call Connecting Gate's onConnectionReset()");
                    connectingGateCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                connectingGateCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Called from onConnect. It only broadcasts after sendStationListingEventUpdate has assigned
     * the list.
     */
    private void resetStationListingListeners() {
        if (stationListingCallbacks != null) {
            try {
                int n = stationListingCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call Station listing's onConnectionReset()");
                    stationListingCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                stationListingCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Resets remote system-service listeners after a reconnect. One failing callback stops the
     * loop for the rest.
     */
    private void resetSystemServiceListeners() {
        if (systemServiceCallbacks != null) {
            try {
                int n = systemServiceCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call System Service onConnectionReset()");
                    systemServiceCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                systemServiceCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Uses the EPG list fetched in the constructor. It runs on reconnect only when EPG was
     * subscribed.
     */
    private void resetEpgListeners() {
        if (epgCallbacks != null) {
            try {
                int n = epgCallbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    Log.v(TAG, "on Connect...Call EPG's onConnectionReset()");
                    epgCallbacks.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.exception(e);
            } finally {
                epgCallbacks.finishBroadcast();
            }
        }
    }

    /**
     * Called on every connect, whether or not ExConnect events are subscribed. It does nothing
     * when IfeService has no list.
     */
    private static void resetExConnectListeners() {
        RemoteCallbackList<IExConnectEventCallback> exConnectCallback = IfeService.getExConnectEventCallbackList();
        if (exConnectCallback == null)
            return;
        try {
            int N = exConnectCallback.beginBroadcast();
            for (int i = 0; i < N; i++) {
                exConnectCallback.getBroadcastItem(i).onConnectionReset();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "calling remote IExConnectEventCallback error");
        } finally {
            exConnectCallback.finishBroadcast();
        }
    }

    /**
     * Maps the enum to its numeric id through ExConnectEvent.getExConnectEventId and forwards the
     * data unchanged. One RemoteException ends the loop for the remaining callbacks.
     */
    private static void sendExConnectEventUpdate(ExConnectEvent eventID, String data) {
        RemoteCallbackList<IExConnectEventCallback> exConnectCallback = IfeService.getExConnectEventCallbackList();
        if (exConnectCallback == null)
            return;
        try {
            int N = exConnectCallback.beginBroadcast();
            for (int i = 0; i < N; i++) {
                exConnectCallback.getBroadcastItem(i).onExConnectEventUpdate(ExConnectEvent.getExConnectEventId(eventID), data);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "calling remote IExConnectEventCallback error");
        } finally {
            exConnectCallback.finishBroadcast();
        }
    }

    /**
     * Unwraps the payload in two steps before calling back. Example: data
     * {"param1":"{\"params\":\"abc\"}"} parses param1 as a JSON string, whose params value "abc"
     * is sent. Data that is empty or lacks either key reaches no callback.
     */
    private static void sendCrewOrderEventUpdate(CrewEvents eventID, String data) {
        RemoteCallbackList<IOrderStatusChangedCallback> OrderUpdateEventCallbackList =
                IfeService.getCrewOrderEventCallbackList();
        if (OrderUpdateEventCallbackList == null)
            return;
        try {
            int N = OrderUpdateEventCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                // Parsing is repeated for each callback. A JSONException skips only that callback
                // and lets the loop continue.
                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject propertyData = new JSONObject(data);
                        if (propertyData.has("param1")) {
                            JSONObject paramData = new JSONObject(propertyData.getString("param1"));
                            if (paramData.has("params")) {
                                String params = paramData.getString("params");
                                if (params != null) {
                                    OrderUpdateEventCallbackList.getBroadcastItem(i)
                                            .onCrewOrderEvent(CrewEvents.getCrewEventsId(eventID), params);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.exception(e);
                        Log.e(TAG, "calling remote IOrderStatusChangedCallback error");
                    }
                }
            }
        } catch (RemoteException e) {
            Log.exception(e);
            Log.e(TAG, "calling remote IOrderStatusChangedCallback error");
        } finally {
            OrderUpdateEventCallbackList.finishBroadcast();
        }
    }

    /**
     * Passes the EPG event id from EPGEvent.getEPGEventId together with the raw data string.
     */
    private static void sendEpgEventUpdate(EPGEvent eventID, String data) {
        RemoteCallbackList<IEPGEventCallback> EPGEventCallbackList = IfeService.getEPGEventCallbackList();
        if (EPGEventCallbackList == null)
            return;
        try {
            int N = EPGEventCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                EPGEventCallbackList.getBroadcastItem(i).onEPGEventUpdate(EPGEvent.getEPGEventId(eventID), data);
            }
        } catch (RemoteException e) {
            Log.exception(e);
            Log.e(TAG, "calling remote IEPGEventCallback error");
        } finally {
            EPGEventCallbackList.finishBroadcast();
        }
    }

    /**
     * Tells the shopping catalog callbacks the connection was reset. onConnect calls it on every
     * connect.
     */
    private static void resetShoppingListeners() {
        RemoteCallbackList<ICatalogStatusUpdateCallback> mCatalogUpdateEventCallbackList =
                IfeService.getShoppingUpdateEventCallbackList();
        if (mCatalogUpdateEventCallbackList != null) {
            try {
                int N = mCatalogUpdateEventCallbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    mCatalogUpdateEventCallbackList.getBroadcastItem(i).onConnectionReset();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "calling remote LiveTextNewsCallback error");
        } finally {
                mCatalogUpdateEventCallbackList.finishBroadcast();
            }
        }
    }

    /**
     * The ordinal of eventType is the id given to onCatalogStatusUpdate, so the callback side
     * depends on ShoppingEventType's declaration order.
     */
    private static void sendShoppingEventUpdate(ShoppingEventType eventType, String data) {
        RemoteCallbackList<ICatalogStatusUpdateCallback> mCatalogUpdateEventCallbackList =
                IfeService.getShoppingUpdateEventCallbackList();
        if (mCatalogUpdateEventCallbackList != null) {
            try {
                int N = mCatalogUpdateEventCallbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    mCatalogUpdateEventCallbackList.getBroadcastItem(i)
                            .onCatalogStatusUpdate(eventType.ordinal(), data);
            }
        } catch (RemoteException e) {
                Log.e(TAG, "calling remote LiveTextNewsCallback error");
        } finally {
                mCatalogUpdateEventCallbackList.finishBroadcast();
            }
        }
    }

    /**
     * Queues a subscribe command with all pending event names and wakes the selector to send it.
     */
    private synchronized void sendSubscribe() throws Exception {
        // Synchronized, and it holds queueLock while draining, so names queued by concurrent
        // callers end up in exactly one command. The command is
        // {"command_name":"subscribe","events":[...],"DID":...}. An empty queue still produces a
        // command with an empty events array.
        JSONObject mobjRequest = new JSONObject();

        try {
            this.queueLock.lock();
            Log.v(TAG, "events queue: " + subscribeQueue);
            JSONArray events = new JSONArray();
            while (!subscribeQueue.isEmpty()) {
                events.put(subscribeQueue.poll());
            }
            Log.v(TAG, "action:subscribe");
            Log.v(TAG, "events:" + events);
            mobjRequest.put("command_name", "subscribe");
            mobjRequest.put("events", events);
            // DID is the value Utils.computeMD5 returns for Constants.getAndroidId() concatenated
            // with ifeInstanceHash.
            String DID = Utils.computeMD5(Constants.getAndroidId() + ifeInstanceHash);
            Log.v(TAG, "DID:" + DID);
            mobjRequest.put("DID", DID);

            Log.v(TAG, "Event json: " + mobjRequest.toString());
            Log.v(TAG,
                    "Event json bytes: "
                            + ByteBuffer.wrap(mobjRequest.toString().getBytes("utf-8"))
                                    .limit());
            // The wrapped buffer has position 0 and a limit equal to the UTF-8 byte length. The
            // loop writes that length into the header.
            this.commandQueue.add(ByteBuffer.wrap(mobjRequest.toString()
                    .getBytes("utf-8")));
            this.queueLock.unlock();

        } catch (Exception e) {
            Log.exception(e);
            throw e;
        }
        // Without a channel the command waits in commandQueue. On the next connect, onConnect
        // either clears it and resubscribes from subscriptions, or leaves it to be sent when
        // subscriptions is empty.
        if (this.channel != null) {
            SelectionKey key = this.channel.keyFor(selector);
            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
        }
        this.selector.wakeup();
    }

    /**
     * Queues an unsubscribe command with all pending event names and wakes the selector to send it.
     */
    private synchronized void sendUnsubscribe() throws Exception {
        // Same command layout, with command_name "unsubscribe" and the names drained from
        // unsubscribeQueue.
        JSONObject mobjRequest = new JSONObject();

        try {
            Log.v(TAG, "events queue: " + subscribeQueue);
            JSONArray events = new JSONArray();
            while (!unsubscribeQueue.isEmpty()) {

                events.put(unsubscribeQueue.poll());
            }
            Log.v(TAG, "action:unsubscribe");
            Log.v(TAG, "events:" + events);
            mobjRequest.put("command_name", "unsubscribe");
            mobjRequest.put("events", events);
            String DID = Utils.computeMD5(Constants.getAndroidId() + ifeInstanceHash);
            Log.v(TAG, "DID:" + DID);
            mobjRequest.put("DID", DID);

            this.commandQueue.add(ByteBuffer.wrap(mobjRequest.toString()
                    .getBytes("utf-8")));

        } catch (Exception e) {
            Log.exception(e);
            throw e;
        }
        if (this.channel != null) {
            SelectionKey key = this.channel.keyFor(selector);
            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
        }
        this.selector.wakeup();
    }

    /**
     * Only listeners registered for the seat event named in the message are called, each with that
     * event's ordinal and the data string. A listener whose callback throws is removed together
     * with all its events.
     */
    private void sendSeatPairingEventUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (SeatPairingEventListenerDetails mDetail : seatPairingEventManager.getListenerDetails(
                    ServerEventMapper.getSeatEvent(jsonObject.optString("event_name", "")).ordinal())) {
                try {
                    mDetail.getCallback().onSeatEvent(ServerEventMapper.getSeatEvent(jsonObject.optString("event_name", "core.")).ordinal(),
                            jsonObject.optString("data", ""));
                } catch (RemoteException e) {
                    try {
                        // removeSeatPairingListener can also send an unsubscribe when this
                        // listener held the last count of an event.
                        removeSeatPairingListener(mDetail.getRefId());
                    } catch (Exception ex) {
                        Log.e(TAG, "Error occured while unsubscribing and removing SeatPairing listener. "
                                + ex.getMessage());
                    }
                    Log.e(TAG, "Error occured while sending SeatPairing update to listener. "
                            + e.getMessage());
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error occured while sending SeatPairing update to listener...1 "
                    + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns known system events into details. PA, decompression and weight-on-wheels replace their
     * sticky entry and are then passed to sendSystemEvent. NO_OP only rearms the heartbeat and
     * returns. Any other id reaches sendSystemEvent with a null detail, where no branch matches
     * and nothing is sent.
     */
    private void handleSystemEvent(String json) {
        try {
            Log.d(TAG, "System Events received.");
            JSONTokener tokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) tokener.nextValue();
            int eventId = ServerEventMapper.getSystemEvent(jsonObject.optString("event_name", "")).ordinal();
            EventDetail eventDetail = null;
            Log.d(TAG, "System Events received." + ServerEventMapper.getSystemEvent(jsonObject.optString("event_name", "")));
            JSONObject data;
            // A missing data object is replaced by an empty one, so the optInt defaults below
            // apply.
            if (jsonObject.has("data"))
                data = jsonObject.getJSONObject("data");
            else
                data = new JSONObject();

            if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.PA)) {
                Log.d(TAG, "PA event received");
                FlightDataPAEventDetail paDetail = new FlightDataPAEventDetail();
                eventDetail = paDetail;
                // Without param1 the state is 8. paState keeps this raw value, while the same
                // detail object in stickyEvents is later folded to 0 or 1 by sendSystemEvent.
                this.paState = paDetail.state = data.optInt("param1", 8);
                Log.d(TAG, "PA state received: " + paDetail.state);
                synchronized (stickyEvents) {
                for (Iterator<EventDetail> iterator =
                        stickyEvents
                                .iterator(); iterator
                                        .hasNext();) {
                    if (iterator.next().myEventId == eventDetail.myEventId) {
                        Log.d(TAG, "PA exists already replace with new: " + paDetail.state);
                        iterator.remove();
                    }
                }
                stickyEvents.add(eventDetail);
                }
            } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.DECOMPRESSION)) {
                Log.d(TAG, "DECOMPRESSION event received");
                FlightDataDecompressionEventDetail
                        decompressDetail =
                                new FlightDataDecompressionEventDetail();
                eventDetail = decompressDetail;
                // A param1 of 1 gives true; any other value, or a missing one, gives false.
                decompressDetail.state = data.optInt("param1", 0) == 1;

                synchronized (stickyEvents) {
                for (Iterator<EventDetail> iterator =
                        stickyEvents
                                .iterator(); iterator
                                        .hasNext();) {
                    if (iterator.next().myEventId == eventDetail.myEventId) {
                        Log.d(TAG, "decompression exists already replace with new: "
                                + decompressDetail.state);
                        iterator.remove();
                    }
                }
                stickyEvents.add(eventDetail);
                }
            } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.WEIGHT_ON_WHEELS)) {
                Log.d(TAG, "WEIGHT_ON_WHEELS event received");
                // The detail is built from param1, which is 0 when missing because of optInt's
                // default.
                FlightDataWeightOnWheelsEventDetail mFlightDataWeightOnWheelsEventDetail =
                        FlightDataWeightOnWheelsEventDetail
                                .getFlightDataWeightOnWheelsEventDetail(data
                                        .optInt("param1"));
                eventDetail = mFlightDataWeightOnWheelsEventDetail;
                synchronized (stickyEvents) {
                for (Iterator<EventDetail> iterator =
                        stickyEvents
                                .iterator(); iterator
                                        .hasNext();) {
                    if (iterator.next().myEventId == eventDetail.myEventId) {
                        Log.d(TAG, "wow exists already replace with new: "
                                + mFlightDataWeightOnWheelsEventDetail.state);
                        iterator.remove();
                    }
                }
                stickyEvents.add(eventDetail);
                }
            } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.NO_OP)) {
                Log.d(TAG, "NO_OP event received");
                // Cancelling and rescheduling on each NO_OP makes the task a sliding deadline: it
                // runs only when heartbeatTimeout milliseconds pass with no NO_OP. A fresh
                // TimerTask is needed because Timer rejects a task that was already scheduled or
                // cancelled.
                if (heartbeatTask != null) {
                    heartbeatTask.cancel();
                    heartbeatTask = null;
                }
                if (heartbeatTask == null) {
                    // the server sends NO_OP regularly; a missing one triggers the heartbeat check
                    heartbeatTask = new UnpairOnRebootTask(this);
                }
                if (heartbeatTimer != null) {
                    // A one-shot schedule; the next NO_OP replaces the task instead of repeating
                    // it.
                    heartbeatTimer.schedule(heartbeatTask, heartbeatTimeout);
                }
                return;
            }

            // Reached only for non-NO_OP events. A null eventDetail reaches sendSystemEvent only
            // for ids that have no branch there.
            sendSystemEvent(eventId, eventDetail);

        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Delivers one detail to the listeners registered for its id, each in its own onSystemEvent
     * call with a one-element list. A RemoteException from one listener is logged, and the others
     * are still called. Only PA, decompression, network availability and weight-on-wheels have
     * branches.
     */
    private void sendSystemEvent(int eventId, EventDetail networkEventDetail) {
        ArrayList<SubscriptionEntry> summary = null;
        if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.PA)) {
            Log.d(TAG, "Received PA state");
            summary = this.systemEventsManager.getListenerDetails(eventId);
            ArrayList<EventDetail> data = new ArrayList<>();
            FlightDataPAEventDetail mDetail =
                    (FlightDataPAEventDetail) networkEventDetail;
            Log.d(TAG, "Received PA state:" + mDetail.getState());
            // Folds the PA state to 0 or 1 by its low four bits: 8 gives 1, 5 gives 1, 16 gives 0.
            // The change is made on the passed object itself, so the sticky entry holds the folded
            // value too.
            if (((mDetail.getState() & 1)
                    | (mDetail.getState() & 2)
                    | (mDetail.getState() & 4)
                    | (mDetail.getState() & 8)) == 0) {

                mDetail.state = 0;
            } else {
                mDetail.state = 1;
            }
            Log.d(TAG, "Audio PA state:" + mDetail.getState());
            data.add(mDetail);
            // The same one-element list object is passed to every listener.
            for (Iterator<SubscriptionEntry> itr = summary.iterator(); itr.hasNext();) {
                SubscriptionEntry mDetail1 = itr.next();
                try {
                    Log.d(TAG, "Send PA event to listener");
                    mDetail1.getEventCallback().onSystemEvent(data);
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
        } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.DECOMPRESSION)) {
            summary = this.systemEventsManager.getListenerDetails(eventId);
            ArrayList<EventDetail> data = new ArrayList<>();
            data.add(networkEventDetail);
            for (Iterator<SubscriptionEntry> itr = summary.iterator(); itr.hasNext();) {
                SubscriptionEntry mDetail1 = itr.next();
                try {
                    mDetail1.getEventCallback().onSystemEvent(data);
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
        } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.LOCAL_NETWORK_AVAILABILITY)) {
            Log.d(TAG, "Received Network connectivity state");
            summary = this.systemEventsManager.getListenerDetails(eventId);
            ArrayList<EventDetail> data = new ArrayList<>();
            data.add(networkEventDetail);
            Log.d(TAG, "Received Network connectivity state: " + summary.size());
            for (Iterator<SubscriptionEntry> itr = summary.iterator(); itr.hasNext();) {
                SubscriptionEntry mDetail1 = itr.next();
                try {
                    Log.v(TAG, "Calling callback");
                    mDetail1.getEventCallback().onSystemEvent(data);
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
        } else if (eventId == SystemV1Events.getSystemV1EventNum(SystemV1Events.WEIGHT_ON_WHEELS)) {
            Log.d(TAG, "Received Wow state");
            summary = this.systemEventsManager.getListenerDetails(eventId);
            ArrayList<EventDetail> data = new ArrayList<>();
            data.add(networkEventDetail);
            Log.d(TAG, "Received wow state: "
                    + ((FlightDataWeightOnWheelsEventDetail) networkEventDetail).getState());
            for (Iterator<SubscriptionEntry> itr = summary.iterator(); itr.hasNext();) {
                SubscriptionEntry mDetail1 = itr.next();
                try {
                    Log.v(TAG, "Calling callback");
                    mDetail1.getEventCallback().onSystemEvent(data);
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
        }

    }

    /**
     * Uses a fresh decoder, whose default action reports malformed UTF-8 instead of replacing it.
     * Bad bytes therefore raise CharacterCodingException and give null, and the caller drops the
     * message.
     */
    private static String decode(ByteBuffer buf) {
        CharsetDecoder decoder = Charset.forName("utf-8").newDecoder();
        try {
            return decoder.decode(buf).toString();
        } catch (CharacterCodingException e) {
            Log.exception(e);
            return null;
        }
    }

    /**
     * Maps event_name to a flight-data id and calls only listeners registered for that id, passing
     * the id and the data string. A failing listener is removed with all its events.
     */
    final void sendFlightDataEventUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (FlightDataEventListenerDetails mDetail : this.flightDataEventManager.getListenerDetails(
                    ServerEventMapper.getFlightDataInfo(jsonObject.optString("event_name", "")).ordinal())) {
                try {
                    Log.i(TAG, "Sending FlightData update to listener: "
                            + mDetail.getRefId()
                            + " for event_name: "
                            + ServerEventMapper.getFlightDataInfo(jsonObject.optString("event_name", ""))
                            + ", data: "
                            + jsonObject.optString("data", ""));
                    mDetail.getCallback().onFlightDataEventUpdate(
                            ServerEventMapper.getFlightDataInfo(jsonObject.optString("event_name", "")).ordinal(), jsonObject.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG, "Error occured while sending FlightData update to listener. "
                            + e.getMessage());
                    try {
                        // Removing the listener can also unsubscribe events on the server when it
                        // held their last count.
                        removeFlightDataListener(mDetail.getRefId());
                    } catch (Exception ex) {
                        Log.e(TAG, "Error occured while unsubscribing and removing FlightData listener. "
                                + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error occured while sending FlightData update to listener...1 "
                    + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Every map listener gets the data field, since there is only one map event. A listener whose
     * callback throws is unsubscribed, and its count is dropped.
     */
    private void sendFlightMapImageEventUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (Iterator<FlightMapImageEventListenerDetails> itr =
                    mFlightMapImageEventManager.getListenerDetails().iterator(); itr.hasNext();) {
                FlightMapImageEventListenerDetails mDetail = itr.next();
                try {
                    Log.i(TAG, "Sending FlightmapImage update to listener: "
                            + mDetail.getRefId()
                            + " for event_name: "
                            + jsonObject.optString("event_name", "")
                            + ", data: "
                            + jsonObject.optString("data", ""));
                    mDetail.getCallback().onFlightMapImageAvailableResolutionUpdate(jsonObject.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG, "Error occured while sending FlightmapImage update to listener. "
                            + e.getMessage());
                    try {
                        unsubscribeFlightMapImageEvent(mDetail.getRefId());
                    } catch (Exception ex) {
                        Log.e(TAG, "Error occured while unsubscribing and removing FlightmapImage listener. "
                                + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error occured while sending FlightmapImage update to listener...1 "
                    + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Passes the full JSON string and takes the list from IfeService on every access. A failing
     * listener is only logged, not removed.
     */
    private static void sendLoggingEventUpdate(String json) {
        Log.v(TAG, "sendLoggingEventUpdate()");
        try {
            JSONObject jsonObject = new JSONObject(json);
            int n = IfeService.getPacInternalEventCallbackList().beginBroadcast();
            Log.v(TAG, "n = " + n);
            for (int i = 0; i < n; i++) {
                try {
                    Log.e(TAG, "Sending Logging Service update to listener:  for event_name: "
                            + jsonObject.optString("event_name", "")
                            + ", data: "
                            + jsonObject.optString("data", ""));
                    // jsonObject.toString() re-serializes the parsed message rather than reusing
                    // the received text.
                    IfeService.getPacInternalEventCallbackList().getBroadcastItem(i)
                            .onPacInternalEventUpdate(jsonObject.toString());
                } catch (RemoteException e) {
                    Log.e(TAG,
                            "Error occured while sending Logging service update to listener. "
                                    + e.getMessage());
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG,
                    "Error occured while sending FlightmapImage update to listener...1 "
                            + e.getMessage());
            e.printStackTrace();
        } finally {
            IfeService.getPacInternalEventCallbackList().finishBroadcast();
        }
    }

    /**
     * Refetches the list for each event and forwards the data field. On a failing callback, one
     * inventory count is dropped with Integer.MIN_VALUE, and the other callbacks are still called.
     */
    private void sendInventoryAdjstEventUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.inventoryAdjstCallbacks = IfeService.getInventoryAdjstCallbackList();
            int n = this.inventoryAdjstCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    Log.i(TAG, "Sending Inventory adjustment update to listener: "
                            + this.inventoryAdjstCallbacks.getBroadcastItem(i)
                            + " for event_name: "
                            + jsonObject.optString("event_name", "")
                            + ", data: "
                            + jsonObject.optString("data", ""));
                    this.inventoryAdjstCallbacks.getBroadcastItem(i)
                            .onCatalogItemAdjstEventUpdate(jsonObject.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG, "Error occured while sending Inventory adjustment update to listener. "
                            + e.getMessage());
                    try {
                        // Each failing callback drops one count, so enough failures in one
                        // broadcast can reach zero and unsubscribe the event.
                        unsubscribeInventoryAdjstEvent(Integer.MIN_VALUE);
                    } catch (Exception ex) {
                        Log.e(TAG, "Error occured while unsubscribing and removing Inventory adjustment listener. "
                                + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error occured while sending Inventory adjustment update to listener...1 "
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            this.inventoryAdjstCallbacks.finishBroadcast();
        }
    }

    /**
     * Same pattern as the inventory update, for the service-change event. A failing callback drops
     * one service count, and the loop goes on.
     */
    private void sendSystemServiceEventUpdate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.systemServiceCallbacks = IfeService.getSystemServiceCallbackList();
            int n = this.systemServiceCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    Log.i(TAG, "Sending System Service update to listener: "
                            + this.systemServiceCallbacks.getBroadcastItem(i)
                            + " for event_name: "
                            + jsonObject.optString("event_name", "")
                            + ", data: "
                            + jsonObject.optString("data", ""));
                    this.systemServiceCallbacks.getBroadcastItem(i)
                            .onSystemServiceEventUpdate(jsonObject.optString("data", ""));
                } catch (RemoteException e) {
                    Log.e(TAG, "Error occured while sending System service update to listener. "
                            + e.getMessage());
                    try {
                        unsubscribeSystemServiceEvent(Integer.MIN_VALUE);
                    } catch (Exception ex) {
                        Log.e(TAG, "Error occured while unsubscribing and removing System Service listener. "
                                + ex.getMessage());
                        ex.printStackTrace();
                    }
                    Log.exception(e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error occured while sending Inventory adjustment update to listener...1 "
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            this.systemServiceCallbacks.finishBroadcast();
        }
    }

    /**
     * Subscribes only the name of the first SurveyEvents value, and only when exactly one survey
     * callback is registered.
     */
    public final void subscribeSurveyEvents() {
        try {
            if (IfeService.getSurveyEventCallbackList() != null
                    && IfeService.getSurveyEventCallbackList().size() == 1) {
                Log.v(TAG, "Survey Event subscription");
                subscriptions.add(new EventSubscription(0, EventType.SURVEYS));
                Log.v(TAG, "Adding Surveyevent: " + 0);
                Log.v(TAG, "Adding Surveyevent: " + ServerEventMapper.getSurveyEventName(SurveyEvents.values()[0]));
                subscribeQueue.add(ServerEventMapper.getSurveyEventName(SurveyEvents.values()[0]));
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Uses the EPG list fetched in the constructor and subscribes the first EPGEvent's name when
     * it holds exactly one callback.
     */
    public final void subscribeEpgEvents() {
        try {
            if (epgCallbacks.size() == 1) {
                Log.v(TAG, "EPG Event subscription");
                subscriptions.add(new EventSubscription(0, EventType.EPG));

                subscribeQueue.add(ServerEventMapper.getEpgEventName(EPGEvent.values()[0]));
                Log.i(TAG, "put: " + EPGEvent.values()[0]);
                sendSubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Removes the EPG subscription entry and unsubscribes the first EPGEvent's name once no EPG
     * callback is left.
     */
    public final void unsubscribeEpgEvents() {
        try {
            if (epgCallbacks.size() == 0) {
                subscriptions.remove(new EventSubscription(0, EventType.EPG));
                unsubscribeQueue.add(ServerEventMapper.getEpgEventName(EPGEvent.values()[0]));
                Log.i(TAG, "get: " + EPGEvent.values()[0]);
                sendUnsubscribe();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
    }
}

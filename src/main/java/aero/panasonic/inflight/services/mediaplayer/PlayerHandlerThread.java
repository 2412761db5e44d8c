/*
 * Runs media player commands on one background looper thread and hands each to the ExoWrapper it
 * was built with. Callers pass a Message to sendRequest, whose bundle carries the command index
 * under "MESSAGE_TYPE". Before the looper exists, the message waits in a queue. Once
 * onLooperPrepared creates the handler, the queue is flushed and later requests go straight to it.
 * PlayerHandler reads msg.what as a MessageType and the bundle index as a PlayerCommand, then
 * calls the matching wrapper method on this thread. A shared lock keeps the queued and direct
 * paths from interleaving.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler thread that passes player commands on to the {@link ExoWrapper}. Requests that arrive
 * before the looper is prepared are queued and sent once it is.
 */
class PlayerHandlerThread extends HandlerThread {

    private static final String TAG = "getCapabilities";
    /**
     * Stays null until onLooperPrepared runs on this thread. sendRequest uses null to choose
     * between queueing a message and sending it directly.
     */
    private PlayerHandler handler;
    private ExoWrapper exoWrapper;
    /**
     * Guards the switch from queueing to direct sending, which sendRequest and onLooperPrepared
     * both make under it.
     */
    private ReentrantLock lock;
    /**
     * Holds requests made before the handler exists, in arrival order, until onLooperPrepared
     * drains them.
     */
    private ConcurrentLinkedQueue<Message> pendingMessages;
    /**
     * Set only after the pending queue is flushed, so a direct send cannot overtake a queued one.
     */
    private volatile boolean ready;

    /**
     * The thread runs at background priority and is named from TAG plus ".HandlerThread". No
     * handler exists until the thread is started and its looper is prepared.
     */
    PlayerHandlerThread(ExoWrapper dashMediaPlayer) {
        super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        Log.v(TAG, "New ExoPlayerHandlerThread being created");
        lock = new ReentrantLock();
        pendingMessages = new ConcurrentLinkedQueue<>();
        exoWrapper = dashMediaPlayer;
    }

    /**
     * Removes messages of all four MessageType values still waiting in the handler's queue. Before
     * the looper is prepared the handler is null, so nothing is removed and pendingMessages is
     * left as it is.
     */
    final void cleanup() {

        Log.v(TAG, "Cleanup called");

        if (handler != null)

        {
            // removeMessages matches on msg.what, so this drops every queued message whose what
            // equals that ordinal.
            handler.removeMessages(MessageType.MsgPlayerEvent.ordinal());
            handler.removeMessages(MessageType.MsgCancelRequest.ordinal());
            handler.removeMessages(MessageType.MsgPlayerCommand.ordinal());
            handler.removeMessages(MessageType.MsgNotifyError.ordinal());

            Log.v(TAG, "Making handler null");
        }

    }

    /**
     * Called on this thread once its Looper exists and before the loop starts. Messages sent here
     * are therefore handled only after this method returns.
     */
    @Override
    public void onLooperPrepared() {
        Log.v(TAG, "onLooperPrepared accessing lock");
        lock.lock();
        try {
            Log.v(TAG, "onLooperPrepared aquired lock");
            super.onLooperPrepared();
            // Binding the handler to this thread's looper makes every handleMessage call run here,
            // whichever thread called sendRequest.
            handler = new PlayerHandler(this);
            Log.v(TAG, "onLooperPrepared().. " + handler + ": MessageQueue size: " + pendingMessages.size());
            synchronized (this) {
                // Flush out pending messages when the looper is prepared.
                while (!pendingMessages.isEmpty()) {
                    // poll takes from the head of the queue, so messages reach the handler in the
                    // order sendRequest queued them. For example, SET_DATA_SOURCE queued before
                    // PREPARE is still handled first.
                    Message m = pendingMessages.poll();
                    if (m != null) {
                        int type = m.getData().getInt("MESSAGE_TYPE");
                        Log.v(TAG, "Message Queue has message before looper prep: " + PlayerCommand.getCommand(type));
                        handler.sendMessage(m);
                    }
                }
                // Set while the lock is still held, so any sendRequest that sees a non-null
                // handler also sees ready as true.
                ready = true;
            }
        } finally {
            Log.v(TAG, "onLooperPrepared unlocking lock");
            lock.unlock();
        }
    }

    /**
     * Can be called from any thread. Takes the lock so a call cannot slip in between the handler
     * being created and the queue being flushed. Otherwise a new message could land ahead of older
     * queued ones.
     */
    final void sendRequest(Message msg) {
        Log.v(TAG, "sendRequest accessing lock");
        lock.lock();
        try {
            Log.v(TAG, "sendRequest aquired lock");
            // Bundle.getInt returns 0 when the key is absent, and 0 maps to SET_DATA_SOURCE here
            // and in handleMessage.
            int cmdValue = msg.getData().getInt("MESSAGE_TYPE");
            if (handler != null) {
                Log.v(TAG, "sendRequest() " + PlayerCommand.getCommand(cmdValue));
                // handleMessage indexes MessageType by msg.what, so a direct request is tagged as
                // a player command before sending.
                msg.what = MessageType.MsgPlayerCommand.ordinal();
                if (ready && handler != null) {
                    Log.v(TAG, "sendRequest() to handler: " + PlayerCommand.getCommand(cmdValue));
                    handler.sendMessage(msg);
                }
            } else {
                Log.v(TAG, "Putting message to queue" + PlayerCommand.getCommand(cmdValue) + " , Queue size: " + pendingMessages.size());
                // The message is kept as given and its what is not changed on this path.
                pendingMessages.add(msg);
            }
        } finally {
            Log.v(TAG, "sendRequest unlocking lock");
            lock.unlock();
        }
    }

    /**
     * Static nested handler that reaches the wrapper through the thread reference it is given.
     */
    static final class PlayerHandler
            extends Handler {
        private PlayerHandlerThread thread;

        PlayerHandler(PlayerHandlerThread t) {
            // Built only from onLooperPrepared, where getLooper already returns this thread's
            // looper.
            super(t.getLooper());
            thread = t;
        }

        /**
         * Dispatches player commands to the thread's {@link ExoWrapper}.
         *
         * @param msg Message holding the command or event.
         */

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());

            // msg.what must be a MessageType ordinal from 0 to 3. A larger or negative value
            // throws ArrayIndexOutOfBoundsException before any dispatch.
            MessageType msgType = MessageType.values()[msg.what];
            msg.getData();
            switch (msgType) {
                case MsgPlayerEvent:
                    //All player events will be dispatched in this way.
                    BaseBundle info = msg.getData();
                    // An EVENT_TYPE of 0 gives PLAYBACK_STATE. Any other value, or a missing key,
                    // gives UNDEFINED, except that a missing key reads as 0.
                    PlayerEvent eventId = PlayerEvent.getEvent(info.getInt("EVENT_TYPE"));
                    switch (eventId) {
                        case PLAYBACK_STATE:
                            info.getString("STATE");
                            break;
                        default:
                    }
                    break;

                case MsgPlayerCommand: {
                    BaseBundle playerCmd = msg.getData();
                    // The bundle index goes through getCommand, so an unknown number becomes
                    // UNDEFINED and reaches the default branch.
                    PlayerCommand cmdValue = PlayerCommand.getCommand(playerCmd.getInt("MESSAGE_TYPE"));
                    Log.v(TAG, "Message Type: " + cmdValue);
                    switch (cmdValue) {
                        case SET_DATA_SOURCE:
                            // Commands that take arguments pass the whole Message, and the wrapper
                            // reads its values from the message itself.
                            thread.exoWrapper.setDataSource(msg);
                            break;

                        case PREPARE:
                            thread.exoWrapper.prepare();
                            break;
                        case START:
                            thread.exoWrapper.start();
                            break;
                        case PAUSE:
                            thread.exoWrapper.pause();
                            break;
                        case STOP:
                            thread.exoWrapper.stop();
                            break;
                        case SEEK_TO:
                            thread.exoWrapper.seekTo(msg);
                            break;
                        case SET_DISPLAY:
                            thread.exoWrapper.setDisplay();
                            break;
                        case SET_VOLUME:
                            thread.exoWrapper.setVolume(msg);
                            break;
                        case REQUEST_FULLSCREEN:
                            ExoWrapper exoWrapper1 = this.thread.exoWrapper;
                            break;
                        case CANCEL_FULLSCREEN:
                            exoWrapper1 = thread.exoWrapper;
                            break;
                        case RELEASE:
                            thread.exoWrapper.release();
                            break;
                        case RESET:
                            thread.exoWrapper.reset();
                            break;
                        case SET_WAKEMODE:
                            thread.exoWrapper.setWakeMode(msg);
                            break;
                        case RELEASE_INTERNAL:
                            thread.exoWrapper.release();
                            break;
                        case INITALIZE_PLAYER:
                            Log.v(TAG, "INITIALIZE PLAYER called");
                            thread.exoWrapper.initializePlayer();
                            break;
                        case CURRENT_POSITION:
                            thread.exoWrapper.requestCurrentPosition();
                            break;
                        case SET_AUDIO_STREAM:
                            thread.exoWrapper.setAudioStream(msg);
                            break;
                        case SET_TEXT_STREAM:
                            thread.exoWrapper.setTextStream(msg);
                            break;
                        case ENABLE_CC:
                            thread.exoWrapper.enableClosedCaptions(msg);
                            break;
                        case GET_BUFFER_DURATION:
                            thread.exoWrapper.requestBufferDuration();
                            break;
                        case GET_BUFFER_PERCENT:
                            thread.exoWrapper.requestBufferPercent();
                            break;
                        case IS_SEEKABLE:
                            thread.exoWrapper.requestSeekable();
                            break;
                        // SET_SURFACE, CLOSE_PLAYER, UNDEFINED and the status-like values have no
                        // case of their own, so they are ignored.
                        default:
                    }
                    break;

                }
            }
        }
    }

    enum MessageType {
        MsgPlayerCommand,
        MsgPlayerEvent,
        MsgNotifyError,
        MsgCancelRequest,
    }

    /**
     * Each constant's ordinal is the number carried under "MESSAGE_TYPE". getCommand maps those
     * numbers back, case by case.
     */
    enum PlayerCommand {
        SET_DATA_SOURCE,
        PREPARE,
        START,
        PAUSE,
        STOP,
        SEEK_TO,
        SET_DISPLAY,
        SET_SURFACE,
        SET_VOLUME,
        REQUEST_FULLSCREEN,
        CANCEL_FULLSCREEN,
        RELEASE,
        RESET,
        SET_WAKEMODE,
        INITALIZE_PLAYER,
        CURRENT_POSITION,
        SET_AUDIO_STREAM,
        SET_TEXT_STREAM,
        CLOSE_PLAYER,
        GET_BUFFER_DURATION,
        GET_BUFFER_PERCENT,
        IS_SEEKABLE,
        PLAYBACK_COMPLETED,
        SERVER_DIED,
        TIME_UPDATE,
        IO_ERROR,
        MEDIA_UNSUPPORTED,
        ERROR_UNKNOWN,
        UNDEFINED,
        RELEASE_INTERNAL,
        METADATA_UPDATE,
        ENABLE_CC;

        /**
         * Maps an index to its constant by hand-written cases, not values()[value], so
         * out-of-range input returns UNDEFINED instead of throwing. For example, 5 gives SEEK_TO,
         * while -1 or 32 gives UNDEFINED.
         */
        static PlayerCommand getCommand(int value) {

            PlayerCommand command;

            switch (value) {

                case 0:
                    command = SET_DATA_SOURCE;
                    break;
                case 1:
                    command = PREPARE;
                    break;
                case 2:
                    command = START;
                    break;
                case 3:
                    command = PAUSE;
                    break;
                case 4:
                    command = STOP;
                    break;
                case 5:
                    command = SEEK_TO;
                    break;
                case 6:
                    command = SET_DISPLAY;
                    break;
                case 7:
                    command = SET_SURFACE;
                    break;
                case 8:
                    command = SET_VOLUME;
                    break;
                case 9:
                    command = REQUEST_FULLSCREEN;
                    break;
                case 10:
                    command = CANCEL_FULLSCREEN;
                    break;
                case 11:
                    command = RELEASE;
                    break;
                case 12:
                    command = RESET;
                    break;
                case 13:
                    command = SET_WAKEMODE;
                    break;
                case 14:
                    command = INITALIZE_PLAYER;
                    break;
                case 15:
                    command = CURRENT_POSITION;
                    break;
                case 16:
                    command = SET_AUDIO_STREAM;
                    break;
                case 17:
                    command = SET_TEXT_STREAM;
                    break;
                case 18:
                    command = CLOSE_PLAYER;
                    break;
                case 19:
                    command = GET_BUFFER_DURATION;
                    break;
                case 20:
                    command = GET_BUFFER_PERCENT;
                    break;
                case 21:
                    command = IS_SEEKABLE;
                    break;
                case 22:
                    command = PLAYBACK_COMPLETED;
                    break;
                case 23:
                    command = SERVER_DIED;
                    break;
                case 24:
                    command = TIME_UPDATE;
                    break;
                case 25:
                    command = IO_ERROR;
                    break;
                case 26:
                    command = MEDIA_UNSUPPORTED;
                    break;
                case 27:
                    command = ERROR_UNKNOWN;
                    break;
                // 28, the ordinal of UNDEFINED itself, has no case and reaches the default branch,
                // which gives the same result.
                case 29:
                    command = RELEASE_INTERNAL;
                    break;
                case 30:
                    command = METADATA_UPDATE;
                    break;
                case 31:
                    command = ENABLE_CC;
                    break;
                default:
                    command = UNDEFINED;
            }
            return command;
        }
    }

    enum PlayerEvent {
        PLAYBACK_STATE,
        UNDEFINED;

        /**
         * Only 0 is recognised; every other int returns UNDEFINED.
         */
        public static PlayerEvent getEvent(int value) {
            PlayerEvent event;

            switch (value) {
                case 0:
                    event = PLAYBACK_STATE;
                    break;
                default:
                    event = UNDEFINED;
            }
            return event;
        }
    }
}

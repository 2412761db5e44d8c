/*
 * Runs ExoWrapper operations on a dedicated background-priority HandlerThread rather than on the
 * caller's thread. Callers post Messages through sendMessage, sendCancelRequest, notifyEvent or
 * notifyError. Until the looper is prepared and a RequestHandler exists, most of these are
 * buffered in a concurrent queue, which onLooperPrepared drains in order into the new handler.
 * RequestHandler dispatches first on Message.what, which holds a MessageId ordinal. For player
 * commands it then reads the MESSAGE_TYPE int from the bundle, maps it through
 * MessageType.getCommand and calls one ExoWrapper method. cleanup removes pending messages, quits
 * the looper on newer API levels, and drops the handler.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class extends the HandlerThread.
 * The handler and messaging mechanism has been used to avoid running all
 * aspects of the Media Player - ExoWrapper - in the UI thread.
 *
 */
class ExoPlayerHandlerThread extends HandlerThread {

    private static final String TAG = "ExoPlayerHandlerThread";
    /**
     * Every command is executed against this wrapper, which is fixed at construction.
     */
    private ExoWrapper mediaPlayerExoWrapper;
    /**
     * Null before the looper is prepared and again after cleanup. The send methods treat null as
     * the signal to queue rather than post.
     */
    private RequestHandler mHandler;
    /**
     * Serialises sendMessage with onLooperPrepared. A command therefore either enters the queue
     * before it is drained or goes straight to the finished handler.
     */
    private ReentrantLock reentrantLock;
    /**
     * Becomes true only after the early queue has been fully drained into the handler.
     */
    private volatile boolean isLooperPrepared;
    /**
     * Holds messages posted while no handler exists. Only onLooperPrepared empties it.
     */
    private ConcurrentLinkedQueue<Message> mMessageQueue;

    /**
     * The ordinals of these constants are the Message.what values. handleMessage indexes values()
     * with what, so reordering changes the wire values, and a what outside 0 to 3 would throw.
     */
    enum MessageId {
        MsgPlayerCommand,
        MsgPlayerEvent,
        MsgNotifyError,
        MsgCancelRequest
    }

    enum EventType {
        PLAYBACK_STATE, UNDEFINED;

        /**
         * Only code 0 maps to PLAYBACK_STATE. Every other int maps to UNDEFINED.
         */
        public static EventType getEvent(int event) {
            switch (event) {
                case 0:
                    return PLAYBACK_STATE;
            }
            return UNDEFINED;
        }
    }

    enum MessageType {
        SET_DATA_SOURCE, PREPARE, START, PAUSE, STOP, SEEK_TO, SET_DISPLAY, SET_SURFACE,
        SET_VOLUME, REQUEST_FULLSCREEN, CANCEL_FULLSCREEN, RELEASE, RESET, SET_WAKEMODE, INITALIZE_PLAYER, CURRENT_POSITION,
        SET_AUDIO_STREAM, SET_TEXT_STREAM, CLOSE_PLAYER, GET_BUFFER_DURATION, GET_BUFFER_PERCENT, IS_SEEKABLE,
        PLAYBACK_COMPLETED, SERVER_DIED, TIME_UPDATE, IO_ERROR, MEDIA_UNSUPPORTED, ERROR_UNKNOWN, ENABLE_CC, METADATA_UPDATE, UNDEFINED;

        /**
         * Codes 0 to 29 map to the constants in declaration order, so for example 5 becomes
         * SEEK_TO. Any other int, including negatives, becomes UNDEFINED, which processMsg
         * ignores.
         */
        static MessageType getCommand(int command) {
            switch (command) {
                case 0:
                    return SET_DATA_SOURCE;
                case 1:
                    return PREPARE;
                case 2:
                    return START;
                case 3:
                    return PAUSE;
                case 4:
                    return STOP;
                case 5:
                    return SEEK_TO;
                case 6:
                    return SET_DISPLAY;
                case 7:
                    return SET_SURFACE;
                case 8:
                    return SET_VOLUME;
                case 9:
                    return REQUEST_FULLSCREEN;
                case 10:
                    return CANCEL_FULLSCREEN;
                case 11:
                    return RELEASE;
                case 12:
                    return RESET;
                case 13:
                    return SET_WAKEMODE;
                case 14:
                    return INITALIZE_PLAYER;
                case 15:
                    return CURRENT_POSITION;
                case 16:
                    return SET_AUDIO_STREAM;
                case 17:
                    return SET_TEXT_STREAM;
                case 18:
                    return CLOSE_PLAYER;
                case 19:
                    return GET_BUFFER_DURATION;
                case 20:
                    return GET_BUFFER_PERCENT;
                case 21:
                    return IS_SEEKABLE;
                case 22:
                    return PLAYBACK_COMPLETED;
                case 23:
                    return SERVER_DIED;
                case 24:
                    return TIME_UPDATE;
                case 25:
                    return IO_ERROR;
                case 26:
                    return MEDIA_UNSUPPORTED;
                case 27:
                    return ERROR_UNKNOWN;
                case 28:
                    return ENABLE_CC;
                case 29:
                    return METADATA_UPDATE;
            }
            return UNDEFINED;
        }
    }

    static final String S_EventType = "EVENT_TYPE";
    /**
     * These are the bundle keys for the int codes. Bundle.getInt returns 0 for a missing key, so a
     * command bundle without MESSAGE_TYPE is treated as SET_DATA_SOURCE.
     */
    static final String S_MessageType = "MESSAGE_TYPE";

    /**
     * Sets the handler to null.
     */
    void cleanup() {
        Log.v(TAG, "Cleanup called");
        if (mHandler != null) {
            // Remove any pending messages first and dont process them.
            mHandler.removeMessages(MessageId.MsgPlayerEvent.ordinal());
            mHandler.removeMessages(MessageId.MsgCancelRequest.ordinal());
            mHandler.removeMessages(MessageId.MsgPlayerCommand.ordinal());
            mHandler.removeMessages(MessageId.MsgNotifyError.ordinal());
            Log.v(TAG, "Making handler null");

            // quitSafely exists only from API 18. On older devices this method leaves the looper
            // running.
            if (Build.VERSION.SDK_INT >= 18) {
                quitSafely();
            }
            // From here on, sendMessage, sendCancelRequest and notifyEvent queue their messages
            // instead of posting them.
            mHandler = null;
        }
    }

    Handler getHandler() {
        return mHandler;
    }

    ExoPlayerHandlerThread(ExoWrapper player) {
        super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        Log.v(TAG, "New ExoPlayerHandlerThread being created");
        reentrantLock = new ReentrantLock();
        mMessageQueue = new ConcurrentLinkedQueue<Message>();
        mediaPlayerExoWrapper = player;
    }

    /**
     * Handler is created after looper is prepared.
     */
    @Override
    public void onLooperPrepared() {
        Log.v(TAG, "onLooperPrepared accessing lock");

        reentrantLock.lock();

        try {
            Log.v(TAG, "onLooperPrepared aquired lock");

            super.onLooperPrepared();
            // getLooper() is valid here because this callback runs on the thread after its looper
            // exists. The handler therefore processes messages on this background thread.
            mHandler = new RequestHandler(this);

            Log.v(TAG, "onLooperPrepared().. " + mHandler + ": MessageQueue size: " + mMessageQueue.size());


            // Process any messages in queue first before looper prep
            synchronized (this) {
                // The queue is drained first-in first-out, so early commands run in the order they
                // were sent. Queued messages keep their own what, and a new Message defaults to
                // what 0, which is MsgPlayerCommand's ordinal.
                while (!mMessageQueue.isEmpty()) {

                    Message mMesssage = mMessageQueue.poll();

                    if (mMesssage != null) {
                        int messageType = mMesssage.getData().getInt(S_MessageType);
                        Log.v(TAG, "Message Queue has message before looper prep: " + MessageType.getCommand(messageType));
                        mHandler.sendMessage(mMesssage);
                    }
                }

                // Setting this flag after the drain, while still holding the lock, means
                // sendMessage can never post ahead of queued messages.
                isLooperPrepared = true;
            }

        } finally {
            Log.v(TAG, "onLooperPrepared unlocking lock");
            reentrantLock.unlock();
        }
    }

    /**
     * Send request to process.
     * @param mMessage Message
     */
    void sendMessage(Message mMessage) {
        Log.v(TAG, "sendRequest accessing lock");

        reentrantLock.lock();

        try {
            Log.v(TAG, "sendRequest aquired lock");

            // The command code is read only for logging. Dispatch happens later, in processMsg.
            int messageType = mMessage.getData().getInt(S_MessageType);

            if (mHandler != null) {
                Log.v(TAG, "sendRequest() " + MessageType.getCommand(messageType));
                // Every message sent this way is marked as a player command, whatever what the
                // caller set.
                mMessage.what = MessageId.MsgPlayerCommand.ordinal();
                if (isLooperPrepared && mHandler != null) {
                    Log.v(TAG, "sendRequest() to handler: " + MessageType.getCommand(messageType));
                    mHandler.sendMessage(mMessage);
                }
            } else {
                Log.v(TAG, "Putting message to queue" + MessageType.getCommand(messageType) + " , Queue size: " + mMessageQueue.size());
                // Queued commands are not restamped, so their what is whatever the caller left on
                // the Message.
                mMessageQueue.add(mMessage);
            }

        } finally {
            Log.v(TAG, "sendRequest unlocking lock");
            reentrantLock.unlock();
        }
    }

    /**
     * Cancel ongoing request.
     */
    void sendCancelRequest() {
        Log.v(TAG, "sendCancelRequest() ");
        // Carries an empty bundle. handleMessage has no branch for MsgCancelRequest, so delivering
        // it does nothing beyond logging.
        Message mRequest = new Message();
        mRequest.setData(new Bundle());
        mRequest.what = MessageId.MsgCancelRequest.ordinal();

        // This check runs without reentrantLock, unlike sendMessage.
        if (mHandler != null)
            mHandler.sendMessage(mRequest);
        else
            mMessageQueue.add(mRequest);
    }

    /**
     * Sends Player event/callback generated to client.
     * @param eventInfo Event
     */
    void notifyEvent(Bundle eventInfo) {
        Log.v(TAG, "notifyResponse()");
        Message message = new Message();
        message.setData(eventInfo);
        // Player events are queued the same way as commands until a handler exists, and then
        // processed by processEvent.
        message.what = MessageId.MsgPlayerEvent.ordinal();

        if (mHandler != null) {
            Log.v(TAG, "Posting message to handler");
            mHandler.sendMessage(message);
        } else {
            Log.v(TAG, "Putting message to queue");
            mMessageQueue.add(message);
        }
    }

    void notifyError() {
        Message message = new Message();
        Bundle errorInfo =  new Bundle();
        // This method posts straight to mHandler with no queue fallback, and it never attaches the
        // errorInfo bundle. It can only be used while the handler exists.
        message.what = MessageId.MsgNotifyError.ordinal();
        mHandler.sendMessage(message);
    }

    /**
     * A static nested class that reaches the wrapper through an explicit thread reference rather
     * than through an implicit outer instance.
     */
    private static class RequestHandler extends Handler {

        private ExoPlayerHandlerThread handlerThread;

        /**
         * Constructor gets the looper from the HandlerThread.
         * This looper is associated with the thread which runs this handler.
         *
         * @param thread HandlerThread
         */
        RequestHandler(ExoPlayerHandlerThread thread) {
            super(thread.getLooper());
            handlerThread = thread;
        }

        /**
         * Handles the messages/commands to/from player.
         *
         * @param msg Message
         */
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // Only MsgPlayerCommand and MsgPlayerEvent trigger any work. MsgNotifyError and
            // MsgCancelRequest fall through the switch without effect.
            MessageId msgId = MessageId.values()[msg.what];
            Bundle responseInfo = msg.getData();
            switch (msgId) {
                case MsgPlayerCommand:
                    processMsg(msg);
                    break;

                case MsgPlayerEvent:
                    processEvent(msg.getData());
                    break;
            }

        }

        /**
         * Process event received from the Player.
         *
         * @param event Bundle
         */
        private void processEvent(Bundle event) {
            // Event code 0 selects PLAYBACK_STATE. Every other code becomes UNDEFINED and is
            // ignored.
            EventType eventType = EventType.getEvent(event.getInt(S_EventType));
            switch (eventType) {
                case PLAYBACK_STATE:
                    String result = event.getString("STATE");
                    break;
            }
        }

        /**
         * Process the message received from the Player.
         * It delegates to various methods in the Player based on the
         * message/request from the client.
         *
         * @param msg Message
         */
        private void processMsg(Message msg) {

            // A missing MESSAGE_TYPE key reads as 0 and therefore runs SET_DATA_SOURCE.
            int messageType = msg.getData().getInt(S_MessageType);
            MessageType msgType = MessageType.getCommand(messageType);
            Log.v(TAG, "Message Type: " + msgType);

            // Constants with no case here, such as SET_SURFACE, CLOSE_PLAYER, the error constants,
            // ENABLE_CC and UNDEFINED, are silently ignored.
            switch (msgType) {

                // Handlers that receive msg read their arguments from its bundle, so callers must
                // fill that bundle before calling sendMessage.
                case SET_DATA_SOURCE:
                    handlerThread.mediaPlayerExoWrapper.handleSetDataSource(msg);
                    break;

                case PREPARE:
                    handlerThread.mediaPlayerExoWrapper.prepareSource();
                    break;

                case START:
                    handlerThread.mediaPlayerExoWrapper.onProcessStart();
                    break;

                case PAUSE:
                    handlerThread.mediaPlayerExoWrapper.pauseIfActive();
                    break;

                case STOP:
                    handlerThread.mediaPlayerExoWrapper.onPlaybackStopped();
                    break;

                case SEEK_TO:
                    handlerThread.mediaPlayerExoWrapper.handleSeek(msg);
                    break;

                case SET_DISPLAY:
                    handlerThread.mediaPlayerExoWrapper.setDisplay();
                    break;

                case SET_VOLUME:
                    handlerThread.mediaPlayerExoWrapper.handleVolume(msg);
                    break;

                // Fullscreen requests are accepted but take no action on this thread.
                case REQUEST_FULLSCREEN:
                    break;

                case CANCEL_FULLSCREEN:
                    break;

                case RELEASE:
                    handlerThread.mediaPlayerExoWrapper.releaseResources();
                    break;

                case RESET:
                    handlerThread.mediaPlayerExoWrapper.resetPlayer();
                    break;

                case SET_WAKEMODE:
                    handlerThread.mediaPlayerExoWrapper.handleWakeMode(msg);
                    break;

                case INITALIZE_PLAYER:
                    Log.v(TAG, "INITIALIZE PLAYER called");
                    handlerThread.mediaPlayerExoWrapper.createPlayer();
                    break;

                case CURRENT_POSITION:
                    handlerThread.mediaPlayerExoWrapper.onTimeUpdate();
                    break;

                case SET_AUDIO_STREAM:
                    handlerThread.mediaPlayerExoWrapper.handleAudioCode(msg);
                    break;

                case SET_TEXT_STREAM:
                    handlerThread.mediaPlayerExoWrapper.handleSubtitleCode(msg);
                    break;

                // What these commands do is decided by the wrapper method they call, not by the
                // constant's name: GET_BUFFER_DURATION calls resetPosition and GET_BUFFER_PERCENT
                // calls updateAllocator.
                case GET_BUFFER_DURATION:
                    handlerThread.mediaPlayerExoWrapper.resetPosition();
                    break;

                case GET_BUFFER_PERCENT:
                    handlerThread.mediaPlayerExoWrapper.updateAllocator();
                    break;

                case IS_SEEKABLE:
                    handlerThread.mediaPlayerExoWrapper.checkSeekable();
                    break;
            }
        }
    }
}

/*
 * Keeps download listeners per item and media type, and passes progress, state and pause events to
 * them on the RequestManager's UI executor. Listeners are held by WeakReference inside a map for
 * each "uuid-mediaType" key. Each event posts one Runnable per listener. That Runnable skips the
 * event if the listener has been collected by the time it runs. Entries whose listener was
 * collected stay in the map until removeListener runs for them.
 */
package app.state

import app.callbacks.DownloadListener2
import app.jobs.RequestManager
import app.log.GlobalLogger
import com.tornemex.paxsdk.model.APXItem
import java.lang.ref.WeakReference

class StateManager(private val apxContext: RequestManager) {
    /**
     * The inner map is keyed by the listener's hashCode, so two listeners with equal hashCodes
     * replace each other. Its insertion order sets the order in which Runnables are posted.
     */
    private val listeners = hashMapOf<String, LinkedHashMap<Int, WeakReference<DownloadListener2>>>()

    /**
     * For example, "abc" and "video" give "abc-video".
     */
    private fun buildKey(uuid: String, mediaType: String) = "$uuid-$mediaType"

    fun notifyProgress(uuid: String, mediaType: String, progress: Float) {
        val key = buildKey(uuid, mediaType)
        listeners[key]?.let {
            for (listener in it.values) {
                val notifier = ProgressNotifier(listener, this, uuid, mediaType, progress)
                // The event values are captured now, but the listener is only read when the
                // executor runs the Runnable.
                apxContext.executors.uiThread.execute(notifier)
            }
        }
    }

    fun notifyStateChanged(uuid: String, mediaType: String, state: APXItem.APXDownloadState) {
        val key = buildKey(uuid, mediaType)
        listeners[key]?.let {
            for (listener in it.values) {
                val notifier = DownloadStateNotifier(listener, this, uuid, mediaType, state)
                apxContext.executors.uiThread.execute(notifier)
            }
        }
    }

    /**
     * If a listener with the same hashCode is already under this key, it is overwritten.
     * Exceptions are logged and never thrown to the caller.
     */
    fun addListener(uuid: String, mediaType: String, listener: DownloadListener2) {
        try {
            val key = buildKey(uuid, mediaType)
            listeners[key]?.let {
                it[listener.hashCode()] = WeakReference(listener)
            } ?: run {
                val newListeners = linkedMapOf<Int, WeakReference<DownloadListener2>>()
                newListeners[listener.hashCode()] = WeakReference(listener)
                listeners[key] = newListeners
            }
            GlobalLogger.logWarning("StateManager", "The listener: $listener was added")
        } catch (exception: Exception) {
            GlobalLogger.logInfo("StateManager", "error: ${exception.message} adding the listener: $listener")
        }
    }

    fun removeListener(uuid: String, mediaType: String, listener: DownloadListener2) {
        try {
            val key = buildKey(uuid, mediaType)
            listeners[key]?.let {
                // Removal goes by hashCode, so any entry with an equal hash is removed.
                it.remove(listener.hashCode())
                GlobalLogger.logWarning("StateManager", "The listener: $listener was removed")
            }
            // Drops a key once it has no listeners left, so later notifications for it find
            // nothing.
            listeners[key]?.let {
                if (it.isEmpty()) {
                    listeners.remove(key)
                }
            }
        } catch (exception: Exception) {
            GlobalLogger.logInfo("StateManager", "error: ${exception.message} removing the listener: $listener")
        }
    }


    fun notifyPaused(uuid: String, mediaType: String, isReadReqPaused: Boolean) {
        val key = buildKey(uuid, mediaType)
        listeners[key]?.let {
            for (listener in it.values) {
                // The mediaType is only used to pick the key; onReadStateChanged receives just the
                // uuid.
                val notifier = EnabledNotifier(listener, this, uuid, isReadReqPaused)
                apxContext.executors.uiThread.execute(notifier)
            }
        }
    }


    private class ProgressNotifier(private val listenerRef: WeakReference<DownloadListener2>,
                                   stateManager: StateManager,
                                   private val itemUuid: String,
                                   private val mediaCategory: String,
                                   private val progress: Float) : Runnable {
        override fun run() {
            // get() returns null once the listener has been collected, and then the update is
            // skipped.
            val listener = listenerRef.get()
            listener?.onDownloadProgress(itemUuid, mediaCategory, progress)
        }
    }

    private class EnabledNotifier(private val listenerRef: WeakReference<DownloadListener2>,
                                  stateManager: StateManager,
                                  private val itemUuid: String,
                                  private val isPaused: Boolean) : Runnable {
        override fun run() {
            val listener = listenerRef.get()
            listener?.onReadStateChanged(itemUuid, isPaused)
        }
    }

    private class DownloadStateNotifier(private val listenerRef: WeakReference<DownloadListener2>,
                                        stateManager: StateManager,
                                        private val itemUuid: String,
                                        private val mediaCategory: String,
                                        private val state: APXItem.APXDownloadState) : Runnable {
        override fun run() {
            val listener = listenerRef.get()
            listener?.onDownloadStateChanged(itemUuid, mediaCategory, state)
        }
    }
}

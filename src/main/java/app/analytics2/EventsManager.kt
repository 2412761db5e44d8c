package app.analytics2

import androidx.annotation.WorkerThread
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.event.model.InteractionEvent
import app.event.model.SessionEvent
import app.jobs.RequestManager
import app.log.GlobalLogger
import com.tornemex.paxsdk.internal.managers.event.UploadEventsWorker
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import repository.InternalRepository

/**
 * Analytic Events Manager
 * @property apxContext SDK Core context
 */
class EventsManager(private val apxContext: RequestManager) {
    private var repository: InternalRepository? = null

    private val activeSolutions = mutableMapOf<String, String>()
    private var openEventId : String? = null
    private var currentSessionId : String? = null

    /**
     * Convert the map to JSON array with object names
     * @param map Any type map value
     * @param optionName Object param name
     * @return return JSON array
     */
    private fun serializeMapToJsonArray(map: Map<String, Any>,optionName: String) = JSONArray().also { json ->
        map.forEach{ (name, value) ->
            try {
                // Each entry becomes one object, e.g. {"a": "1.2"} with optionName "version" gives
                // [{"name":"a","version":"1.2"}].
                json.put(JSONObject().apply {
                    this.put("name", name)
                    this.put(optionName, value)
                })
            } catch (e: Exception){
                GlobalLogger.logInfo("EventsManager","$e")
            }
        }
    }

    /**
     * Checks event collect status
     * @return return boolean value true or false
     */
    private fun isReady(): Boolean {
        // Every public entry point checks this first. A missing response counts as "not ready", so
        // nothing is recorded until a response with collectUsageStatistics set to true exists.
        return apxContext.response?.collectUsageStatistics == true
    }

    /**
     * Executes analytic event
     * @param eventName Event name
     * @param eventParams Provided any kind of parameters
     * @return return 'uuid' event identifier
     */
    @WorkerThread
    fun recordEvent(eventName : String, eventParams : Map<String, Any>): String? {
        if(!isReady()) return null

        val eventId = UUID.randomUUID().toString()
        try {
            // Stored in whole seconds, e.g. 1_000_123 ms becomes 1_000 s.
            val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val eventValues = serializeMapToJsonArray(eventParams,"value").toString().toByteArray()
            val nextIdentifier = eventId  // InteractionEvent unique identifier
            // currentSessionId stays null until a sendSessionStart task has finished, so earlier
            // events carry no session.
            val interactEvent = InteractionEvent(nextIdentifier, eventName, currentSessionId, timestamp, eventValues)
            // Before initialize the repository is null; nothing is saved, but an id is still
            // returned.
            repository?.insertInteractEvent(interactEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return eventId
    }

    /**
     * Sends session start event
     */
    internal fun sendSessionStart() {
        if(!isReady()) return

        apxContext.executors.executeDiskIo {
            try {
                val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                val eventValues = serializeMapToJsonArray(activeSolutions,"version").toString().toByteArray()
                val nextIdentifier: String = UUID.randomUUID().toString() // SessionEvent unique identifier
                val sessionEvent = SessionEvent(nextIdentifier, "user_session_start", timestamp, eventValues)
                repository?.insertSessionEvent(sessionEvent)
                // The id is set only after the save succeeds. Events recorded while this task is
                // pending keep the previous session id.
                setCurrentSessionId(sessionEvent.identifier)
            } catch (e: Exception) {
                GlobalLogger.logInfo("EventsManager","$e")
            }
        }

    }

    /**
     * Removes sessions events
     * @param sessionTimeout Session timeout parameter
     */
    @WorkerThread
    fun deleteOldEvents(sessionTimeout: Long) {
        repository?.deleteSessionEvents(sessionTimeout)
    }

    /**
     * Initialization analytic event data
     * @param pInternalRepository Provided repository
     * @param pActiveSolutions Provided map active solutions
     */
    internal fun initialize(pInternalRepository: InternalRepository, pActiveSolutions: Map<String, String>) {
        this.repository = pInternalRepository
        // putAll merges, so repeated calls add or overwrite keys but never remove them.
        activeSolutions.putAll(pActiveSolutions)
    }

    /**
     * Sets open content event id
     */
    internal fun setOpenEventId(eventId: String?) {
        openEventId = eventId
    }

    /**
     * Executes open event id
     * @param readerParams Provided params map
     */
    internal fun openContent(readerParams: Map<String, Any>) {
        if(!isReady()) return

        apxContext.executors.executeDiskIo {
            val eventId = recordEvent("open_content", readerParams)
            setOpenEventId(eventId)
        }
    }

    /**
     * Sets current session id
     */
    internal fun setCurrentSessionId(currentSessionId: String?){
        this.currentSessionId = currentSessionId
    }

    /**
     * Using for record reader event
     * @param eventName Reader event start or end
     * @param readerParams Provided params map
     */
    internal fun recordReaderEvent(eventName : String, readerParams: Map<String, Any>) {
        if(!isReady()) return

        apxContext.executors.executeDiskIo {
            // A copy is made so the caller's map is never changed when open_event_id is added.
            val mutableReaderParams = readerParams.toMutableMap()
            // open_event_id is attached only if an openContent task has already stored an id.
            getOpenEventId()?.let { mutableReaderParams.put("open_event_id", it) }
            recordEvent(eventName, mutableReaderParams)

            // Closing content ends the open event and starts an upload of what has been stored so
            // far.
            if (eventName == "close_content") {
                setOpenEventId(null)
                scheduleUpload()
            }
        }
    }

    /**
     * Returns open content event id
     */
    internal fun getOpenEventId(): String? = openEventId

    /**
     * Shedules events upload to the server
     */
    internal fun scheduleUpload() {
        if(!isReady()) return

        try {
            GlobalLogger.logDebug("EventsManager","Prepare events to send")
            val workRequest = OneTimeWorkRequest.Builder(UploadEventsWorker::class.java)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR,  300, TimeUnit.SECONDS)
            val data: Data.Builder = Data.Builder()

            apxContext.response?.let {
                data.putInt("WORKER_DEFAULT_TIMEOUT_KEY", it.requestTimeoutMillis)
                data.putString("WORKER_USER_TOKEN_KEY", apxContext.listener?.token)
                data.putString("WORKER_APP_ID_KEY", it.applicationId)
                data.putString("WORKER_SERVER_URL_KEY", apxContext.getUrl().toString())

                workRequest.setInputData(data.build())

                WorkManager.getInstance(it.application)
                    .enqueueUniqueWork("send_stats", ExistingWorkPolicy.KEEP, workRequest.build())
            }
        } catch (e: Exception) {
            GlobalLogger.logError("EventsManager", "$e")
        }
    }

}

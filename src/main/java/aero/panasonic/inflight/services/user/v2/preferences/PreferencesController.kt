/*
 * Keeps an in-memory PreferenceItem with the theme, brightness, language, parental rating and
 * genre lists in step with a native sync store reached through NativeSyncController. The setters
 * write one key at a time on the caller's thread, and they update the local item only when the
 * store reports DBSuccess. Initialisation, the first load, seat adapter registration and conflict
 * resolution run as numbered messages on RequestHandlerThread. The results of that work are merged
 * into the PreferenceItem and reported to the one Sync.SyncListener by posting onto clientHandler.
 * Conflicts become PreferencesConflictItem objects, which are either resolved by timestamp under
 * SYSTEM_MODE or passed to the listener.
 */
package aero.panasonic.inflight.services.user.v2.preferences

import aero.panasonic.inflight.services.sync.IRemoteSyncAdapter
import aero.panasonic.inflight.services.sync.IRemoteSyncAdapterRegisterListener
import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager
import aero.panasonic.inflight.services.user.v2.ConflictItem
import aero.panasonic.inflight.services.user.v2.ConflictResolution
import aero.panasonic.inflight.services.user.v2.ConflictStrategy
import aero.panasonic.inflight.services.user.v2.Sync
import aero.panasonic.inflight.services.user.v2.SyncError
import aero.panasonic.inflight.services.user.v2.UserOperationException
import aero.panasonic.inflight.services.user.v2.common.NativeSyncController
import aero.panasonic.inflight.services.user.v2.common.SyncClientResult
import aero.panasonic.inflight.services.utils.Log

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process

import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the PREFERENCES adapter listener during construction, so adapter events can
 * arrive as soon as the constructor has run.
 */
class PreferencesController(context: Context) : IRemoteSyncAdapterRegisterListener, IPreferencesController {

    /**
     * Field name in native JSON replies that holds the remote side of a conflict, read by
     * getRemotePreferences.
     */
    private  val remoteSnapshotKey: String = "remote_snapshot"
    /**
     * Field name in native sync and resolve replies whose value is itself a JSON string that wraps
     * a "preferences" object.
     */
    private  val deltaKey: String = "delta"
    /**
     * Field name holding the SyncClientResult ordinal in native JSON replies.
     */
    private  val resultKey: String = "sync_client_result"
    /**
     * Top-level key for every native read and write, and the wrapper object name inside snapshots
     * and deltas.
     */
    private  val preferencesKey: String = "preferences"

    /**
     * Bundle keys that carry request parameters from the public methods to RequestHandler.
     */
    private  val keyField: String = "key"
    private  val valueKey: String = "value"
    private  val conflictItemKey: String = "conflict_item"
    private  val nativeController: NativeSyncController

    private val preferenceItem: PreferenceItem
    /**
     * The only listener; setting a new one replaces the previous one, and while it is null every
     * notification is dropped.
     */
    private var syncListener: Sync.SyncListener? = null
    /**
     * Starts at -1, so the thread check in init always passes on the constructing thread, because
     * Java thread ids are positive.
     */
    private  var threadId: Long = -1
    /**
     * The list built by the most recent processConflicts call, which notifySyncListener hands out
     * on ConflictPresent; it stays null until the first conflict is parsed.
     */
    private var conflictItems:List<PreferencesConflictItem>?=null



    /**
     * The policy that processConflicts reads; null behaves like DEVICE_MODE and passes the
     * conflicts to the listener.
     */
    private var conflictStrategy: ConflictStrategy? =null
    /**
     * Every listener callback is posted here, so callbacks arrive on the thread that built the
     * controller, or on the main thread if that thread has no Looper.
     */
    private lateinit var clientHandler: Handler
    private var handlerThread: RequestHandlerThread? = null

    /**
     * The order of steps matters: clientHandler must exist before any worker reply is posted, and
     * the three queued requests (init, optional seat registration, initial load) are handled in
     * that FIFO order on the worker.
     */
    init {
        Log.v(TAG, "Creating Ped controller")
        nativeController = NativeSyncController(context)
        preferenceItem = PreferenceItem()
        if (Thread.currentThread().id != threadId) {
            // Handler() binds to the current thread's Looper, which is only valid when one exists;
            // a plain background thread falls back to the main Looper.
            clientHandler = if(Looper.myLooper()!=null){
                Handler()
            }else{
                Handler(Looper.getMainLooper())
            }
            threadId = Thread.currentThread().id
        }
        RemoteSyncAdapterManager.getInstance()
            .setRemoteAdapterRegisteredListener(RemoteSyncAdapterManager.GroupName.PREFERENCES, this)

        // The thread's Looper may not be ready yet, so the requests below can be buffered in
        // pendingMessages until onLooperPrepared flushes them in order.
        handlerThread = RequestHandlerThread()
        handlerThread!!.start()

        nativeInit()
        // Asynchronous initial load: the reply reaches notifyListener on the worker, and the
        // values are applied later on clientHandler.
        handlerThread!!.getPreferences(preferencesKey)
    }

    /**
     * Shared outcome check for the synchronous setters. Only DBSuccess copies the requested value
     * into preferenceItem; every other code throws, so the local item never shows a value the
     * store rejected.
     */
    private fun handleResult(result: SyncClientResult, bundle: Bundle) {
        when (result) {
            SyncClientResult.DBSuccess -> applyBundle(bundle)
            SyncClientResult.DBError -> throw UserOperationException("InternalDBException")
            SyncClientResult.ConflictInProgress -> throw UserOperationException("StateIsInConflict")
            else -> throw UserOperationException("OperationUnsuccessful")
        }
    }

    /**
     * Only keys present in the JSON change the item, and absent keys keep their current values. A
     * JSONException part-way through (for example a brightness that cannot convert to int) leaves
     * the fields before it already applied.
     */
    @Throws(JSONException::class)
    private fun applyPreferences(preferences: JSONObject) {
        if (preferences.has("interactive_theme")) {
            val interactiveTheme = preferences.getString("interactive_theme")
            preferenceItem.setInteractiveTheme(interactiveTheme)

        }

        if (preferences.has("interactive_brightness")) {

            val brightness = preferences.getInt("interactive_brightness")
            preferenceItem.setInteractiveBrightness(brightness)
        }

        if (preferences.has("interactive_language")) {
            val language = preferences.getString("interactive_language")

            preferenceItem.setLanguage(language)
        }

        if (preferences.has("soundtrack_language")) {
            val soundtrackLang = preferences.getString("soundtrack_language")

            preferenceItem.setSoundtrackLanguage(soundtrackLang)
        }

        if (preferences.has("subtitle_language")) {
            val subtitleLang = preferences.getString("subtitle_language")
            preferenceItem.setSubtitleLanguage(subtitleLang)
        }

        if (preferences.has("parental_control_rating")) {
            val parentalControlRating = preferences.getString("parental_control_rating")

            preferenceItem.setParentalControlRating(parentalControlRating)
        }
        // The "genre" value is an object mapping each category to a string array, for example
        // {"movie":["Drama"]}, which becomes putGenre("movie", ["Drama"]).
        if (preferences.has("genre")) {
            val genres = preferences.getJSONObject("genre")
            for (key in genres.keys()) {
                val genreList = ArrayList<String>()
                val jsonArr = genres.getJSONArray(key)
                for (i in 0 until jsonArr.length()) {
                    genreList.add(jsonArr.getString(i))
                }
                // The monitor of this controller is held here only around putGenre; the other
                // setters in this method take no lock.
                synchronized(this) {
                    preferenceItem.putGenre(key, genreList)
                }

            }
        }
    }

    /**
     * Bundle counterpart of applyPreferences, used after a successful synchronous write; it
     * touches only the keys the setter placed in the bundle.
     */
    private fun applyBundle(bundle: Bundle) {
        if (bundle.containsKey("parental_control_rating")) {
            preferenceItem.setParentalControlRating(bundle.getString("parental_control_rating"))
        }

        if (bundle.containsKey("interactive_language")) {
            preferenceItem.setLanguage(bundle.getString("interactive_language"))
        }
        if (bundle.containsKey("interactive_brightness")) {
            preferenceItem.setInteractiveBrightness(bundle.getInt("interactive_brightness"))
        }
        if (bundle.containsKey("interactive_theme")) {
            preferenceItem.setInteractiveTheme(bundle.getString("interactive_theme"))
        }

        if (bundle.containsKey("subtitle_language")) {
            preferenceItem.setSubtitleLanguage(bundle.getString("subtitle_language"))
        }
        if (bundle.containsKey("soundtrack_language")) {
            preferenceItem.setSoundtrackLanguage(bundle.getString("soundtrack_language"))
        }
        if (bundle.containsKey("genre")) {
            // Unchecked cast; it relies on setGenres having stored a HashMap under "genre".
            preferenceItem.setGenres(bundle.getSerializable("genre") as HashMap<String, List<String>>)
        }
    }

    /**
     * The interface allows null, but the non-null assertion throws NullPointerException before
     * anything is written.
     */
    override fun setInteractiveBrightness(brightness: Int?) {
        writeInteractiveBrightness(brightness!!)
    }

    /**
     * The value goes to the store as {"interactive_brightness": n} under the "preferences" key,
     * and it reaches the local item only through handleResult.
     */
    private fun writeInteractiveBrightness(brightness: Int) {
        val bundle = Bundle()
        bundle.putInt("interactive_brightness", brightness)

        val jsonObject = JSONObject()
        jsonObject.put("interactive_brightness", brightness)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)
    }

    /**
     * A malformed element is logged and skipped, so the returned list can be shorter than the
     * input array. Each item gets this controller as its first argument.
     */
    private fun parseConflictItems(conflicts: JSONArray): List<PreferencesConflictItem> {
        val items = mutableListOf<PreferencesConflictItem>()
        Log.v(TAG, "getPedPreferencesConflictItem() $conflicts")
        for (i in 0 until conflicts.length()) {
            try {
                val jsonobject = conflicts.getJSONObject(i)

                val pedConflictItem = PreferencesConflictItem(this, jsonobject)
                items.add(pedConflictItem)
            } catch (e: JSONException) {
                Log.exception(e)
            }

        }
        return items
    }

    /**
     * Builds a full genre map for the three categories movie, tvseries and album. A category
     * missing from the JSON keeps a copy of its current list. Example: the input
     * {"movie":["Drama"]}, with the current tvseries set to ["News"], gives
     * {"movie":["Drama"],"tvseries":["News"]}. Other category names are not carried over, and a
     * null input gives an empty map.
     */
    private fun parseGenres(preferences: JSONObject?): Map<String, List<String>> {
        val genreSelection = mutableMapOf<String, List<String>>()
        if (preferences != null) {
            if (preferences.has("movie")) {
                // getJSONArray throws JSONException when the value is not an array; the exception
                // leaves this method and reaches the catch in synchronize.
                val movieArray = preferences.getJSONArray("movie")
                val genreList = mutableListOf<String>()
                for (i in 0 until movieArray.length()) {
                    genreList.add(movieArray.getString(i))
                }
                Log.v(TAG, "getGenreFromPreferencesJson $genreList")
                genreSelection["movie"] = genreList;
            } else {
                if (preferenceItem.getGenres()["movie"] != null) {
                    genreSelection["movie"] = ArrayList(preferenceItem.getGenres()["movie"] as List<String>)
                }
            }
            if (preferences.has("tvseries")) {
                val tvseriesArr = preferences.getJSONArray("tvseries")
                val genreList = mutableListOf<String>()
                for (i in 0 until tvseriesArr.length()) {
                    genreList.add(tvseriesArr.getString(i))
                }
                Log.v(TAG, "getGenreFromPreferencesJson $genreList")
                genreSelection["tvseries"] = genreList;
            } else {
                if (preferenceItem.getGenres()["tvseries"] != null) {
                    genreSelection["tvseries"] = ArrayList(preferenceItem.getGenres()["tvseries"] as List<String>)
                }
            }
            if (preferences.has("album")) {
                val albumArr = preferences.getJSONArray("album")
                val genreList = mutableListOf<String>()
                for (i in 0 until albumArr.length()) {
                    genreList.add(albumArr.getString(i))
                }
                Log.v(TAG, "getGenreFromPreferencesJson $genreList")
                genreSelection["album"] = genreList;
            } else {
                if (preferenceItem.getGenres()["album"] != null) {
                    genreSelection["album"] = ArrayList(preferenceItem.getGenres()["album"] as List<String>)
                }
            }
        }

        return genreSelection
    }

    /**
     * Posts onConflict onto clientHandler, so it returns before the listener runs; nothing is
     * posted while no listener is set.
     */
    private fun  notifyConflict(conflictList : List<ConflictItem>){
        syncListener?.let {
            val items = conflictList
            clientHandler.post(object : Runnable {
                override fun run() {
                    syncListener!!.onConflict(items)
                }
            })
        }
    }
    /**
     * Runs on whatever thread calls it; in notifyListener that is clientHandler, because the call
     * sits inside the posted runnable.
     */
    private fun  notifyClientListeners(){
        syncListener?.let {
            it.onUserDataChanged()
        }
    }
    /**
     * Handles the reply to the initial MsgGetValue on the worker thread. A null, empty or "null"
     * (any case) RESPONSE is ignored. When the JSON has a "preferences" object, that object is
     * unwrapped; otherwise the root itself is treated as the preference fields.
     */
    private fun notifyListener(bundle: Bundle?) {
        Log.v(TAG, "NotifyListener: $bundle")
        bundle?.let {
            try {
                val result = it.getString("RESPONSE")
                result?.let {
                    if (it.isNotEmpty() && !it.equals("null",true)) {
                        val root = JSONObject(it)
                        var preferences = root
                        if (root.has(preferencesKey)) {
                            preferences = root.getJSONObject(preferencesKey)
                        }

                        val update = preferences
                        // Parsing happens on the worker thread, but applying and notifying are
                        // posted to clientHandler; a JSONException there is logged and
                        // onUserDataChanged is not called.
                        clientHandler.post(object : Runnable {
                            override fun run() {
                                try {
                                    Log.v(TAG, "applyUpdate() $update")
                                    applyPreferences(update)
                                    notifyClientListeners()
                                } catch (e: JSONException) {
                                    Log.e(TAG, "JSONException while applying updates: ${e}.message")
                                }
                            }
                        })
                    }
                }
            } catch (e: JSONException) {
                // Catches only parse errors thrown on the worker thread itself; errors inside the
                // posted runnable are handled by the inner catch.
                Log.e(TAG, "JSONException while applying updates: ${e}.message")
            }
        }
    }
    /**
     * Turns a native result code into one listener callback on clientHandler. ConflictPresent
     * passes the last parsed conflictItems. AuthError, Unknown and ConflictInProgress produce no
     * callback. An exception thrown by the listener is logged and not rethrown.
     */
    private fun notifySyncListener(result: SyncClientResult) {
        Log.e(TAG,"notifyListener with SyncClientResult: "+result)
        try {
                syncListener?.let {
                    clientHandler.post(object : Runnable {
                        override fun run() {
                            try {

                                // The listener is read again when the runnable runs, so a listener
                                // set after posting but before running gets the callback.
                                syncListener?.let {
                                    when (result) {
                                        SyncClientResult.DBError, SyncClientResult.InternalError -> it.onSyncFailed(SyncError.INTERNAL_ERROR)
                                        SyncClientResult.ConflictError -> it.onSyncFailed(SyncError.ERROR_SYNC_ERROR)
                                        SyncClientResult.InvalidNodeStage -> it.onSyncFailed(SyncError.INTERNAL_ERROR)
                                        SyncClientResult.ConflictNotFound ->
                                            it.onSyncFailed(SyncError.CONFLICT_NOT_FOUND)
                                        SyncClientResult.BadRequest ->
                                            it.onSyncFailed(SyncError.BAD_REQUEST)
                                        SyncClientResult.SyncInProgress -> it.onSyncFailed(SyncError.ERROR_SYNC_IN_PROGRESS)
                                        SyncClientResult.ConflictResolutionNeeded -> it.onSyncFailed(SyncError.CONFLICT_RESOLUTION_NEEDED)
                                        SyncClientResult.ConflictPresent ->it.onConflict(conflictItems)
                                        // The finish time is when the runnable runs on
                                        // clientHandler, not when the native call returned.
                                        SyncClientResult.DBSuccess -> it.onSyncFinished(Date())
                                        SyncClientResult.AuthError -> {}
                                        SyncClientResult.Unknown -> {}
                                        SyncClientResult.ConflictInProgress -> {}
                                    }
                                }

                            } catch (ex: Exception) {
                                Log.e(TAG, "error while notifying: ${ex.message}")
                                Log.exception(ex)
                            }
                        }
                    })
                }
        } catch (ex: Exception) {
            Log.exception(ex)
        }
    }
    /**
     * Called on the worker thread after a successful sync or resolve; only the "preferences"
     * object inside the delta is applied, and the listener is not told about data changes from
     * here.
     */
    private fun processDeltaSnapshot(deltaSnapshot: String?) {
        Log.v(TAG, "Delta snapshot received: $deltaSnapshot")
        deltaSnapshot?.let {
            try {
                val jsonObject = JSONObject(it)
                if (jsonObject.has(preferencesKey)) {
                    val delta = jsonObject.getJSONObject(preferencesKey)
                    applyPreferences(delta)
                }
            } catch (e: JSONException) {
                Log.e(TAG, "Delta snapshot error received: $deltaSnapshot")
            }
        }
    }

    /**
     * Queues MsgInit first so the native controller is initialised before any seat registration
     * queued below, since the worker handles messages in FIFO order.
     */
    private fun nativeInit() {
        handlerThread?.nativeInit()

        // Covers seat adapters registered before this controller subscribed; later ones arrive
        // through onAdapterRegistered.
        RemoteSyncAdapterManager.getInstance().getAdapter(RemoteSyncAdapterManager.GroupName.PREFERENCES)?.let {
            if (it.isEmpty()) {
                return
            }
            for (type in it.keys) {
                if (type == RemoteSyncAdapterManager.Type.SEAT) {
                    handlerThread?.let {
                        Log.v(TAG, "registerSeatAdapterOptions()")
                        it.registerAdapterOptions()
                    }

                }
            }
        }

    }
    /**
     * Each genre getter returns a new list copy, so the caller cannot change the stored genres; a
     * missing category gives an empty list.
     */
    override fun getAlbumGenreReferenceList(): List<String> {
            return  if(preferenceItem.getGenres().containsKey("album")){
                ArrayList(preferenceItem.getGenres().get("album")!!)
            }else{
                ArrayList()
            }
        }
    override fun getMovieGenreReferenceList(): List<String> {
            return  if(preferenceItem.getGenres().containsKey("movie")){
                ArrayList(preferenceItem.getGenres().get("movie")!!)
            }else{
                ArrayList()
            }
        }
    override fun getTvSeriesGenreReferenceList(): List<String> {
            return  if(preferenceItem.getGenres().containsKey("tvseries")){
                ArrayList(preferenceItem.getGenres().get("tvseries")!!)
            }else{
                ArrayList()
            }
        }

    /**
     * Returns the live item, so later applied updates show through this same reference.
     */
    override fun getPreferences(): PreferenceItem? {
        return preferenceItem
    }

    /**
     * Synchronous native read on the caller's thread. Only a DBSuccess reply with a remote
     * snapshot fills the result; any other code, a missing field or any exception gives an empty
     * PreferenceItem.
     */
    override fun getRemotePreferences(conflictJsonItem: String): PreferenceItem? {
        var remoteItems = PreferenceItem()
        try {
            val response = nativeController.seatAdapterGetConflictSnapshots(conflictJsonItem)
            val jsonObject = JSONObject(response)
            if (jsonObject.has(resultKey)) {

                Log.v(TAG, "sync result code: " + jsonObject.getInt(resultKey))
                // The result is found by ordinal, so the native side and the order of
                // SyncClientResult must match; an out-of-range index throws
                // ArrayIndexOutOfBoundsException, which the catch below handles.
                val result = SyncClientResult.values()[jsonObject.getInt(resultKey)]
                when (result) {

                    SyncClientResult.DBSuccess -> {
                        if (jsonObject.has(remoteSnapshotKey)) {

                            val preferenceString =jsonObject.getString(remoteSnapshotKey)
                            remoteItems  = parseSnapshot(preferenceString)

                            Log.v(TAG, "remoteSnapshot() $remoteItems")
                        }
                    }
                    else -> {}
                }
            }
        } catch (exception: Exception) {
            Log.exception(exception)
        }
        return remoteItems
    }

    /**
     * Seat registration is queued on the worker instead of called directly, so it stays ordered
     * after the MsgInit queued in the constructor.
     */
    override fun onAdapterRegistered(type: RemoteSyncAdapterManager.Type, group: Int, remoteSyncAdapter: IRemoteSyncAdapter) {
        if (type == RemoteSyncAdapterManager.Type.SEAT) {
            handlerThread?.let {
                Log.v(TAG, "registerSeatAdapterOptions()")
                it.registerAdapterOptions()
            }
        }
    }

    override fun onAdapterUnregistered(type: RemoteSyncAdapterManager.Type?, group: Int, adapter: IRemoteSyncAdapter?) {
        // unregister if it was a seat adapter
        if (type == null) {
            return
        }
        if (type == RemoteSyncAdapterManager.Type.SEAT) {
            // Unlike registration, unregistering calls the native controller directly on the
            // thread that delivered the event.
            nativeController.unregisterSeatAdapterOption()
        }
    }


    /**
     * Sends the chosen side's value for the conflicting key to the worker, where
     * MsgResolveConflicts resolves it in the store and reports the outcome through
     * notifySyncListener. The item must be a PreferencesConflictItem, or the cast throws
     * ClassCastException. The value is the field's toString(), or null if that side has no value.
     */
    override fun resolveConflict(conflictItem: ConflictItem, resolution: ConflictResolution) {
        val bundle = Bundle()
        when(resolution){


            ConflictResolution.LOCAL_CONFLICT -> {

                val localConflictItem = conflictItem as PreferencesConflictItem
                bundle.putString(conflictItemKey, localConflictItem.conflictingKey)
                bundle.putString(valueKey,localConflictItem.localPreferences.getField(localConflictItem.conflictingKey)?.toString() )
                handlerThread?.resolveConflicts(bundle)
            }
            ConflictResolution.REMOTE_CONFLICT -> {
                val remoteConflictItem = conflictItem as PreferencesConflictItem
                bundle.putString(conflictItemKey, remoteConflictItem.conflictingKey)
                bundle.putString(valueKey,remoteConflictItem.remotePreferences.getField(remoteConflictItem.conflictingKey)?.toString() )
                handlerThread?.resolveConflicts(bundle)
            }
            // The whole-list strategies are handled through setConflictStrategy and
            // processConflicts, not by per-item resolution.
            ConflictResolution.DEVICE_MODE -> throw UnsupportedOperationException("Unsupported Operation exception")
            ConflictResolution.SYSTEM_MODE -> throw UnsupportedOperationException("Unsupported Operation exception")
        }
    }

    override fun setConflictStrategy(strategy: ConflictStrategy) {
        conflictStrategy = strategy
    }

    /**
     * The map must be a java.util.HashMap at runtime for the cast to succeed. It is written as
     * {"genre":{category:[...]}}, for example {"genre":{"movie":["Drama","Comedy"]}}, and on
     * DBSuccess the whole genre map on the item is replaced with it.
     */
    override fun setGenres(favoriteGenres: Map<String, List<String>>) {
        val bundle = Bundle()
        bundle.putSerializable("genre", favoriteGenres as HashMap)

        Log.v(TAG,"setGenres "+ toJson("genre", favoriteGenres))
        val result = nativeController.seatAdapterSetKeyValue(preferencesKey,
            toJson("genre", favoriteGenres))
        handleResult(result, bundle)
    }

    /**
     * The string setters below follow the same pattern: one key is written synchronously, and the
     * local field changes only on DBSuccess, otherwise UserOperationException is thrown.
     */
    override fun setInteractiveTheme(theme: String) {
        val bundle = Bundle()
        bundle.putString("interactive_theme", theme)

        val jsonObject = JSONObject()
        jsonObject.put("interactive_theme", theme)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)
    }

    override fun setLanguage(iso: String) {
        val bundle = Bundle()
        bundle.putString("interactive_language", iso)


        val jsonObject = JSONObject()
        jsonObject.put("interactive_language", iso)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)
    }

    override fun setParentalControlRating(rating: String) {
        val bundle = Bundle()
        bundle.putString("parental_control_rating", rating)

        val jsonObject = JSONObject()
        jsonObject.put("parental_control_rating", rating)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)

    }

    override fun setSoundtrackLanguage(iso: String) {
        val bundle = Bundle()
        bundle.putString("soundtrack_language", iso)


        val jsonObject = JSONObject()
        jsonObject.put("soundtrack_language", iso)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)
    }

    override fun setSubtitleLanguage(iso: String) {
        val bundle = Bundle()
        bundle.putString("subtitle_language", iso)


        val jsonObject = JSONObject()
        jsonObject.put("subtitle_language", iso)
        val result =
            nativeController.seatAdapterSetKeyValue(preferencesKey, jsonObject.toString())
        handleResult(result, bundle)
    }

    /**
     * Replaces any previous listener; callbacks that are already posted read the field when they
     * run.
     */
    override fun setSyncListener(syncListener: Sync.SyncListener) {
        this.syncListener = syncListener
    }

    /**
     * Runs entirely on the caller's thread, unlike MsgSync. When the store already holds
     * conflicts, no sync is attempted and only conflict handling runs. Otherwise the delta from
     * the sync reply is applied field by field and onUserDataChanged is called directly, even when
     * the delta is empty.
     */
    override fun synchronize() {
        if (nativeController.seatAdapterHasConflicts()) {
            processConflicts(nativeController.seatAdapterGetConflicts())
        } else {
            // The result code in this reply is not inspected; only the delta field is read.
            val response = nativeController.seatAdapterSync()
            try {
                val json = JSONObject(response)
                var deltaObj = JSONObject()
                // optString returns an empty string when the field is absent, so a reply with no
                // delta leaves deltaObj empty and changes no field.
                if(json.optString(deltaKey).isNotEmpty()) {
                    Log.v(TAG, "updatePreferenceItem: ${json.optString(deltaKey)}")
                    val preferences = JSONObject(json.getString(deltaKey))
                    // A delta without a "preferences" object throws here, which skips every field
                    // update and the onUserDataChanged call below.
                    deltaObj = preferences.getJSONObject(preferencesKey)
                }

                if (deltaObj.has("parental_control_rating")) {
                    preferenceItem.setParentalControlRating(deltaObj.getString("parental_control_rating"))
                    Log.v(TAG,preferenceItem.getParentalControlRating())
                }
                if (deltaObj.has("interactive_language")) {
                    preferenceItem.setLanguage(deltaObj.getString("interactive_language"))
                    Log.v(TAG,preferenceItem.getLanguage())

                }
                if (deltaObj.has("interactive_brightness")) {
                    preferenceItem.setInteractiveBrightness(deltaObj.getInt("interactive_brightness"))
                    Log.v(TAG,preferenceItem.getInteractiveBrightness().toString())

                }
                if (deltaObj.has("interactive_theme")) {
                    preferenceItem.setInteractiveTheme(deltaObj.getString("interactive_theme"))
                    Log.v(TAG,preferenceItem.getInteractiveTheme())

                }
                if (deltaObj.has("subtitle_language")) {
                    preferenceItem.setSubtitleLanguage(deltaObj.getString("subtitle_language"))
                    Log.v(TAG,preferenceItem.getSubtitleLanguage())

                }
                if (deltaObj.has("soundtrack_language")) {
                    preferenceItem.setSoundtrackLanguage(deltaObj.getString("soundtrack_language"))
                    Log.v(TAG,preferenceItem.getSoundtrackLanguage())

                }
                if (deltaObj.has("genre")) {
                    val genre = deltaObj.getJSONObject("genre")
                    // parseGenres keeps the current movie, tvseries and album lists for categories
                    // missing from the delta, so a partial genre delta does not clear the others.
                    preferenceItem.setGenres(parseGenres(genre))
                    Log.v(TAG,preferenceItem.getGenres().entries.toString())

                }

                // Called directly on the thread that ran synchronize, not posted to clientHandler
                // as the worker-path notifications are.
                syncListener?.onUserDataChanged()

            } catch (e: JSONException) {
                Log.exception(e)
                Log.e(TAG,e.message )
            }
        }
    }

    /**
     * Stores the parsed list in conflictItems before acting on it. SYSTEM_MODE resolves every item
     * by timestamp without telling the listener; DEVICE_MODE or no strategy passes the list to
     * onConflict. A malformed array makes the JSONArray constructor throw, and this method does
     * not catch that.
     */
    private  fun processConflicts(result:String?){
        result?.let {
            conflictItems = parseConflictItems(JSONArray(it))
            conflictStrategy?.let {strategy  ->
                when(strategy){
                    ConflictStrategy.SYSTEM_MODE -> {
                        resolveByTimestamp(conflictItems as List<PreferencesConflictItem>)

                    }
                    ConflictStrategy.DEVICE_MODE -> {
                        notifyConflict(conflictItems as List<ConflictItem>)

                    }
                }
            } ?: kotlin.run {
                notifyConflict(conflictItems as List<ConflictItem>)
            }

        }
    }

    /**
     * Returns an empty PreferenceItem when the snapshot has no "preferences" object or is not
     * valid JSON, so the caller always receives an object.
     */
    private fun parseSnapshot(preferences: String): PreferenceItem {
        Log.v(TAG,"processRemoteSnapshot() $preferences")
        var newItems = PreferenceItem()
        try {
            val jsonObject = JSONObject(preferences)
            if (jsonObject.has(preferencesKey)) {
                newItems = PreferenceItem(jsonObject.getJSONObject(preferencesKey))
            }
        } catch (e: JSONException) {
            Log.e(TAG,"processRemoteSnapshot() $preferences")

        }
        return newItems
    }

    /**
     * Background-priority worker that serialises native calls. Every request becomes a Message
     * whose what is a MessageId ordinal. The request methods and onLooperPrepared share the thread
     * object's monitor, so a message is either sent directly or buffered, and buffered ones are
     * flushed ahead of any sent later.
     */
    inner class RequestHandlerThread() : HandlerThread(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND) {

        private var handler: Handler? = null
        /**
         * Holds messages created before the Looper exists; it is emptied once in onLooperPrepared.
         */
        private val  pendingMessages = mutableListOf<Message>()

        /**
         * Drops queued requests of every MessageId type but does not stop the thread; a message
         * already being handled finishes.
         */
        fun cleanup() {
            handler?.run {
                removeMessages(MessageId.MsgRegisterSeatAdapterOptions.ordinal)
                removeMessages(MessageId.MsgSync.ordinal)
                removeMessages(MessageId.MsgResolveConflicts.ordinal)
                removeMessages(MessageId.MsgGetValue.ordinal)
                removeMessages(MessageId.MsgInit.ordinal)
            }
        }

        /**
         * The key is carried in the message data under keyField and read back in the MsgGetValue
         * branch.
         */
        @Synchronized
        fun getPreferences(key: String) {
            val msg = Message()
            msg.what = MessageId.MsgGetValue.ordinal
            val bundle = Bundle()
            bundle.putString(keyField, key)
            msg.data = bundle

            handler?.let { handler  ->
                handler.sendMessage(msg)
            } ?: kotlin.run {
                pendingMessages.add(msg)
            }
        }

        @Synchronized
        fun nativeInit() {
            val msg = Message()
            msg.what = MessageId.MsgInit.ordinal

            handler?.let {
                it.sendMessage(msg)
            } ?: kotlin.run {
                pendingMessages.add(msg)
            }
        }

        /**
         * Runs on the worker thread once its Looper exists. It creates the handler and sends the
         * buffered messages in insertion order, all while holding the lock, so no request method
         * can send ahead of the backlog.
         */
        @Synchronized
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            handler = RequestHandler(looper)
            val pendingMessages = pendingMessages
            Log.v(TAG,"onLooperPrepared().. "+handler+": MessageQueue size: "+pendingMessages.size)
            while(pendingMessages.isNotEmpty()) {
                handler?.let {
                    it.sendMessage(pendingMessages.removeAt(0))
                }

            }
        }

        @Synchronized
        fun registerAdapterOptions() {
            val msg = Message()
            msg.what = MessageId.MsgRegisterSeatAdapterOptions.ordinal

            handler?.let {
                it.sendMessage(msg)
            } ?: kotlin.run {
                pendingMessages.add(msg)
            }
        }

        /**
         * The bundle must carry conflictItemKey and valueKey, as resolveConflict builds it.
         */
        @Synchronized
        fun resolveConflicts( bundle : Bundle){
            val msg = Message()
            msg.what = MessageId.MsgResolveConflicts.ordinal
            msg.data = bundle
            handler?.let {
                it.sendMessage(msg)
            } ?: kotlin.run {
                pendingMessages.add(msg)
            }
        }

        @Synchronized
        fun sync() {
            val msg = Message()
            msg.what = MessageId.MsgSync.ordinal
            handler?.let {
                it.sendMessage(msg)
            } ?: kotlin.run {
                pendingMessages.add(msg)
            }
        }
    }

    /**
     * Runs every request on the worker thread and maps each MessageId to a native call; replies
     * reach the client only through notifyListener or notifySyncListener, which post to
     * clientHandler.
     */
    inner class RequestHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            msg?.let {msg->
                Log.v(TAG,"handleMessage() $msg")
                // Turns the ordinal back into a MessageId; a what value outside the enum throws
                // ArrayIndexOutOfBoundsException.
                val id = MessageId.values()[msg.what]
                val data = msg.data
                when (id) {
                    MessageId.MsgInit -> {
                        Log.v(TAG,"handleMessage() $msg")
                        nativeController.init(
                            RemoteSyncAdapterManager.GroupName.PREFERENCES,
                            RemoteSyncAdapterManager.GroupName.PREFERENCES.name.lowercase()
                        )
                    }
                    MessageId.MsgGetValue -> {
                        val key = data.getString(keyField)
                        // The reply string is wrapped as "RESPONSE" because notifyListener reads
                        // it under that name.
                        val result = nativeController.seatAdapterGet(key)
                        val bundle = Bundle().apply {
                            putString("RESPONSE", result)
                        }
                        notifyListener(bundle)
                    }
                    MessageId.MsgRegisterSeatAdapterOptions -> {
                        Log.v(TAG,"registerSeatAdapterOptions()")
                        nativeController.registerSeatAdapterOption()
                    }
                    MessageId.MsgResolveConflicts -> {

                        try {

                            // Both the key and the value can be null if the bundle lacks them;
                            // they go to the native call as they are.
                            val result =
                                nativeController.seatAdapterResolveConflict(data.getString(conflictItemKey), data.getString(valueKey))
                            val jsonObject = JSONObject(result)

                            // A reply without a result code is ignored: the listener hears
                            // nothing.
                            if (jsonObject.has(resultKey)) {

                                Log.v(TAG, "sync result code: " + jsonObject.getInt(resultKey))
                                // An out-of-range ordinal throws ArrayIndexOutOfBoundsException,
                                // which the JSONException catch here does not handle.
                                val result = SyncClientResult.values()[jsonObject.getInt(resultKey)]
                                when (result) {
                                    SyncClientResult.DBSuccess -> {
                                        // The delta is applied before notifySyncListener posts
                                        // onSyncFinished, so the listener sees the updated item.
                                        if (jsonObject.has(deltaKey)) {

                                            processDeltaSnapshot(jsonObject.getString(deltaKey))

                                        }
                                        notifySyncListener(result)
                                    }

                                    else -> {
                                        notifySyncListener(result)
                                    }
                                }
                            }
                        } catch (exception: JSONException) {
                            Log.exception(exception)
                        }
                    }
                    MessageId.MsgSync -> {
                        try {
                            val result = nativeController.seatAdapterSync()
                            val jsonObject = JSONObject(result)
                            Log.v(TAG, "sync result code: $jsonObject")

                            if (jsonObject.has(resultKey)) {

                                Log.v(TAG, "sync result code: " + jsonObject.getInt(resultKey))
                                val result = SyncClientResult.values()[jsonObject.getInt(resultKey)]
                                when (result) {

                                    SyncClientResult.DBSuccess -> {
                                        if (jsonObject.has(deltaKey)) {
                                            processDeltaSnapshot(jsonObject.getString(deltaKey))
                                        }
                                        notifySyncListener(result)
                                    }

                                    // A conflict reply leads to a second native call to fetch the
                                    // conflicts; the listener gets onConflict or an automatic
                                    // resolution instead of a failure callback.
                                    SyncClientResult.ConflictPresent -> {
                                        processConflicts(nativeController.seatAdapterGetConflicts())
                                    }
                                    else -> {
                                        notifySyncListener(result)
                                    }
                                }
                            }
                        } catch (exception: JSONException) {
                            Log.exception(exception)
                        }
                    }
                }
            }
        }
    }
    companion object{
        private val TAG = PreferencesController::class.java.simpleName
        /**
         * Per item: the local side wins only if its timestamp is strictly later, so equal
         * timestamps choose REMOTE_CONFLICT. Both timestamps must be non-null, or the non-null
         * assertions throw NullPointerException and stop the loop at that item.
         */
        private fun resolveByTimestamp(conflictItems: List<PreferencesConflictItem>) {
            conflictItems.forEach { pedConflictItem ->
                val resolveConflict = if (pedConflictItem.getLocalTimestamp()?.compareTo(pedConflictItem.getRemoteTimestamp()!!)!! > 0) {
                    ConflictResolution.LOCAL_CONFLICT
                } else {
                    ConflictResolution.REMOTE_CONFLICT
                }
                pedConflictItem.resolveConflict(resolveConflict)

            }
        }
        /**
         * Wraps a category-to-list map as {key:{category:[...]}}; the loop variable shadows the
         * parameter key only inside the loop, so the outer put uses the parameter.
         */
        private  fun toJson(key: String, t: Map<String, List<String>>): String {
            val rootObject = JSONObject()
            val json = JSONObject()
            for ((key, value) in t) {

                val jsonArray = JSONArray()
                for (genre in value) {
                    jsonArray.put(genre)
                }
                json.put(key, jsonArray)
            }
            rootObject.put(key, json)
            Log.v(TAG,"getGenrePreferencesJson $rootObject")

            return rootObject.toString()
        }
    }
    /**
     * Ordinals are the Message.what values; sender and handler both use ordinal, so adding or
     * reordering entries changes every code and must be done in both places together.
     */
    enum class MessageId {
        MsgRegisterSeatAdapterOptions,
        MsgSync,
        MsgResolveConflicts,
        MsgGetValue,
        MsgInit
    }
}

package app.callbacks

import android.app.Activity
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import app.reader.ReadersManager
import reader.EBookLinkListener
import app.analytics2.EventsManager
import app.catalog.criteria.Criteria
import app.core.managers.ManagerRegistry
import app.cover.CoverCache
import app.crypto.StringEncryptor
import app.historic.ItemDeleter
import app.jobs.RequestManager
import app.log.GlobalLogger
import app.request.CatalogManager
import app.state.StateManager
import app.util.LocalFilesHelper
import auth.AuthenticationManager
import com.tornemex.adr.ADRManager
import com.tornemex.paxsdk.APXDownloadListener
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMediaCategory
import com.tornemex.paxsdk.model.APXReaderType
import com.tornemex.paxsdk.model.APXVisual
import com.tornemex.paxsdk.model.ItemGroup
import download.DownloadManager2
import repository.ItemCache
import repository.RepositoryPool
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

/**
 * Central controller of the Adaptive PAX SDK.
 *
 * Owns the PAX setup parameters, local catalogue repositories, downloads, readers and
 * authentication flow. Heavy or blocking work is delegated to the internal executors
 * and typed callback wrappers.
 */
class ApxManager {
    /**
     * Logging is on from construction, so messages before configure are written. configure then
     * replaces this flag with the verbose setting.
     */
    init {
        GlobalLogger.getInstance().setEnabled(true)
        GlobalLogger.info("APXManager", "Initializing Adaptive PAX Manager")
    }

    /** Shared request/session state used by all managers. */
    internal val sessionState = RequestManager()
    /** Authentication and token lifecycle manager. */
    private val authManager = AuthenticationManager(sessionState)
    /** Catalogue synchronization manager. */
    private val itemsManager = CatalogManager(sessionState)
    /** Manager of the download listeners. */
    private val libraryManager = StateManager(sessionState)
    /** PAX download manager. */
    private val downloadManager = DownloadManager2(sessionState, libraryManager)
    /** Deletes local content. */
    private val downloadQueue = ItemDeleter(sessionState, libraryManager)
    /** Cover cache/loading service. */
    private val contentLoader = CoverCache(sessionState)
    /** Events manager, initialized with the internal repository during setup. */
    private val repositoryInitializer = EventsManager(sessionState)
    /** Reader manager, recreated on demand when an item is opened. */
    private var readerController: ReadersManager? = ReadersManager(sessionState, libraryManager, repositoryInitializer)
    /** Manager registry built from the download, delete and events managers. */
    private val apiService = ManagerRegistry(sessionState, downloadManager, downloadQueue, repositoryInitializer)

    /**
     * Creates an encryptor keyed with the encryption key of the current setup parameters.
     */
    private fun buildCredentials(): StringEncryptor {
        val encryptor = StringEncryptor()
        // This requires configure to have stored the parameters. Without them the !! throws
        // NullPointerException.
        val encryptionKey = sessionState.response!!.encryptionKey
        encryptor.setKey(encryptionKey)
        return encryptor
    }

    /**
     * Returns the external repository of the pool, logging an error first when the
     * repository pool has not been configured.
     */
    private val repository: ItemCache
        get() {
            // Missing repositories are only logged. A null external repository still makes the !!
            // below throw NullPointerException.
            if (RepositoryPool.instance.internalRepository == null ||
                RepositoryPool.instance.externalRepository == null) {
                GlobalLogger.error(
                        "RepositoriesPool",
                        "You need to configure the Repository Pool before use it")
            }
            return RepositoryPool.instance.externalRepository!!
        }

    /** Drops the reader manager; openReader creates a new one when an item is opened next. */
    fun release() {
        readerController = null
    }

    companion object {
        /** Single-process PAX manager instance backing all `@JvmStatic` APIs. */
        val instance: ApxManager = ApxManager()

        /**
         * Current PAX setup parameters.
         */
        internal val setupParameter: SetupParameters?
            get() = instance.sessionState.response

        /**
         * Adds a progress listener for an item download.
         *
         * @param item item whose download should be observed.
         * @param mediaCategory PAX media category identifier.
         * @param listener callback target notified by [StateManager].
         */
        @JvmStatic
        fun addItemListener(item: APXItem, mediaCategory: String, listener: DownloadListener2) {
            // This only registers the listener under the item's uuid and category. It does not
            // start a download.
            instance.libraryManager.addListener(item.uuid, mediaCategory, listener)
        }

        /**
         * Returns the stored download state of an item.
         *
         * @param item item to inspect.
         * @param mediaCategory PAX media category identifier.
         */
        @JvmStatic
        @WorkerThread
        fun getDownloadStateSync(
                item: APXItem,
                mediaCategory: String
        ): APXItem.APXDownloadState {
            return instance.repository.getDownloadState(item.uuid, mediaCategory)
        }

        /**
         * Checks whether the reader controller supports the given reader type.
         *
         * @param readerType requested reader type.
         * @return `false` when there is no reader controller.
         */
        @JvmStatic
        fun isReaderSupported(readerType: APXReaderType): Boolean {
            // The == true comparison turns a null controller into false.
            return instance.readerController?.supportsReader(readerType) == true
        }

        /** @return whether the user is logged in. */
        @JvmStatic
        fun isLoggedIn(): Boolean {
            return instance.authManager.isReady
        }

        /**
         * Refreshes catalogue content.
         *
         * @param success invoked after a successful refresh.
         * @param failure invoked with a PAX error when refresh fails.
         */
        @JvmStatic
        fun initialize(success: () -> Unit, failure: (PaxError) -> Unit) {
            instance.itemsManager.refreshCatalog(null, success, failure)
        }

        /** Removes a download listener registered by [addItemListener]. */
        @JvmStatic
        fun removeItemListener(
                item: APXItem,
                mediaCategory: String,
                listener: DownloadListener2
        ) {
            // This removes a listener under the item's uuid and category, using the same values
            // given to addItemListener.
            instance.libraryManager.removeListener(
                item.uuid,
                mediaCategory,
                listener
            )
        }

        /** Cancels an active download previously started through [startDownload]. */
        @JvmStatic
        fun cancelDownload(item: APXItem) {
            // Cancelling always targets the MAIN category.
            instance.downloadManager.cancelDownload(item, APXMediaCategory.MAIN.category)
        }

        /** Pauses an active download of the main-content category. */
        @JvmStatic
        fun pauseDownload(item: APXItem) {
            instance.downloadManager.pauseDownload(item, APXMediaCategory.MAIN.category)
        }

        /** Whether the SDK holds a logged-in session (EBookSdkFacade.isOffline logs in when it does not). */
        @JvmStatic
        fun isOnline(): Boolean = instance.authManager.isReady

        /** Deletes an item from the default main-content category. */
        @JvmStatic
        fun deleteItem(item: APXItem) {
            // This deletes the item from the MAIN category and passes no completion callback.
            removeItem(item, APXMediaCategory.MAIN.category, null)
        }

        /**
         * Loads the items of a category from the external repository.
         *
         * @param category PAX media category identifier.
         * @param success callback with the matching items.
         */
        @JvmStatic
        fun loadCategory(category: String, success: (List<APXItem>) -> Unit) {
            instance.repository.loadCategoryItems(category, success)
        }

        /** The items downloaded for reading: [loadCategory] using [APXMediaCategory.MAIN]. */
        @JvmStatic
        fun fetchDownloadedItems(success: (List<APXItem>) -> Unit) {
            loadCategory(APXMediaCategory.MAIN.category, success)
        }

        /**
         * Loads the current user's library items (every item of the catalogue, readable now).
         *
         * @param success callback with the library items, or an empty list when setup is incomplete.
         */
        @JvmStatic
        fun fetchPurchasedItems(success: (List<APXItem>) -> Unit) {
            val urlText = instance.sessionState.urlText
            // With no urlText, success runs at once on the calling thread with an empty list, and
            // the repository is not touched.
            if (urlText.isNullOrBlank()) {
                success(emptyList())
                return
            }
            instance.repository.loadLibraryItems(urlText, success)
        }

        /**
         * Synchronously returns the item groups of a category.
         *
         * @param category PAX media category identifier.
         * @return item groups, or an empty list when setup is incomplete.
         */
        @JvmStatic
        @WorkerThread
        fun getCategories(category: String): List<ItemGroup> {
            val urlText = instance.sessionState.urlText
            // With no urlText the repository is not queried, so this returns an empty list even
            // when groups are stored.
            if (urlText.isNullOrBlank()) {
                return emptyList()
            }
            return instance.repository.getItemGroups(urlText, category)
        }

        /**
         * Executes a PAX criteria query.
         *
         * @param criteria catalogue search/filter criteria.
         * @return matching local items, or an empty list when setup is incomplete.
         */
        @JvmStatic
        @WorkerThread
        fun getItems(criteria: Criteria): List<APXItem> {
            val urlText = instance.sessionState.urlText
            if (urlText.isNullOrBlank()) {
                return emptyList()
            }
            // The query is built from the criteria together with urlText. A blank urlText returns
            // an empty list before this point.
            return instance.repository.findItems(criteria.toSql(urlText))
        }

        /**
         * Exchanges the host-app external token for a PAX session token.
         *
         * @param externalToken token emitted by the partner login flow.
         * @param success invoked when the login succeeds.
         * @param failure invoked with the error details.
         */
        @JvmStatic
        fun authenticate(externalToken: String, success: () -> Unit, failure: (PaxError) -> Unit) {
            instance.authManager.login(externalToken, success, failure)
        }

        /** Clears the PAX session and local authenticated state. */
        @JvmStatic
        fun logout() {
            GlobalLogger.info("APXManager", "Starting logout")
            // The logout task runs on the executors, and this call blocks until it ends. Session
            // cleanup runs only afterwards, so the task still sees the session state.
            val future = instance.sessionState.executors.submitDiskIo(LogoutTask)
            future.get()
            instance.sessionState.cleanup()
            GlobalLogger.info("APXManager", "Logout ended")
        }

        /** Deletes a local PAX item. */
        @JvmStatic
        fun removeItem(item: APXItem, mediaCategory: String, completion: ((Boolean) -> Unit)?) {
            instance.downloadQueue.deleteItem(item, mediaCategory, completion)
        }

        /**
         * Starts a native PAX media download.
         *
         * @param item item to download.
         * @param listener PAX progress/completion callback.
         */
        @JvmStatic
        fun startDownload(item: APXItem, listener: APXDownloadListener) {
            // Without a ready session no download starts. The listener is told synchronously, on
            // the calling thread, with INVALID_TOKEN_ERROR for the MAIN category.
            if (instance.authManager.isReady) {
                val credentials = instance.buildCredentials()
                instance.downloadManager.startDownload(
                    item,
                    APXMediaCategory.MAIN.category,
                    listener,
                    credentials
                )
            } else {
                listener.onDownloadCompleted(
                    item,
                    APXMediaCategory.MAIN.category,
                    APXDownloadListener.CompletionType.Error,
                    PaxError("Download fails. Token expired.", APXErrorKind.INVALID_TOKEN_ERROR, null)
                )
                GlobalLogger.error("APXManager", "Download fails. Token expired.")
            }
        }

        /** Convenience cover download method. */
        @JvmStatic
        fun downloadCover(
                itemId: String,
                downloadStarted: (APXVisual?) -> Unit,
                success: (Bitmap, APXVisual?) -> Unit,
                failure: (PaxError, APXVisual?) -> Unit
        ) {
            downloadCoverImage(itemId, 1, downloadStarted, success, failure)
        }

        // Resolve a specific cover image size asynchronously and adapt PAX listener calls to callbacks.
        @JvmStatic
        fun downloadCoverImage(
                itemId: String,
                minimumHeight: Int,
                downloadStarted: (APXVisual?) -> Unit,
                success: (Bitmap, APXVisual?) -> Unit,
                failure: (PaxError, APXVisual?) -> Unit
        ) {
            try {
                instance.contentLoader.requestCover(
                    itemId,
                    minimumHeight,
                    DownloadCallback(downloadStarted, success, failure)
                )
            } catch (error: Exception) {
                // An exception thrown while requesting the cover is delivered to failure on the
                // main executor as INTERNAL_ERROR with a null visual, so callers receive every
                // outcome through callbacks instead of a throw.
                instance.sessionState.executors.uiThread
                    .execute(ErrorNotifier(failure, error))
            }
        }

        /** Registers a listener for item progress changes. */
        @JvmStatic
        fun getDownloadProgress(item: APXItem, mediaCategory: String, completion: (Float) -> Unit) {
            instance.repository.observeProgress(item.uuid, mediaCategory, completion)
        }

        /** Registers a listener for item download-state changes. */
        @JvmStatic
        fun getDownloadState(
                item: APXItem,
                mediaCategory: String,
                completion: (APXItem.APXDownloadState) -> Unit
        ) {
            instance.repository.observeDownloadState(item.uuid, mediaCategory, completion)
        }

        /**
         * Opens a local PAX item with PressReader.
         *
         * @param itemInfo item to open.
         * @param readerListener listener receiving reader lifecycle callbacks.
         * @param callerActivity activity used by ADR to launch the reader.
         */
        // Open the requested item with ADR and adapt reader lifecycle events to the public callback
        // listener.
        @JvmStatic
        @Synchronized
        fun openReader(
                itemInfo: APXItem.OpenInfo,
                readerListener: EBookLinkListener?,
                callerActivity: Activity
        ) {
            // Opening is refused when the previous accepted open began less than 1000 ms ago.
            // lastOpenTime starts at 0, so the first open always passes. For example, a previous
            // open at 10,000 ms and a call at 10,600 ms gives 600 < 1000, so the call is rejected
            // and logged. A call at 11,000 ms gives 1000, which is not below 1000, so it is
            // accepted.
            synchronized(lastOpenTime) {
                if (lastOpenTime.get() > 0 &&
                    System.currentTimeMillis() - lastOpenTime.get() < 1000
                ) {
                    GlobalLogger.info(
                        "APXManager",
                        "You must wait while opening an item to open another")
                    return
                }
                // The timestamp is stored before any reader work starts, so the 1000 ms window
                // counts from the accepted call even when the open then fails below.
                lastOpenTime = AtomicLong(System.currentTimeMillis())
            }
            GlobalLogger.info(
                "APXManager",
                "Opening item ${itemInfo.item.title} at ${System.currentTimeMillis()}")
            try {
                if (instance.readerController == null) {
                    instance.readerController = ReadersManager(
                        instance.sessionState,
                        instance.libraryManager,
                        instance.repositoryInitializer)
                }
                val type = itemInfo.item.readerTypeForMainMedia()
                // Only PressReader items are opened here. Any other reader type, or a controller
                // that reports no PressReader support, raises a SETUP_ERROR that the catch turns
                // into a listener error.
                if (type == APXReaderType.PRESS_READER &&
                    instance.readerController?.supportsReader(APXReaderType.PRESS_READER) != false) {
                    instance.readerController?.let {
                        // Opening runs on the shared executors, so this method returns before the
                        // reader starts. Failures inside OpenItemTask never reach the catch below.
                        instance.sessionState.executors.executeDiskIo(
                            OpenItemTask(itemInfo, it, callerActivity, readerListener))
                    }
                } else {
                    throw APXException(
                        "This item can't be opened with pressReader. It should be opened into $type",
                        APXErrorKind.SETUP_ERROR)
                }
            } catch (exception: Exception) {
                // An APXException keeps its own message and kind. Any other exception is reported
                // as INTERNAL_ERROR with its localized message.
                val errorStatus =
                    if (exception is APXException)
                        PaxError(
                            exception.message,
                            exception.errorKind,
                            exception)
                    else {
                        PaxError(exception.localizedMessage, APXErrorKind.INTERNAL_ERROR, exception)
                    }
                // The error reaches the listener through the main executor. When readerListener is
                // null, nothing is reported.
                instance.sessionState.executors.uiThread
                    .execute(ReaderErrorNotifier(readerListener, errorStatus))
            }
        }

        // Store PAX setup data, start repositories, initialize PressReader when present, hand the
        // events manager to the authentication manager and remove legacy files.
        @Throws(APXException::class, Exception::class)
        @JvmStatic
        fun setup(setupParameter: SetupParameters) {
            GlobalLogger.info(
                "APXManager",
                "Configuring Adaptive PAX Manager using the given SetupParameter $setupParameter")
            // The verbose flag replaces the logging flag that init turned on, so a non-verbose
            // setup silences later logs. The line above is still logged.
            GlobalLogger.getInstance().setEnabled(setupParameter.verbose)
            // The message reports the first failed check: a blank app id, then an empty server
            // list. Any other invalid setup is described as a repository failure. All three use
            // SETUP_ERROR.
            if (!setupParameter.isValid) {
                throw APXException(
                    when {
                        setupParameter.applicationId
                            .isBlank() -> "APXSetupParameter has an empty appId."
                        setupParameter.servers
                            .isEmpty() -> "APXSetupParameter doesn't have any server."
                        else -> "The data repository couldn't be initialized."
                    },
                    APXErrorKind.SETUP_ERROR)
            }
            // The parameters are stored before the repository is initialized and stay stored when
            // initialization throws. buildCredentials and setupParameter read them from here.
            instance.sessionState.response = setupParameter
            val environment: MutableMap<String, String> =
                mutableMapOf("pax_sdk" to "2.10.0")
            // A throwaway ReadersManager is used only to probe PressReader support. When it is
            // supported, setupParameter.reader must be set, or the !! throws.
            if (ReadersManager().supportsReader(APXReaderType.PRESS_READER)) {
                setupParameter.reader?.setDebugEnabledValue(setupParameter.verbose)
                setupParameter.reader?.validate()
                ADRManager.ADRManagerInstance.getInstance().setup(setupParameter.reader!!)
                environment["digital_reader"] = ADRManager.getADRVersion()
            }
            // Repository initialization runs on the executors, and this call blocks the caller for
            // at most 10 seconds waiting for it.
            val success: Boolean =
                try {
                    instance
                        .sessionState
                        .executors
                        .submitDiskIo(RepositoryInitializer<Boolean>(setupParameter))
                        .get(10, TimeUnit.SECONDS)
                } catch (exception: ExecutionException) {
                    // An APXException thrown inside the task is rethrown unchanged so its kind
                    // reaches the caller. Any other cause becomes a DATABASE_ERROR.
                    if (exception.cause is APXException) {
                        throw exception.cause as APXException
                    } else {
                        throw APXException(
                            "The data repository couldn't be initialized",
                            APXErrorKind.DATABASE_ERROR)
                    }
                } catch (exception: TimeoutException) {
                    throw APXException(
                        "Initializing the local database has had a timeout error",
                        APXErrorKind.DATABASE_ERROR)
                } catch (exception: Exception) {
                    throw APXException(
                        "The data repository couldn't be initialized",
                        APXErrorKind.DATABASE_ERROR)
                }
            if (success) {
                if (RepositoryPool.instance.internalRepository == null ||
                    RepositoryPool.instance.externalRepository == null) {
                    GlobalLogger.error(
                        "RepositoriesPool",
                        "You need to configure the Repository Pool before use it")
                }
                // The events manager gets the internal repository before it is handed to the
                // authentication manager, so the session receives an initialized instance.
                instance.repositoryInitializer.initialize(
                    RepositoryPool.instance.internalRepository!!,
                    environment)
                instance.authManager.session = instance.repositoryInitializer
                try {
                    // The pending-download reset waits with no timeout. A failure is only logged
                    // and does not fail setup.
                    instance.sessionState.executors.submitDiskIo(PendingDownloadsReset).get()
                } catch (exception: Exception) {
                    val message =
                        exception.localizedMessage ?: "An error as given reading the pending downloads"
                    GlobalLogger.warn("APXManager", message)
                }
                GlobalLogger.info("APXManager", "APX Version: 2.10.0 release")
                if (ReadersManager().supportsReader(APXReaderType.PRESS_READER)) {
                    GlobalLogger.info("APXManager", "ADR Version: ${ADRManager.getADRVersion()}")
                }
                GlobalLogger.info("APXManager", "PAX Setup Success")
                val localFilesHelper = LocalFilesHelper
                // Either an "items" directory or an "apxversion.apx" file in dataDir triggers
                // clearSdkData on that directory. A failure there is only logged, and setup still
                // ends as successful.
                if (  File(setupParameter.dataDir.absolutePath, "items").exists() || File(setupParameter.dataDir.absolutePath, "apxversion.apx").exists()) {
                    GlobalLogger.info("APXManager", "PAX V2 Files exists, we need to remove them")
                    try {
                        localFilesHelper.clearSdkData(setupParameter.dataDir.absolutePath)
                    } catch (t: Exception) {
                        GlobalLogger.info("APXManager", "Removes PAX V2 Files was fail; Error ${t.localizedMessage}")
                    }
                    GlobalLogger.info("APXManager", "PAX V2 Files were removed")
                }
            } else {
                // A task that returns false is also reported as a DATABASE_ERROR.
                throw APXException(
                    "The data repository couldn't be initialized",
                    APXErrorKind.DATABASE_ERROR)
            }
        }

        private var lastOpenTime = AtomicLong(0)
    }

    // Pauses the main-category downloads, cancels pending cover tasks and logs the user out.
    private object LogoutTask : Callable<Unit> {
        /**
         * Main-category downloads are paused before the authentication logout. Any exception skips
         * the remaining steps and is only logged, so logout() still goes on to cleanup.
         */
        override fun call() {
            try {
                val currentEvents = instance.repository.getItemsByCategory(APXMediaCategory.MAIN.category)
                for (item in currentEvents) {
                    instance.downloadManager.pauseDownload(item, APXMediaCategory.MAIN.category)
               }
                instance.contentLoader.cancelPendingTasks()
                instance.authManager.logout()
            } catch (t: Exception) {
                GlobalLogger.error("APXManager", "Error while login out user")
            }
        }
    }

    private class ReaderErrorNotifier(private val eBookListener: EBookLinkListener?, private val error: PaxError) : Runnable {
        override fun run() {
            // With a null listener the error is dropped. A null message is replaced by "unknown
            // error.".
            if (eBookListener != null) {
                eBookListener.onError(error.message ?: "unknown error.")
            }
        }
    }

    // Sets every stored download info to state 5 and saves it again.
    private object PendingDownloadsReset : Callable<Unit> {
        override fun call() {
            if (RepositoryPool.instance.internalRepository == null ||
                RepositoryPool.instance.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it")
            }
            // Every stored info is set to state 5 and written back one at a time. An empty store
            // leaves nothing to change.
            val events = RepositoryPool.instance.internalRepository!!
            for (apxItem in events.getAllInfos()) {
                apxItem.downloadState = 5
                if (RepositoryPool.instance.internalRepository == null ||
                    RepositoryPool.instance.externalRepository == null) {
                    GlobalLogger.error(
                        "RepositoriesPool",
                        "You need to configure the Repository Pool before use it")
                }
                val internalRepository = RepositoryPool.instance.internalRepository!!
                internalRepository.insertInfo(
                    apxItem)
            }
        }
    }

    private class DownloadCallback(
            private val downloadStarted: (APXVisual?) -> Unit,
            private val success: (Bitmap, APXVisual?) -> Unit,
            private val failure: (PaxError, APXVisual?) -> Unit) : VisualListener {
        override fun onVisualRendered(bitmap: Bitmap, visual: APXVisual?) {
            // Each listener event is posted to the main executor, so callers' callbacks run there
            // whatever thread the cover cache reports from.
            instance.sessionState.executors.uiThread.execute {
                success(bitmap, visual)
            }
        }

        override fun onVisualLoaded(visual: APXVisual?) {
            instance.sessionState.executors.uiThread.execute {
                downloadStarted(visual)
            }
        }

        override fun onVisualFailed(error: PaxError, visual: APXVisual?) {
            instance.sessionState.executors.uiThread.execute {
                failure(error, visual)
            }
        }
    }

    private class ErrorNotifier(private val failure: (PaxError, APXVisual?) -> Unit, private val exception: Exception) : Runnable {
        override fun run() {
            failure(
                PaxError(
                    exception.localizedMessage,
                    APXErrorKind.INTERNAL_ERROR,
                    exception),
                null)
        }
    }
}

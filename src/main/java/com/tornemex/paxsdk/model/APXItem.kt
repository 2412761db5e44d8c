package com.tornemex.paxsdk.model

import androidx.annotation.WorkerThread

import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.medias.APXArticleMedia
import com.tornemex.paxsdk.model.medias.APXAudioMedia
import com.tornemex.paxsdk.model.medias.APXDocumentMedia
import com.tornemex.paxsdk.model.medias.APXThumbsMedia
import com.tornemex.paxsdk.model.medias.APXTileMedia
import com.tornemex.paxsdk.model.medias.APXVideoMedia

import app.callbacks.ApxManager
import app.callbacks.CompletionListener
import app.callbacks.DownloadListener2 as DownloadListener
import app.log.GlobalLogger
import repository.RepositoryPool

import java.io.Serializable
import java.util.Date

/**
 * Represents an item within the APX system.
 *
 * This class encapsulates various attributes of an item such as
 * UUID, URL, title, description, publish date, hash, and catalog ID.
 *
 */
open class APXItem(
    val uuid: String,
    internal val url: String,
    val title: String,
    val description: String?,
    val publishDate: Date,
    internal val hash: String,
    internal val catalogId: String?,
    internal val medias: List<APXMedia>
) : Comparable<APXItem>, Serializable {

    /**
     * An empty companion still lets extension functions be declared on APXItem.Companion.
     */
    companion object

    internal var revision: Long = 0L
    /**
     * OpenInfo(item) copies this into rtl when it is built; later changes do not reach an existing
     * OpenInfo.
     */
    var isRtl = false
        internal set
    var catalogIndex: Int = 0
        internal set
    internal var isRead = false


    /**
     * Executes the provided completion block with the visual representations of the item.
     *
     * @param completion Completion block to be executed with the retrieved visuals.
     */
    fun getItemVisuals(completion: (List<APXVisual>) -> Unit) {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        // The check above only logs. With externalRepository unset, the !! here throws
        // NullPointerException to the caller.
        val cache = RepositoryPool.externalRepository!!
        cache.fetchVisuals(uuid, null, completion)
    }

    /**
     * Executes the provided completion block with the cover visual representations of the item.
     *
     * This method retrieves visuals of category "cover" and passes them to the completion block.
     *
     * @param completion Completion block to be executed with the retrieved cover visuals.
     */
    fun coverVisuals(completion: (List<APXVisual>) -> Unit) {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        cache.fetchVisuals(uuid, APXVisualCategory.COVER.value, completion)
    }

    /**
     * Provides a fresh list of valid item groups associated with the item.
     *
     * @param category Category to limit the groups.
     * @param completion Block executed with the list of ItemGroup objects.
     */
    fun getItemGroups(category: String, completion: (List<ItemGroup>) -> Unit) {
        try {
            if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }
            // A NullPointerException from the !! is caught below, and the completion receives an
            // empty list instead.
            val cache = RepositoryPool.externalRepository!!
            cache.fetchGroups(uuid, category, completion)
        } catch (e: Exception) {
            // On any exception the completion receives an empty list before the error is logged.
            completion(arrayListOf())
            GlobalLogger.error(
                "APXItem",
                e.localizedMessage ?: "Not message"
            )
        }
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     * Provides a fresh list of valid item groups associated with the item.
     */
    @WorkerThread
    fun getItemGroupsSync(): List<ItemGroup> {
        // This overload has no try/catch, so a repository failure propagates to the caller.
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        return cache.getGroups(uuid, null)
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     * Provides a fresh list of valid item groups associated with the item for the category passed
     */
    @WorkerThread
    fun getItemGroupsSync(category: String): List<ItemGroup> {
        // Any exception is logged and turned into an empty list, so an empty result can also mean
        // failure.
        return try {
            if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }
            val cache = RepositoryPool.externalRepository!!
            cache.getGroups(uuid, category)
        } catch (e: Exception) {
            GlobalLogger.error(
                "APXItem",
                e.localizedMessage ?: "Not message"
            )
            listOf()
        }
    }

    /**
     * Gets a fresh list of valid item groups associated with the item.
     */
    fun getItemGroups(completion: (List<ItemGroup>) -> Unit) {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        cache.fetchGroups(uuid, null, completion)
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     * Provides a fresh list of visuals associated with the item, fetched synchronously from the repository.
     */
    @WorkerThread
    fun getItemVisualsSync(): List<APXVisual> {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        return cache.getVisuals(uuid, null)
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     *
     * Retrieves the visuals of category "cover" for the item.
     *
     */
    @WorkerThread
    fun coverVisuals(): List<APXVisual> {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        return cache.getVisuals(uuid, APXVisualCategory.COVER.value)
    }

    /**
     * Executes the provided completion block with the language groups of the item.
     */
    fun getLanguage(completion: (List<ItemGroup>) -> Unit) {
        // Goes through the catching overload, so failures reach the completion as an empty list.
        getItemGroups(APXItemGroupCategory.LANGUAGE.value, completion)
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     * Retrieves the language groups of the item.
     */
    @WorkerThread
    fun getLanguageSync(): List<ItemGroup> =
        getItemGroupsSync(APXItemGroupCategory.LANGUAGE.value)

    /**
     * Retrieves the types of visual representations available for the item.
     *
     * This method invokes the repository to fetch the visual types asynchronously.
     *
     * @param completion Completion block to be executed with the retrieved visual types.
     */
    fun visualTypes(completion: (List<String>) -> Unit) {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        cache.getVisualTypes(uuid, completion)
    }

    /**
     * Retrieves visual representations of the item based on the specified category.
     *
     * @param category Category of visuals to retrieve.
     * @param completion Completion block to be executed with the retrieved visuals.
     */
    fun visualsOfType(category: String, completion: (List<APXVisual>) -> Unit) {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        cache.fetchVisuals(uuid, category, completion)
    }

    /**
     * This method should only be used in Kotlin coroutines or background threads.
     * Retrieves the read status of the item for once, observation is not required
     */
    @WorkerThread
    fun getIsReadSync(): Boolean {
        if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        val cache = RepositoryPool.externalRepository!!
        // Reads the stored copy, not this instance, and does not update this.isRead; a missing
        // item counts as unread.
        return cache.getItem(uuid)?.isRead ?: false
    }

    fun sizeForMediaCategoryAndOpenMode(
        category: APXMediaCategory,
        openMode: APXMediaOpenMode
    ): Int {
        // The category filter below is case-insensitive, but it runs only on medias already
        // matched exactly, so it never adds any. An empty selection sums to 0.
        val selectedMedias = mediasForCategory(category.category, openMode.mode)
        return selectedMedias.filter {
            it.category.compareTo(
                category.category,
                ignoreCase = true
            ) == 0
        }.sumOf { it.totalSize }
    }

    fun sizeForMediaCategory(category: APXMediaCategory): Int {
        // Counts only downloadable medias whose mime type is allowed for DOWNLOAD; streaming-only
        // medias add nothing.
        return sizeForMediaCategoryAndOpenMode(category, APXMediaOpenMode.DOWNLOAD)
    }

    /**
     * For example, two downloadable MAIN medias with totalSize 300 and 700 give 1000.
     */
    fun size(): Int = sizeForMediaCategory(APXMediaCategory.MAIN)

    /**
     * Retrieves the main medias of the item.
     */
    fun mainMedias(): List<APXMedia> {
        return mediasForCategory(APXMediaCategory.MAIN.category)
    }

    /**
     * Retrieves the medias of a specified category for the item.
     */
    @JvmOverloads
    fun mediasForCategory(category: String, openMode: String = APXMediaOpenMode.ALL.mode): List<APXMedia> {
        if (medias.isEmpty()) {
            return ArrayList(0)
        }
        // Category matching here is exact and case-sensitive, so "Main" and "main" are different
        // categories.
        val mediasForCategory = medias.filter { it.category.compareTo(category) == 0 }
        // MutableList(0) never runs its lambda, so this is always a new empty list; the
        // medias[index] body is never evaluated.
        val mediasFilteredByOpenMode: MutableList<APXMedia> = MutableList(0) { index -> medias[index] }
        if (openMode != APXMediaOpenMode.ALL.mode) {
            // An open mode missing from mimeTypesByOpenMode, or mapped to an empty set, gives an
            // empty result rather than falling back to all medias.
            val mimeTypesForOpenMode = APXMedia.getMimeTypesByOpenMode()[openMode]?.takeIf { it.isNotEmpty() } ?: run {
                return mediasFilteredByOpenMode
            }
            val filteredMedias = mediasForCategory.filter { media ->
                when (openMode) {
                    // DOWNLOAD is the only mode that also requires isDownloadable; every other
                    // mode is decided by mime type alone.
                    APXMediaOpenMode.DOWNLOAD.mode -> media.isDownloadable && mimeTypesForOpenMode.contains(media.mimeType)
                    else -> mimeTypesForOpenMode.contains(media.mimeType)
                }
            }
            mediasFilteredByOpenMode.addAll(filteredMedias)
        } else {
            mediasFilteredByOpenMode.addAll(mediasForCategory)
        }
        return mediasFilteredByOpenMode
    }

    /**
     * Retrieves the different categories of medias available for the item.
     */
    fun mediaCategories(): List<String> {
        // Keeps each category once, in the order it first appears in medias; comparison is exact
        // and case-sensitive.
        return medias.fold(mutableListOf()) { mediaTypes, media ->
            if (mediaTypes.any { it == media.category }) {
                return@fold mediaTypes
            }
            mediaTypes.add(media.category)
            return@fold mediaTypes
        }
    }

    /**
     * Checks whether the item has medias that can be stream.
     */
    fun hasStreamingMedias(category: APXMediaCategory): Boolean {
        return mediasForCategory(
            category = category.category,
            openMode = APXMediaOpenMode.STREAM.mode
        ).isNotEmpty()
    }

    /**
     * Checks whether the item has medias that can be downloaded.
     */
    fun hasDownloadableMedias(category: APXMediaCategory): Boolean {
        return mediasForCategory(
            category = category.category,
            openMode = APXMediaOpenMode.DOWNLOAD.mode
        ).isNotEmpty()
    }

    /**
     * Passes the isRead value for this APXItem to the completion block,
     * refreshing it from the repository while the item is not marked as read.
     */
    fun getIsRead(completion: (Boolean) -> Unit) {
        // Once isRead is true it is served from memory and the repository is not asked again; a
        // false value is refetched on every call.
        if (!isRead) {
            if (RepositoryPool.internalRepository == null || RepositoryPool.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }
            val cache = RepositoryPool.externalRepository!!
            cache.fetchItem(uuid) { item ->
                item?.let { isRead = it.isRead }
                completion(isRead)
            }
        } else {
            completion(isRead)
        }
    }

    /**
     * Notifies DownloadListener for default media category events.
     */
    fun addItemListener(listener: DownloadListener) {
        addItemListener(APXMediaCategory.MAIN.category, listener)
    }

    /**
     * Notifies DownloadListener for specific media category events.
     */
    fun addItemListener(mediaCategory: String, listener: DownloadListener) {
        // Registration is kept by ApxManager against this item and category, so removal needs the
        // same category string.
        ApxManager.addItemListener(this, mediaCategory, listener)
    }

    /**
     * Removes DownloadListener for default media category events.
     */
    fun removeItemListener(listener: DownloadListener) {
        // Removes only the MAIN registration; a listener added under another category stays
        // registered.
        removeItemListener(APXMediaCategory.MAIN.category, listener)
    }

    /**
     * Removes DownloadListener for specific media category events.
     */
    fun removeItemListener(mediaCategory: String, listener: DownloadListener) {
        ApxManager.removeItemListener(this, mediaCategory, listener)
    }

    /**
     * Method should only be used in Kotlin coroutines or background threads.
     * Synchronously obtains the download state of the item for a specified media category.
     *
     * This function should be called on a background thread to avoid UI thread blocking.
     */
    @WorkerThread
    fun getDownloadStateSync(mediaCategory: String = APXMediaCategory.MAIN.category) : APXDownloadState {
        // Blocks until ApxManager answers; the no-argument form queries the MAIN category.
        return ApxManager.getDownloadStateSync(this, mediaCategory)
    }

    /**
     * Queries the current download progress for this APXItem
     * and the MAIN media category.
     * Note: progress value range is from 0 to 1
     */
    fun getDownloadProgress(completion: (Float) -> Unit) {
        // Same as the two-argument form with MAIN; the documented progress range is 0 to 1.
        getDownloadProgress(APXMediaCategory.MAIN.category, completion)
    }

    /**
     * Queries the current download progress for this APXItem
     * and the specified media category.
     * Note: progress value range is from 0 to 1
     */
    fun getDownloadProgress(mediaCategory: String, completion: (Float) -> Unit){
        ApxManager.getDownloadProgress(this, mediaCategory, completion)
    }

    /**
     * Queries the current download state for this APXItem
     * and the MAIN media category.
     */
    fun getDownloadState(completion: (APXDownloadState) -> Unit) {
        getDownloadState(APXMediaCategory.MAIN.category, completion)
    }

    /**
     * Queries the current download state for this APXItem
     * and the specified media category.
     */
    fun getDownloadState(mediaCategory: String, completion: (APXDownloadState) -> Unit){
        ApxManager.getDownloadState(this, mediaCategory, completion)
    }

    override fun toString(): String {
        return "uuid: $uuid, " + "url : $url, " + "title: $title, " + "description: $description," +
                "publishDate: $publishDate, " + "hash: $hash, " + "catalogId: $catalogId, " + "type : ${javaClass}"
    }
    
    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Equality delegates to compareTo, so two items with the same uuid are equal whatever
        // their other fields.
        return other is APXItem && this.compareTo(other) == 0
    }

    /**
     * Items are ordered lexicographically by uuid, which keeps ordering consistent with equals.
     */
    override fun compareTo(other: APXItem): Int {
        return uuid.compareTo(other.uuid)
    }

    /**
     * Determines the reader type based on the medias of the item for a specified category.
     *
     * @param category The category for which to determine the reader type.
     * @return The suggested reader type for the given category.
     */
    fun readerTypeForCategory(category: String): APXReaderType {
        // Uses the ALL open mode, so medias are not filtered by mime type or by isDownloadable
        // here.
        val medias = mediasForCategory(category)
        var readerSuggested = APXReaderType.EXTERNAL_READER

        // An empty list only logs a warning; the caller still gets EXTERNAL_READER.
        if (medias.isEmpty()) {
            GlobalLogger.warn(
                "APXItem",
                "Trying to obtain the type of readers in an empty media list for category: $category"
            )
        } else {
            // Only the first media decides, and ::class is compared exactly, so a subclass of one
            // of these types, or any other type, keeps EXTERNAL_READER.
            when (medias.first()::class) {
                APXDocumentMedia::class,
                APXArticleMedia::class,
                APXThumbsMedia::class,
                APXTileMedia::class -> {
                    readerSuggested = APXReaderType.PRESS_READER
                }

                APXAudioMedia::class -> {
                    readerSuggested = APXReaderType.AUDIO_READER
                }

                APXVideoMedia::class -> {
                    readerSuggested = APXReaderType.VIDEO_READER
                }
            }
        }

        return readerSuggested
    }


    /**
     * Determines the reader type based on the medias of the item for a the main category.
     */
    fun readerTypeForMainMedia(): APXReaderType {
        return readerTypeForCategory(APXMediaCategory.MAIN.category)
    }

    @Throws(IllegalArgumentException::class)
    open fun getOpenInfoUsingReaderType(readerType: APXReaderType): OpenInfo {
        // The reader type is applied after construction; openMode keeps its DOWNLOAD default.
        return OpenInfo(this).withReaderType(readerType)
    }

    // Overloads for Java callers taking a CompletionListener instead of a Kotlin function.

    fun getItemVisuals(completionListener: CompletionListener<List<APXVisual>>) {
        // These Java adapters only ever call success; failures inside the wrapped calls never
        // reach the listener's other callbacks.
        getItemVisuals { completionListener.success(it) }
    }

    fun coverVisuals(completionListener: CompletionListener<List<APXVisual>>) {
        coverVisuals { completionListener.success(it) }
    }

    fun visualTypes(completionListener: CompletionListener<List<String>>) {
        visualTypes { completionListener.success(it) }
    }

    fun visualsOfType(category: String, completionListener: CompletionListener<List<APXVisual>>) {
        visualsOfType(category) { completionListener.success(it) }
    }

    fun getIsRead(completionListener: CompletionListener<Boolean>) {
        getIsRead { completionListener.success(it) }
    }

    fun getItemGroups(category: String, completionListener: CompletionListener<List<ItemGroup>>) {
        getItemGroups(category) { completionListener.success(it) }
    }

    fun getItemGroups(completionListener: CompletionListener<List<ItemGroup>>) {
        getItemGroups { completionListener.success(it) }
    }

    fun getDownloadState(mediaCategory: String, completionListener: CompletionListener<APXDownloadState>) {
        getDownloadState(mediaCategory) { completionListener.success(it) }
    }

    fun getDownloadState(completionListener: CompletionListener<APXDownloadState>) {
        // Delegates to the listener overload with MAIN rather than wrapping the completion here.
        getDownloadState(APXMediaCategory.MAIN.category, completionListener)
    }

    fun getDownloadProgress(mediaCategory: String, completionListener: CompletionListener<Float>) {
        getDownloadProgress(mediaCategory) { completionListener.success(it) }
    }

    fun getDownloadProgress(completionListener: CompletionListener<Float>) {
        getDownloadProgress(APXMediaCategory.MAIN.category) { completionListener.success(it) }
    }

    open class OpenInfo {
        var readerType: APXReaderType = APXReaderType.EXTERNAL_READER
        var openMode: APXMediaOpenMode = APXMediaOpenMode.DOWNLOAD
        var title: String? = null
        /**
         * Stays null when no item is attached; otherwise it holds the item's isRtl from
         * construction time.
         */
        var rtl: Boolean? = null
            private set
        /**
         * Tells whether item was assigned. Reading item on an instance built with the no-argument
         * constructor throws UninitializedPropertyAccessException.
         */
        val isItemAttached: Boolean
        lateinit var item: APXItem

        constructor() {
            isItemAttached = false
        }

        constructor(item: APXItem) {
            // The title is copied once, so later use of OpenInfo.title does not follow the item.
            title = item.title
            isItemAttached = true
            rtl = item.isRtl
            this.item = item
        }

        fun withReaderType(readerType: APXReaderType): OpenInfo {
            // Returns the same instance so calls can be chained onto a constructor.
            this.readerType = readerType
            return this
        }

    }

    /**
     * 0: Not Downloaded
     * 1: Pending in Queue
     * 2: Preparing for Download
     * 3: Downloading
     * 4: Finalizing
     * 5: Download Paused
     * 6: Download Complete
     */
    enum class APXDownloadState constructor(val value: Int) {
        /**
         * The numbers are matched by fromValue, so changing one here also needs the matching
         * branch changed there.
         */
        NotDownloaded(0),
        Pending(1),
        PreparingDownload(2),
        Downloading(3),
        Finalizing(4),
        Paused(5),
        Downloaded(6);

        companion object {
            @Throws(APXException::class)
            fun fromValue(value: Int): APXDownloadState {
                // Accepts only the integers declared on the constants, 0 through 6. Any other
                // value, including a negative one, throws APXException with INTERNAL_ERROR.
                return when (value) {
                    0 -> NotDownloaded
                    1 -> Pending
                    2 -> PreparingDownload
                    3 -> Downloading
                    4 -> Finalizing
                    5 -> Paused
                    6 -> Downloaded
                    else -> throw APXException("Unknown APXDownloadState: $value", APXErrorKind.INTERNAL_ERROR)
                }
            }
        }
    }
}

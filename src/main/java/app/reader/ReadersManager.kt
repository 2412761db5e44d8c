/*
 * Turns a request to open an item into an ADR document, hands it to the ADR reader on the UI
 * thread, and relays the reader's events back to a client listener and to analytics. attach stores
 * the activity and listener. openItem then runs on a worker thread: it picks the article and tile
 * media, fetches stream ids and key maps when streaming, resolves the password and file names,
 * configures a Builder and posts the open. ReaderCallbackBridge forwards each ReaderCallback event
 * to the listener through the main-thread executor and records reader events. It also marks a MAIN
 * item read through updateIsRead, which queues a disk-IO task.
 */
package app.reader

import app.analytics2.EventsManager
import android.app.Activity
import android.net.Uri
import androidx.annotation.WorkerThread
import reader.EBookLinkListener
import sdk.ReaderCallback
import com.tornemex.adr.ADRManager
import com.tornemex.adr.core.ADRDocument
import com.tornemex.adr.core.ADRDocument.Builder
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItemGroupCategory
import com.tornemex.paxsdk.model.APXMediaCategory
import com.tornemex.paxsdk.model.APXMediaOpenMode
import com.tornemex.paxsdk.model.APXMediaProtection
import com.tornemex.paxsdk.model.APXReaderType
import com.tornemex.paxsdk.model.items.APXPressItem
import com.tornemex.paxsdk.model.medias.APXArticleMedia
import com.tornemex.paxsdk.model.medias.APXDocumentMedia
import com.tornemex.paxsdk.model.medias.APXTileMedia
import app.crypto.StringEncryptor
import app.jobs.RequestManager
import app.log.GlobalLogger
import repository.RepositoryPool
import app.state.StateManager
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * Only the three-argument constructor sets the lateinit fields; an instance made with the
 * no-argument constructor throws on first access in openItem or updateIsRead.
 */
internal class ReadersManager() {

    private lateinit var paxContext: RequestManager
    internal lateinit var stateManager: StateManager
    private lateinit var eventsManager: EventsManager
    /**
     * Weak so the manager does not keep the activity alive; openItem reads it once and clears it,
     * so each open needs a fresh attach.
     */
    private var activityRef: WeakReference<Activity>? = null
    var listener : EBookLinkListener? = null
        private set
    /**
     * Holds the bridge built by the latest openItem; each call replaces it.
     */
    private var callback : ReaderCallbackBridge? = null

    private companion object {
        /**
         * Shared by every instance; stays null until the first construction runs detectReaders,
         * which sets it to a list, possibly empty.
         */
        private var readerTypes: MutableList<APXReaderType>? = null
    }

    init {
        // The secondary constructor delegates to this(), so this block runs for both constructors,
        // but detection happens only once per process because the list is non-null afterwards.
        if(readerTypes == null) detectReaders()
    }

    constructor(paxContext: RequestManager, stateManager: StateManager, eventsManager: EventsManager) : this() {
        this.paxContext = paxContext
        this.stateManager = stateManager
        this.eventsManager = eventsManager
    }

    /**
     * Must be called before openItem, which consumes the stored activity.
     */
    fun attach(activity: Activity, listener: EBookLinkListener?) {
        this.activityRef = WeakReference<Activity>(activity)
        this.listener = listener
    }

    /**
     * Builds and opens the document for the given media category. Stream failures go to the
     * listener and return early. A missing tile media or empty media list throws. Reader open
     * failures on the UI thread are reported through onUnknownIssue.
     */
    @WorkerThread// This method is already called from a background thread
    internal fun openItem(pInfo: APXItem.OpenInfo, mediaCategory: APXMediaCategory){
        // A second openItem without a new attach gets a null activity here.
        val activity = activityRef?.get()
        
        // Release the activity
        activityRef = null

        // get the IsArabic from OpenInfo if null then detect from Item
        val isArabic = pInfo.rtl ?: run {
            // Fallback when OpenInfo gives no rtl value: counts the item's LANGUAGE groups whose
            // slug is "arabic", e.g. groups [english, arabic] give 1 > 0, so true.
            if (RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null)
                GlobalLogger.error("RepositoriesPool","You need to configure the Repository Pool before use it")
            RepositoryPool.instance.internalRepository!!.getRelatedItemGroups(
                pInfo.item.uuid,
                APXItemGroupCategory.LANGUAGE.value
            )!!.count { it.slug == "arabic" } > 0
        }

        val item = pInfo.item
        // Medias are filtered both by category and by open mode, so the same item can yield
        // different lists for STREAM and other modes.
        val allMedias = item.mediasForCategory(mediaCategory.category,pInfo.openMode.mode)

        // Both null and empty lists end the open with a DATA_FORMAT_ERROR before any reader work.
        if (allMedias == null || allMedias.isEmpty()){
            throw APXException(
                "Impossible to open the given item ${item.title} using the given media category $mediaCategory. Its related medias are empty",
                APXErrorKind.DATA_FORMAT_ERROR)
        }

        var articleMediaId : String? = null
        var tileMediaId : String? = null

        // Detect the right document media
        for(media in allMedias) {
            // Matches exact classes, not subclasses; the last media of each kind wins, and
            // document media fill the same slot as tile media, e.g. [tile A, document B] leaves
            // tileMediaId = B.
            if(media::class == APXArticleMedia::class) {
                articleMediaId = media.mediaId
            }else if(media::class == APXTileMedia::class) {
                tileMediaId = media.mediaId
            } else if(media::class == APXDocumentMedia::class) {
                tileMediaId = media.mediaId
            }
        }
        val settings = paxContext.response!!
        // With article mode off the article media is dropped, which forces PAGE_DOCUMENT below.
        if(!settings.articleModeActive) { articleMediaId = null }

        // Get the document type
        val documentType = if (articleMediaId != null) { Builder.DocumentTypes.RICH }else{ Builder.DocumentTypes.PAGE_DOCUMENT }

        // Each pair holds the stream media id and its key map; both stay null outside STREAM mode,
        // so file names later fall back to repository component titles.
        var tileAccount : Pair<String,Map<*,*>?>? = null
        var articleAccount : Pair<String,Map<*,*>?>? = null

        // In streaming we need to get the stream ID and the DRM Rights
        if(pInfo.openMode == APXMediaOpenMode.STREAM) {
            // Streaming requires a tile media id; the task runs synchronously via call() on this
            // worker thread, and on error the listener is called from this thread before
            // returning.
            var result = StreamComponentsTask(tileMediaId!!, paxContext, null).call()
            if (result.error != null){
                listener?.onPdfIssue(result.error?.message ?: "Internal error when downloading initial data to start the stream.")
                return
            }else{
                tileAccount = Pair<String,Map<*,*>?>(result.mediaId!!,result.keys)
            }

            // documentType is RICH exactly when articleMediaId is non-null, so this condition
            // reduces to the null check.
            if(articleMediaId != null && documentType == Builder.DocumentTypes.RICH) {
                result = StreamComponentsTask(articleMediaId, paxContext, null).call()
                if (result.error != null){
                    listener?.onPdfIssue(result.error?.message ?: "Internal error when downloading initial data to start the stream.")
                    return
                }else{
                    articleAccount = Pair<String,Map<*,*>?>(result.mediaId!!,result.keys)
                }
            }
        }
        val articleMedia = articleMediaId?.let {
            if (RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null)
                GlobalLogger.error("RepositoriesPool","You need to configure the Repository Pool before use it")
            RepositoryPool.instance.internalRepository!!.getMedia(it)
        }
        val tileMedia = tileMediaId?.let {
            if (RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null)
                GlobalLogger.error("RepositoriesPool","You need to configure the Repository Pool before use it")
            RepositoryPool.instance.internalRepository!!.getMedia(it)
        }!!
        // The label marks protection; for PASSWORD media the caption carries the encrypted
        // password, decrypted with the settings' encryption key.
        val tileProtected = tileMedia.label == APXMediaProtection.PASSWORD.protection
        // Empty password for unprotected tiles or protected tiles without a caption.
        val password : String = when {
            !tileProtected ->{
                ""
            }
            tileMedia.caption != null ->{
                val strEncrypt = StringEncryptor()
                strEncrypt.setKey(paxContext.response!!.encryptionKey)
                strEncrypt.decrypt(tileMedia.caption!!)
            }
            else ->{""}
        }
        // Stream media id when streaming, else the title of the first stored component, else an
        // empty string.
        val files = tileAccount?.first ?: run {
            if (RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null)
                GlobalLogger.error("RepositoriesPool","You need to configure the Repository Pool before use it")
            RepositoryPool.instance.internalRepository!!.getComponents(tileMedia.uuid).firstOrNull()?.title
        } ?: ""
        // Null when there is no article media; otherwise the same stream-id-then-component-title
        // fallback as the tile files.
        val articleFiles = if (articleMedia != null) articleAccount?.first ?: run {
            if (RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null)
                GlobalLogger.error("RepositoriesPool","You need to configure the Repository Pool before use it")
            RepositoryPool.instance.internalRepository!!.getComponents(articleMedia.uuid).firstOrNull()?.title ?: ""
        } else null

        var builder : Builder

        // The two-file constructor serves article plus tile documents and takes no document type;
        // everything else uses the typed constructor.
        if(articleMedia != null && articleFiles != null)
            builder = Builder(files, articleFiles, pInfo.title)
        else
            builder = Builder(documentType, files, pInfo.title)

        builder.setUuid(item.uuid)

        // Key maps are used only when the tile is POLICY and the article is absent or also POLICY;
        // otherwise the password key is set, e.g. POLICY tile with PASSWORD article gets
        // setKey("") because the password comes from the tile.
        builder = //Setting the right encrypted method according if article is there or not
            if (articleMedia == null || articleMedia.label == APXMediaProtection.POLICY.protection) {
                if (tileMedia.label == APXMediaProtection.POLICY.protection) {
                    if(tileMedia.label == APXMediaProtection.POLICY.protection)
                        // tileAccount is non-null only in STREAM mode, so a POLICY tile opened in
                        // another mode throws here.
                        builder = builder.setTileParams(tileAccount!!.second as Map<String, String>?)
                    if(articleMedia != null && articleMedia.label == APXMediaProtection.POLICY.protection)
                        builder.setArticleParams(articleAccount!!.second as Map<String, String>?)
                    builder
                } else builder.setKey(password)
            }
            else builder.setKey(password)

        // Send optional page index parameter if exist (only for press items)
        val pageIndex = if(pInfo is APXPressItem.PressOpenInfo) { pInfo.getPageIndex } else{ 0 }
        // Outline setting and page index come only from press open info; other items start at page
        // 0.
        if(pInfo is APXPressItem.PressOpenInfo) { builder.setOutlinesEnabled(pInfo.isEnabled) }

        // Opening
        builder = builder.setRightToLeft(isArabic)
        val document = builder.build()
        val itemAttached = pInfo.isItemAttached

        // A new bridge per open, seeded with item.isRead so an item already read is not marked
        // again.
        callback = ReaderCallbackBridge(
            this.paxContext.executors.uiThread,
            listener,
            this::updateIsRead,
            eventsManager,
            item.uuid,
            item.title,
            item.isRead,
            mediaCategory,
            documentType
        )

        // Captured locally so the posted block keeps this open's bridge even if a later openItem
        // replaces the field.
        val bridge = callback
        // The ADR open runs on the UI thread; its exceptions are logged and reported to the
        // listener from that thread.
        paxContext.executors.uiThread.execute {
            try {
                ADRManager.ADRManagerInstance.getInstance()
                    .open(
                        document,
                        activity,
                        true,
                        bridge,
                        itemAttached,
                        pageIndex
                    )
            } catch (e: Exception) {
                GlobalLogger.error("ReadersManager","Error while open the item. Error : ${e.localizedMessage}")
                listener?.onUnknownIssue(e.localizedMessage ?: "Error while open the item.")
            }
        }
    }

    /**
     * Passed to the bridge as a function reference; only queues RepositoryLoadTask on the disk-IO
     * executor, and a failed submission is only logged.
     */
    private fun updateIsRead(uuid : String) {
        // Mark the item as read asynchronously
        try{
            paxContext.executors.executeDiskIo(RepositoryLoadTask(this, uuid))
        }catch (ex: Exception){
            GlobalLogger.error("ReadersManager",ex.localizedMessage ?: ex.toString())
        }
    }

    /**
     * False before detection and whenever the ADR library was not found.
     */
    fun supportsReader(pAPXReader: APXReaderType): Boolean { return readerTypes?.contains(pAPXReader) ?: false }

    /**
     * Calling ADRManager.getVersion forces the class to load; without the library it throws
     * ClassNotFoundException or NoClassDefFoundError, leaving the list empty. Returns a text
     * report of the result.
     */
    private fun detectReaders(): String {
        readerTypes = ArrayList()
        val lDetectionResult = StringBuilder()
        lDetectionResult.append("Reader detection results:\n")
        try {
            val lVersion = ADRManager.getVersion()
            readerTypes?.add(APXReaderType.PRESS_READER)

            lDetectionResult.append("ADR (Digital press reader): OK\n")
            lDetectionResult.append("ADR Version: ").append(lVersion).append(" compiled for: ")
                .append("2.10.0").append("\n")

        } catch (exception: ClassNotFoundException) {
            lDetectionResult.append("ADR (Digital press reader): Not found\n")
        } catch (exception: NoClassDefFoundError) {
            lDetectionResult.append("ADR (Digital press reader): Not found\n")
        }
        return lDetectionResult.toString()
    }

    /**
     * Adapts ADR reader callbacks to the client listener and analytics. mainOpened tracks whether
     * the item is already read, so read marking happens at most once per bridge.
     */
    private class ReaderCallbackBridge(
        private val mainThread: Executor,
        private val listener: EBookLinkListener?,
        private val updateReadMethod: (String) -> Unit,
        private val eventsManager: EventsManager?,
        private val itemUuid: String?,
        private val itemTitle: String?,
        private var mainOpened: Boolean,
        private val mediaCategory: APXMediaCategory?,
        private val lItemType: ADRDocument.Builder.DocumentTypes
    ) : ReaderCallback {
        override fun onDocumentFailed(pMessage: String) {
            GlobalLogger.error("ReadersManager", "PDF issue for item $itemTitle")
            // Listener exceptions are swallowed so a failing client cannot break the reader's
            // callback path.
            mainThread.execute { try { listener?.onPdfIssue(pMessage) } catch (ex: Exception) {} }
        }

        override fun onUriOpened(uri: Uri) {
            // Unlike most events this calls the listener on the reader's calling thread, not
            // through mainThread.
            try { listener?.onExternalLink(uri) } catch (ex: Exception) { GlobalLogger.warn("ReadersManager","Error from client handling the external link. $ex") }
        }

        override fun onContentDisplayed(articleId: String) {
            // Forwarded only when the listener also implements ReaderCallback; the analytics event
            // is recorded regardless.
            mainThread.execute { try { (listener as? ReaderCallback)?.onContentDisplayed(articleId) } catch (ex: Exception) {} }
            eventsManager?.recordReaderEvent("open_article", mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "article_identifier" to articleId
            ))
        }

        override fun onContentDisplayedAlt(articleId: String) {
            mainThread.execute { try { (listener as? ReaderCallback)?.onContentDisplayedAlt(articleId) } catch (ex: Exception) {} }
            eventsManager?.recordReaderEvent("close_article", mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "article_identifier" to articleId
            ))
        }

        override fun onPageChanged(itemIndex: Int) {
            GlobalLogger.debug("ReadersManager", "PDF item correctly opened $itemTitle")
            // Marks read only for MAIN media, on the first page change; a null uuid leaves
            // mainOpened false.
            if (!mainOpened && mediaCategory == APXMediaCategory.MAIN) {
                itemUuid?.let { updateReadMethod(it); mainOpened = true }
            }
            mainThread.execute { try { listener?.onItemOpened(itemIndex) } catch (ex: Exception) {} }
            // Content type and article flag follow the document type, e.g. RICH gives "article"
            // with has_articles true, PAGE_DOCUMENT gives "pdf" with false.
            eventsManager?.openContent(mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "content_type" to when(lItemType) {
                    Builder.DocumentTypes.PAGE_DOCUMENT, Builder.DocumentTypes.ARTICLE -> "pdf"
                    Builder.DocumentTypes.RICH -> "article"
                    Builder.DocumentTypes.EPUB -> "epub"
                },
                "has_articles" to when(lItemType) {
                    Builder.DocumentTypes.PAGE_DOCUMENT, Builder.DocumentTypes.EPUB -> false
                    Builder.DocumentTypes.ARTICLE, Builder.DocumentTypes.RICH -> true
                }
            ))
        }

        override fun onPasswordIssue() {
            GlobalLogger.error("ReadersManager", "Password issue for item $itemTitle")
            mainThread.execute { try { listener?.onPasswordRequired() } catch (ex: Exception) {} }
        }

        override fun onDocumentClosed() {
            GlobalLogger.info("ReadersManager", "Closing PDF reader for item $itemTitle")
            // Closing without any page change still marks a MAIN item read once.
            if (!mainOpened && mediaCategory == APXMediaCategory.MAIN) {
                itemUuid?.let { updateReadMethod(it); mainOpened = true }
            }
            mainThread.execute { try { listener?.onItemClosed() } catch (ex: Exception) {} }
            eventsManager?.recordReaderEvent("close_content", mapOf(
                "content_identifier" to (itemUuid ?: "unknown")
            ))
        }

        override fun onOpenFailed(pMessage: String) {
            GlobalLogger.error("ReadersManager", "Unknown issue: $pMessage for item $itemTitle")
            mainThread.execute { try { listener?.onUnknownIssue(pMessage) } catch (ex: Exception) {} }
        }

        override fun onIoError(pMessage: String) {
            GlobalLogger.error("ReadersManager", "IO issue for item $itemTitle")
            mainThread.execute { try { listener?.onIoIssue(pMessage) } catch (ex: Exception) {} }
        }

        /**
         * Open success is reported through onPageChanged instead.
         */
        override fun onDocumentOpened(message: String) {}

        override fun onPageLoaded(page: Int) {
            mainThread.execute { try { listener?.onPageOpened(page) } catch (ex: Exception) {} }
            eventsManager?.recordReaderEvent("open_page", mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "page_number" to page
            ))
        }

        override fun onPageSelected(page: Int) {
            // A page selection is reported to the listener as the page being closed, with a
            // matching close_page event.
            mainThread.execute { try { listener?.onPageClosed(page) } catch (ex: Exception) {} }
            eventsManager?.recordReaderEvent("close_page", mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "page_number" to page
            ))
        }

        override fun onEncryptionUnknown() {
            GlobalLogger.error("ReadersManager", "Encryption issue for item $itemTitle")
            mainThread.execute { try { listener?.onEncryptionIssue() } catch (ex: Exception) {} }
        }

        override fun onLinkOpened(destination: Uri, page: Int) {
            mainThread.execute { try { listener?.onContentLink(destination, page) } catch (ex: Exception) { GlobalLogger.warn("ReadersManager", "Error from client handling the content link. $ex") } }
            eventsManager?.recordReaderEvent("click_on_link", mapOf(
                "content_identifier" to (itemUuid ?: "unknown"),
                "page_number" to page,
                "destination" to when {
                    // Page links record only the part after the scheme, e.g. "page:12" becomes
                    // "12"; other links record the full URI.
                    destination.scheme == "page" -> destination.schemeSpecificPart
                    else -> destination.toString()
                }
            ))
        }
    }
}

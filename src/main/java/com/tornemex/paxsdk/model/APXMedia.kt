package com.tornemex.paxsdk.model

import app.callbacks.CompletionListener
import app.log.GlobalLogger
import repository.RepositoryPool
import java.io.Serializable

/**
 * This class contain the information of media that belongs to an item. You don't need to create instances of
 * this class, we **offer you methods** to access the object that belongs to media data of an item.
 *
 * @property mediaId a **string** that represents the media ID.
 * @property category a **string** that represents category of the media.
 * @property mimeType a **string** that represents MIME type of the media.
 * @property totalSize a **int** that represents the media size.
 * @property protection a **string** that represents the protection code of the media, compared against [APXMediaProtection].
 *
 * @see APXItem
 */
open class APXMedia internal constructor(
    val mediaId: String,
    val category: String,
    val mimeType: String,
    val totalSize: Int,
    internal val protection: String?,
    internal val itemId: String
) : Comparable<APXMedia>, Serializable {

    //region Public Methods

    /**
     * This method return a list of [APXVisual] of the cover category that belong to this media.
     *
     * @param closure called with the [List] of [APXVisual].
     */
    fun coverVisuals(closure: (List<APXVisual>) -> Unit) {
        // A missing repository is only logged here and the method carries on; the !! below then
        // throws NullPointerException if no external repository is configured.
        if(RepositoryPool.getInternalRepositoryOf(RepositoryPool.instance) == null || RepositoryPool.getExternalRepository(RepositoryPool.instance) == null) {
            GlobalLogger.logInfo("RepositoriesPool","You need to configure the Repository Pool before use it")
        }

        // This is the same lookup as visualsOfType, with the category fixed to the cover
        // category's value.
        RepositoryPool.getExternalRepository(RepositoryPool.instance)!!.getVisuals(mediaId,APXVisualCategory.COVER.value,closure)
    }

    /**
     * This method return a list of [APXVisual], each [APXVisual] contains the information of a visual that
     * belongs to this media.
     *
     * @param closure called with the list of [APXVisual] of the media.
     */
    fun getVisuals(closure: (List<APXVisual>) -> Unit) {
        if(RepositoryPool.getInternalRepositoryOf(RepositoryPool.instance) == null || RepositoryPool.getExternalRepository(RepositoryPool.instance) == null) {
            GlobalLogger.logInfo("RepositoriesPool","You need to configure the Repository Pool before use it")
        }

        // This passes null where coverVisuals and visualsOfType pass a category string, and uses
        // the same repository call.
        RepositoryPool.getExternalRepository(RepositoryPool.instance)!!.getVisuals(mediaId,null,closure)
    }

    /**
     * This method return a [List] of [String] visual types that this [APXMedia] has.
     *
     * @param closure called with the list of visual types of the media.
     */
    fun visualTypes(closure: (List<String>) -> Unit) {
        if(RepositoryPool.getInternalRepositoryOf(RepositoryPool.instance) == null || RepositoryPool.getExternalRepository(RepositoryPool.instance) == null) {
            GlobalLogger.logInfo("RepositoriesPool","You need to configure the Repository Pool before use it")
        }

        RepositoryPool.getExternalRepository(RepositoryPool.instance)!!.getVisualTypes(mediaId,closure)
    }

    /**
     * This method return the [APXVisual] that belongs to the [category] provide.
     *
     * You can know the categories been using the [visualTypes] method.
     *
     * @param category as a string about the category of the [APXVisual] that you need.
     * @param closure called with the list of [APXVisual] of that category.
     */
    fun visualsOfType(category : String, closure: (List<APXVisual>) -> Unit) {
        if(RepositoryPool.getInternalRepositoryOf(RepositoryPool.instance) == null || RepositoryPool.getExternalRepository(RepositoryPool.instance) == null) {
            GlobalLogger.logInfo("RepositoriesPool","You need to configure the Repository Pool before use it")
        }

        // The category string is passed through as given, without checking it against the list
        // from visualTypes.
        RepositoryPool.getExternalRepository(RepositoryPool.instance)!!.getVisuals(mediaId,category,closure)
    }

    //endregion

    //region Listener Methods

    fun coverVisuals(completionListener: CompletionListener<List<APXVisual>>)  { coverVisuals() { throw NullPointerException() } }

    fun getVisuals(completionListener: CompletionListener<List<APXVisual>>)    { getVisuals() { throw NullPointerException() }}

    fun visualTypes(completionListener: CompletionListener<List<String>>)      { visualTypes() { throw NullPointerException() }}

    fun visualsOfType(category: String, completionListener: CompletionListener<List<APXVisual>>)    { visualsOfType(category) { throw NullPointerException() }}

    //endregion

    override fun compareTo(other: APXMedia): Int {
        // Ordering uses mediaId alone and compares strings code unit by code unit, so "m10" sorts
        // before "m9".
        return mediaId.compareTo(other.mediaId)
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows compareTo, so two media with the same mediaId are equal even if their
        // itemId, category or size differ.
        return other is APXMedia && compareTo(other) == 0
    }

    override fun hashCode(): Int {
        return mediaId.hashCode()
    }

    /**
     * @see APXMediaProtection
     */
    @get:JvmName("hasProtection")
    val hasProtection: Boolean
        get() = !protection.isNullOrBlank() && protection != APXMediaProtection.NONE.protection

    /**
     * This is true here; subclasses may override it to mark their media as not downloadable.
     */
    internal open val isDownloadable: Boolean
        get() = true

    /**
     * this::class prints the runtime class, so subclasses show their own name; mediaId and
     * protection are left out.
     */
    override fun toString(): String {
        return "APXMedia data. Type: ${this::class}, category: " +
                "$category, " + "mimeType: $mimeType, totalSize: $totalSize, belongToItem: $itemId"
    }

    companion object {

        /**
         * Keys are the open-mode strings and values are the MIME types opened that way. A type
         * listed under neither mode has no entry.
         */
        private val mimeTypesByOpenMode = hashMapOf(
            APXMediaOpenMode.DOWNLOAD.mode to listOf("application/zip", "application/pdf", "image/jpeg", "image/png", "image/webp"),
            APXMediaOpenMode.STREAM.mode to listOf("application/json")
        )

        /**
         * This returns the shared mutable map itself rather than a copy, so anything a caller puts
         * in it changes every later lookup.
         */
        internal fun getMimeTypesByOpenMode(): HashMap<String, List<String>> {
            return mimeTypesByOpenMode
        }
    }
}

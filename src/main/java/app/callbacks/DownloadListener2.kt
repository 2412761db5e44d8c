package app.callbacks

import com.tornemex.paxsdk.model.APXItem

/**
 * Interface for download progress callback processing
 */
interface DownloadListener2 {

    /**
     * Is called when the state of downloadings is changed
     * @param itemUuid UUID of the item.
     * @param mediaCategory Media category of the downloaded resource.
     * @param state New download state for the given offline resource.
     */
    fun onDownloadStateChanged(itemUuid: String, mediaCategory: String, state: APXItem.APXDownloadState)

    /**
     * Is called when the read state is changed
     * @param itemUuid UUID of the item.
     * @param isRead Current read state
     */
    fun onReadStateChanged(itemUuid: String, isRead: Boolean)

    /**
     * Is called when download progress is changed
     * @param itemUuid UUID of the item.
     * @param mediaCategory Media category of the downloaded resource.
     * @param progress Download progress value.
     */
    fun onDownloadProgress(itemUuid: String, mediaCategory: String, progress: Float)
}

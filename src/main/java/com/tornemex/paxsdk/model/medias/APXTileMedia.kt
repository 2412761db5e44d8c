package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Page tiles media of an item ("type" TilesMedia); built by MediaEntity.toModel. */
class APXTileMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId) {
    override val isDownloadable: Boolean
        get() = false
}

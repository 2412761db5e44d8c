package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Video media of an item ("type" VideoMedia); built by MediaEntity.toModel. */
class APXVideoMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String,
    val duration: Long
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

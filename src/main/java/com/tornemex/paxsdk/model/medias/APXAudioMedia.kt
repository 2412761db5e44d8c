package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Audio media of an item ("type" AudioMedia); built by MediaEntity.toModel. */
class APXAudioMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String,
    val duration: Long
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Image media of an item ("type" ImageMedia); built by MediaEntity.toModel. */
class APXImageMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String,
    val width: Int,
    val height: Int
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

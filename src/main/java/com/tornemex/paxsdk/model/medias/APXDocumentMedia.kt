package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Document media of an item ("type" DocumentMedia); built by MediaEntity.toModel. */
class APXDocumentMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

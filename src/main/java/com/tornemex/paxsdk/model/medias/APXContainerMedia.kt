package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Container media of an item ("type" ContainerMedia); built by MediaEntity.toModel. */
class APXContainerMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

package com.tornemex.paxsdk.model.medias

import com.tornemex.paxsdk.model.APXMedia

/** Articles media of an item ("type" ArticlesMedia); built by MediaEntity.toModel. */
class APXArticleMedia internal constructor(
    mediaId: String,
    category: String,
    mimeType: String,
    totalSize: Int,
    protection: String?,
    itemId: String
) : APXMedia(mediaId, category, mimeType, totalSize, protection, itemId)

package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Audio item of the catalogue ("type" AudioItem); built by ItemEntity.toModel. */
class APXAudioItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val creator: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Game item of the catalogue ("type" GameItem); built by ItemEntity.toModel. */
class APXGameItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val platform: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

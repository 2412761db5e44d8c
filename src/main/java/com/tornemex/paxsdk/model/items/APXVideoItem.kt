package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Video item of the catalogue ("type" VideoItem); built by ItemEntity.toModel. */
class APXVideoItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val director: String?,
    val studio: String?,
    val rating: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

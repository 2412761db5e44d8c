package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Comics item of the catalogue ("type" ComicsItem); built by ItemEntity.toModel. */
class APXComicItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val creator: String?,
    val issue: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

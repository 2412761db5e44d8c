package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Book item of the catalogue ("type" BookItem); built by ItemEntity.toModel. */
class APXBookItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val creator: String?,
    val platform: String?,
    val publisher: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

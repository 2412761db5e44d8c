package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Travel guide item of the catalogue ("type" TravelGuideItem); built by ItemEntity.toModel. */
class APXTravelGuideItem internal constructor(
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

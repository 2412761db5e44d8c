package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Episode item of the catalogue ("type" EpisodeItem); built by ItemEntity.toModel. */
class APXEpisodeItem internal constructor(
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
    val rating: String?,
    val issue: String?,
    val genre: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

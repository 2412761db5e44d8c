package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import java.util.Date

/** Music item of the catalogue ("type" MusicItem); built by ItemEntity.toModel. */
class APXMusicItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,
    medias: List<APXMedia>,
    val creator: String?,
    val artist: String?,
    val album: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias)

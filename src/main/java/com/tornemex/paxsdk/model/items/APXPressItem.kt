package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import com.tornemex.paxsdk.model.APXReaderType
import java.util.Date

/**
 * Press item available in a catalog.
 *
 * Do not instantiate instances of this objects yourself.
 * They will be created automatically by the SDK.
 *
 * @see APXItem
 */
class APXPressItem  internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,

    medias: List<APXMedia>,
    /**
     * the edition of the press item
     */
    val edition: String?
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias) {

    /**
     * This subclass of [OpenInfo] stores the additional information needed to read this [APXPressItem].
     *
     * @constructor Creates a PressOpenInfo instance to read the specified item.
     * @property pageIndex Indicates the desired page to open.
     */
    class PressOpenInfo internal constructor(item: APXPressItem) : OpenInfo(item) {

        /**
         * Nothing in this class writes pageIndex or enabled after construction, so they keep -1
         * and true.
         */
        private var pageIndex: Int = -1
        private var enabled: Boolean = true

        val isEnabled
            get() = this.enabled

        val getPageIndex
            get() = this.pageIndex
    }

    /**
     * Each field goes on its own line; medias are not included.
     */
    override fun toString(): String {
        return "uuid: $uuid\nurl : $url\ntitle: $title\nedition: $edition\ndescription: $description\npublishDate: $publishDate\nhash: $hash\ncatalogId: $catalogId"
    }

    @Throws(IllegalArgumentException::class)
    override fun getOpenInfoUsingReaderType(readerType: APXReaderType): OpenInfo {
        // This builds a PressOpenInfo rather than a plain OpenInfo so readers also get the page
        // index and enabled state. The reader type is applied through withReaderType.
        return PressOpenInfo(this).withReaderType(readerType)
    }
}

package com.tornemex.paxsdk.model.items

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import com.tornemex.paxsdk.model.APXReaderType
import java.util.Date

/**
 * Advertisement item available in a catalog.
 *
 * Do not instantiate instances of this objects yourself.
 * They will be created automatically by the SDK.
 *
 * @see APXItem
 */
class APXAdvertisementItem internal constructor(
    uuid: String,
    url: String,
    title: String,
    description: String?,
    publishDate: Date,
    hash: String,
    catalogId: String?,

    medias: List<APXMedia>,
    actionType: String,
    actionValue: String? = null
) : APXItem(uuid, url, title, description, publishDate, hash, catalogId, medias) {

    /**
     * @see AdvertisementAction
     */
    internal val advertisementAction = AdvertisementAction(actionType, actionValue)

    /**
     * The requested reader type is ignored; advertisements always open with EXTERNAL_READER.
     */
    override fun getOpenInfoUsingReaderType(readerType: APXReaderType): OpenInfo {
        return super.getOpenInfoUsingReaderType(APXReaderType.EXTERNAL_READER)
    }

    /**
     * The action is appended after the base item's text so logs show what the advertisement
     * triggers.
     */
    override fun toString(): String {
        return super.toString() + ", $advertisementAction"
    }

    /**
     * This class stores information about advertisement action of the **APXAdvertisementItem**
     *
     * @property actionType The action type.
     * @param actionValue The action value.
     */
    class AdvertisementAction(private val actionType: String, private val actionValue: String?) {

        /**
         * actionValue is not quoted, so a null value prints as null.
         */
        override fun toString(): String {
            return "APXAdvertisementAction(actionType='$actionType', actionValue=$actionValue)"
        }
    }
}

/*
 * Builds a type condition that names the mapped item type.
 */
package app.catalog.criteria

import com.tornemex.paxsdk.model.items.APXAdvertisementItem
import com.tornemex.paxsdk.model.items.APXPressItem

/**
 * TypeCriteria saves and filters the types set. It accepts APXAdvertisementItem and APXPressItem.
 * */
class TypeCriteria<T>(private val itemType: Class<T>, private val isNot: Boolean = false) : Criteria() {
    /**
     * TypeCriteria(APXPressItem::class.java, true).toSql("c1") gives " catalogId = 'c1' and type
     * IS NOT 'PressItem'"; any other class maps to 'None'.
     */
    override fun toSql(catalogId: String?): String {
        return super.toSql(catalogId) + " type " + (if (isNot) "IS NOT" else "IS") + " '" + (if (itemType == APXPressItem::class.java)
            "PressItem"
        else if (itemType == APXAdvertisementItem::class.java)
            "AdvertisementItem"
        else "None") + "'"
    }
}

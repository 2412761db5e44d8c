/*
 * Defines the relationship choices offered in the relationship list, each tied to the string
 * resource of its label, and maps a displayed label back to its constant.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.relationship

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R

/**
 * Declaration order matters, because the activity lists values() in this order, so UNSELECTED is
 * the first row and list positions follow this sequence.
 */
enum class RelationshipEnum(val relationshipResourceId: Int) {
    UNSELECTED(R.string.online_checkin_apis_relationship_unselected),
    MYSELF(R.string.online_checkin_apis_relationship_myself),
    RELATIVE(R.string.online_checkin_apis_relationship_relative),
    FRIEND(R.string.online_checkin_apis_relationship_friend),
    HOTEL(R.string.online_checkin_apis_relationship_hotel),
    WORKPLACE(R.string.online_checkin_apis_relationship_workplace),
    OTHER(R.string.online_checkin_apis_relationship_other);

    companion object {
        /**
         * Compares the label with each constant's string in the given context's current locale, in
         * declaration order, so the first match wins. Text in another locale, an empty string or
         * any unknown label falls back to UNSELECTED instead of failing.
         */
        fun fromLabel(relationship: String, context: Context) =
            when {
                relationship == context.getString(UNSELECTED.relationshipResourceId) -> UNSELECTED
                relationship == context.getString(MYSELF.relationshipResourceId) -> MYSELF
                relationship == context.getString(RELATIVE.relationshipResourceId) -> RELATIVE
                relationship == context.getString(FRIEND.relationshipResourceId) -> FRIEND
                relationship == context.getString(HOTEL.relationshipResourceId) -> HOTEL
                relationship == context.getString(WORKPLACE.relationshipResourceId) -> WORKPLACE
                relationship == context.getString(OTHER.relationshipResourceId) -> OTHER
                else -> UNSELECTED
            }
    }
}

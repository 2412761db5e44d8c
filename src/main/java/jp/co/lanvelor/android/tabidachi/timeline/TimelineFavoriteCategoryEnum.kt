/*
 * Lists eight favorite categories for timeline entries, each holding the string resource ID of its
 * label, so a screen can show the name with getString(resourceId); declaration order fixes ordinal
 * and values() order.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.R

enum class TimelineFavoriteCategoryEnum(val resourceId: Int) {
    UNCATEGORIZED(R.string.timeline_category_uncategorized),
    TRANSPORT(R.string.timeline_category_transport),
    HOTELS(R.string.timeline_category_hotels),
    CUISINE(R.string.timeline_category_cuisine),
    SHOPPING(R.string.timeline_category_shopping),
    SIGHTSEEING_ACTIVITIES(R.string.timeline_category_sightseeing_activities),
    EVENTS(R.string.timeline_category_events),
    OTHERS(R.string.timeline_category_others)
}

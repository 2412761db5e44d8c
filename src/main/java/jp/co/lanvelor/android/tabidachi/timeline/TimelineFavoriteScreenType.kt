/*
 * Selects the mode a favorites screen opens in; this list uses EDIT_FAVORITE.
 */
package jp.co.lanvelor.android.tabidachi.timeline

enum class TimelineFavoriteScreenType {
    ADD_FAVORITE,
    EDIT_FAVORITE
}

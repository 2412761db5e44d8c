/*
 * Gives domestic and international segment layouts distinct integer view-type ids.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class SegmentViewTypeEnum(val viewType: Int) {
    DOMESTIC_VIEW(1),
    INTERNATIONAL_VIEW(2)
}

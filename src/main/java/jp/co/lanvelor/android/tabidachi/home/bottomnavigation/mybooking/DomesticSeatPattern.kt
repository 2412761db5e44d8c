/*
 * Lists three seat states: active unassigned, active assigned, or inactive.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

enum class DomesticSeatPattern {
    DOMESTIC_SEAT_ACTIVE_UN_ASSIGNED,
    DOMESTIC_SEAT_ACTIVE_ASSIGNED,
    DOMESTIC_SEAT_INACTIVE
}

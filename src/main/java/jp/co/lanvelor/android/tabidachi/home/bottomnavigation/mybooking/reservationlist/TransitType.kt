/*
 * Enumerates the four carrier pairings used to classify a transit.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class TransitType {
    ANA_ANA,
    ANA_OTHERCARRIER,
    OTHERCARRIER_ANA,
    OTHERCARRIER_OTHERCARRIER
}

/*
 * Holds, as a serializable value, whether a segment card should show past flights.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.io.Serializable

data class SegmentCardStatus(val shouldShowPastFlight: Boolean) : Serializable

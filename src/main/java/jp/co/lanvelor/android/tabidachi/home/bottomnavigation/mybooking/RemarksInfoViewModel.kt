/*
 * Holds the latest departure and arrival details and a remarks list; every field except
 * isInternational has a default, so callers must always pass it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.reservations.Remarks

data class RemarksInfoViewModel(
    val shouldDisplayExclamationArea: Boolean = false,
    val latestDepartureDate: String? = null,
    val latestDepartureDateTime: String? = null,
    val latestArrivalDateTime: String? = null,
    val latestDayChangeIndicator: Int? = null,
    val details: List<Remarks>? = null,
    val isInternational: Boolean
): Serializable

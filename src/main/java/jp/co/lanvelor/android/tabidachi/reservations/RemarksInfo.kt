/*
 * A serializable bundle of remark entries plus optional latest departure, arrival and day-change
 * values.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import java.io.Serializable
import org.joda.time.DateTime

data class RemarksInfo(val details: List<Remarks> = emptyList(), val latestDeparture: DateTime? = null, val latestArrival: DateTime? = null, val latestDayChangeIndicator: Int? = null) : Serializable

/*
 * Process-wide holder of the last date tapped in any grid. Reading it before any tap throws.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import org.joda.time.DateTime

object CalendarSelectedDateValueHolder {
    lateinit var selectedDate: DateTime
}

package jp.co.lanvelor.android.tabidachi.calendar

/**
 * These are intent extra keys that CalendarActivity reads on launch. This one holds a Float
 * offset.
 */
const val CALENDAR_TIME_OFFSET = "CALENDAR_TIME_OFFSET"

const val CALENDAR_TYPE = "CALENDAR_TYPE"

/** Initial display date */
const val INITIAL_DISPLAY_DATE = "INITIAL_DISPLAY_DATE"

/** Initial display return date */
const val INITIAL_DISPLAY_RETURN_DATE = "INITIAL_DISPLAY_RETURN_DATE"

/** Result key for the selected date */
const val SELECTED_DATE = "SELECTED_DATE"

/** Result key for the selected return date */
const val SELECTED_RETURN_DATE = "SELECTED_RETURN_DATE"

package jp.co.lanvelor.android.tabidachi.calendar

import org.joda.time.DateTime

// View層のロジックを除いたデータ

data class DateViewModel(
    val dateTime: DateTime,
    var isSelected: Boolean = false,
    var isBlank: Boolean = false,
    var isDisabled: Boolean = false,
    var isHoliday: Boolean = false
)

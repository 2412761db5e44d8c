/*
 * Builds the cell list for one month of the calendar grid: leading blank cells so that day 1 falls
 * under its weekday in a Sunday-first row, then one view model per day, then trailing blank cells
 * that pad the grid to 5 or 6 full weeks. All state lives in the companion object and is shared
 * across calls. dateViewModelsOfMonth must therefore run its steps in this order: headerBlankList
 * sets headerBlankListSize, viewModelOfMonthList sets numberOfDaysInMonth, and footerBlankList
 * reads both.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.DateTime

/**
 * カレンダー計算ロジック
 *
 * 【目的】
 * カレンダーダイアログのグリッド表示に対する計算ロジック
 */
class CalendarCalculator {
    companion object {

        var month = 0
        var year = 0

        private var numberOfDaysInMonth = 0 // 月末の日を格納
        var headerBlankListSize = 0 // 先頭の空白数を示す
        var footerBlankListSize = 0 // 末尾の空白数を示す

        fun dateViewModelsOfMonth(targetDateTime: DateTime, timeSource: TimeSource): List<DateViewModel> {
            // year and month are stored here because the private helpers read them instead of
            // taking parameters.
            year = targetDateTime.year
            month = targetDateTime.monthOfYear
            val monthList = ArrayList<DateViewModel>()
            monthList.addAll(headerBlankList())
            monthList.addAll(viewModelOfMonthList(timeSource))
            monthList.addAll(footerBlankList())
            return monthList
        }

        private fun viewModelOfMonthList(timeSource: TimeSource): List<DateViewModel> {
            val targetDateTimeFirstDay = DateTime(year, month, 1 ,0, 0)
            numberOfDaysInMonth = targetDateTimeFirstDay.numberOfDaysInMonth()

            val dateViewModelList = mutableListOf<DateViewModel>()
            (1.. numberOfDaysInMonth).forEach { day ->
                val targetDateTime = DateTime(year, month, day, 0, 0)
                // isDisabled is set when the day compares as before timeSource's now, or as on or
                // after now plus one year.
                dateViewModelList.add(DateViewModel(
                    dateTime = targetDateTime,
                    isSelected = targetDateTime.isDateEqualTo(CalendarSelectedDateValueHolder.selectedDate),
                    isDisabled = targetDateTime.isDateBefore(timeSource.localNow()) || targetDateTime.isDateAfterOrEqualTo(timeSource.localNow().plusYears(1)),
                    isHoliday = targetDateTime.isHoliday()
                ))
            }

            return dateViewModelList
        }

        /**
         * ブランクリスト
         *
         * 表示は日、月、火、水、木、金，土が最上部の行にあたるが、
         * 暦の日と曜日は同じ並びなので曜日で計算可能。
         * DateTimeの曜日は月〜日が1〜7の並びなので、日曜始まりに合わせるため7で割った余りを使う
         * 例: 2017/11/01 ->水曜日 = 3
         */
        private fun headerBlankList(): List<DateViewModel> {
            val targetDateTimeFirstDay = DateTime(year, month, 1 ,0, 0)
            headerBlankListSize = targetDateTimeFirstDay.dayOfWeek % 7
            return blankList(headerBlankListSize)
        }


        private fun footerBlankList(): List<DateViewModel> {

            // Example: 6 header blanks and 31 days give 37, more than 35, so 6 rows and 42-37 = 5
            // footer blanks; 0 header blanks and 28 days give 5 rows and 7 footer blanks.
            val rowNum = if (headerBlankListSize + numberOfDaysInMonth <= 35) 5 else 6

            footerBlankListSize = (7 * rowNum) - (headerBlankListSize + numberOfDaysInMonth)
            return blankList(footerBlankListSize)
        }

        private fun blankList(size: Int): List<DateViewModel> {
            // Blank cells reuse days 1..size of the same month so their dateTime stays valid; a
            // size of 0 yields an empty list because 1..0 is empty.
            val blankList = mutableListOf<DateViewModel>()
            (1..size).forEach { i ->
                blankList.add(DateViewModel(
                    dateTime = DateTime(year, month, i, 0, 0),
                    isBlank = true
                ))
            }
            return blankList
        }
    }
}

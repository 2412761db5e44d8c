/*
 * Each constant sets how many days before and after today its calendar allows choosing, read
 * through daysAgo and daysLater.
 */
package jp.co.lanvelor.android.tabidachi.calendar

/**
 * カレンダーの種類と選択できる日付の範囲を表す
 */
enum class CalendarType(
        val daysAgo: Int, /*カレンダーの開始日（今日から何日前までに変更できるのか）*/
        val daysLater: Int /*カレンダーの終了日（今日から何日後までに変更できるのか）*/) {

    /* 当日から355日後まで */
    BOOK_FLIGHTS_ONE_WAY(0, 355),
    /**
     * Same range as the one-way booking: today through 355 days later.
     */
    BOOK_FLIGHTS_ROUND_TRIP(0, 355),

    /* 2日前から28日後まで */
    FLIGHT_STATUS_INT(2, 28),

    /* 2日前から355日後まで */
    NON_MEMBER_DMS(2, 355),

    /* 当日から355日後まで */
    TIMELINE_EVENT_DATE(0, 355),

    /* 150日前から2日後まで */
    BAGGAGE_TRACKING_BOARDING_DATE(150, 2)
}

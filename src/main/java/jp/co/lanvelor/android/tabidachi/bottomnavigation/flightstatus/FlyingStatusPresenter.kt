/*
 * Computes a domestic flight's progress-indicator position from 0 to 5 and turns it into a status
 * label, and maps an international airmark flag to a label. computeFlightIndicator checks the
 * conditions, parses both actual times with parseToDateTime, and only for IN_FLIGHT asks
 * computeIndicatorPosition for a quarter-based position. The number it returns is the position
 * that flyingDomesticStatus takes as input. Position 0 covers unknown or pre-flight states, 1 to 4
 * are quarters of the flight time, and 5 means landed or arrived.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums.FlyingStatus
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.toEnum
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * フライトインジケーター表示位置の算出
 *
 * @param flightStatusInfo 便毎の検索の結果
 * @param boardingDate 搭乗日(今日)
 * @param currentDateTime 現在時刻
 * @return インジケーター表示位置(出発前,出発 では、0が表示される)
 */
fun computeFlightIndicator(flightStatusInfo: FlightStatusInfoByFlight, boardingDate: DateTime, currentDateTime: DateTime): Int {
    // Unknown conditions give 0 before any time parsing.
    if (toEnum(flightStatusInfo.depCondition) == FlyingStatus.UNKNOWN) return 0
    if (toEnum(flightStatusInfo.arrCondition) == FlyingStatus.UNKNOWN) return 0

    val departureActualTimeStr = flightStatusInfo.actDepTime
    val arrivalActualTimeStr = flightStatusInfo.actArrTime
    // Both actual times must be present, even for a DEPARTED flight; otherwise the result is 0.
    if (departureActualTimeStr.isNullOrEmpty() || arrivalActualTimeStr.isNullOrEmpty()) return 0

    // Both times are anchored to boardingDate; an hour of 24 or more rolls to the next day.
    val departureDateTime = parseToDateTime(boardingDate, departureActualTimeStr)
    val arrivalDateTime = parseToDateTime(boardingDate, arrivalActualTimeStr)
    if (departureDateTime == null || arrivalDateTime == null) {
        return 0
    } else {
        when (toEnum(flightStatusInfo.depCondition)) {
            // DEPARTED gives 5 only once the arrival condition is LANDED or ARRIVED, and 0
            // otherwise.
            FlyingStatus.DEPARTED -> {
                when (toEnum(flightStatusInfo.arrCondition)) {
                    FlyingStatus.LANDED, FlyingStatus.ARRIVED ->
                        return 5
                    else ->
                        return 0
                }
            }
            // Only this branch uses the current time.
            FlyingStatus.IN_FLIGHT ->
                return computeIndicatorPosition(departureDateTime, arrivalDateTime, currentDateTime)
            else ->
                return 0
        }
    }
}


/**
 * フライトインジケーター表示位置の算出
 *
 * 経過時間を算出し、フライトステータスボードのインジケーター表示位置を算出する
 *
 * @param departureDateTime 出発時刻
 * @param arrivalDateTime 到着時刻
 * @param currentDateTime 検索時の現在時刻
 * @return インジケーター表示位置
 */
private fun computeIndicatorPosition(departureDateTime: DateTime, arrivalDateTime: DateTime, currentDateTime: DateTime): Int {

    // 飛行時間の算出
    val time = Duration(departureDateTime, arrivalDateTime)

    // 飛行時間を1/4、1/2、3/4の3段階にしたインジケータの位置の算出
    val time_quarter = departureDateTime.plus(time.dividedBy(4))
    val time_half = departureDateTime.plus(time.dividedBy(2))
    // Example: departure 10:00 and arrival 12:00 give marks at 10:30, 11:00 and 11:30. A current
    // time of 11:10 is past the first two marks and before 11:30, so the result is 3.
    val time_three = departureDateTime.plus(time.dividedBy(4).multipliedBy(3))

    // 飛行時間を基にインジケーター位置を算出
    return if (currentDateTime.compareTo(time_quarter) < 0) {
        1
    } else if (currentDateTime.compareTo(time_half) < 0) {
        2
    } else if (currentDateTime.compareTo(time_three) < 0) {
        3
    } else {
        // At or past the three-quarter mark, even after the arrival time, the result stays 4.
        // Position 5 comes only from the status.
        4
    }
}

/**
 * 時間 → DateTime の変換
 *
 * @param originalBoardingDate 今日の日付のインスタンス
 * @param actualTime 時間
 * @return 今日の日付かつ、時間が 引数actualTime のDateTime
 */
fun parseToDateTime(originalBoardingDate: DateTime, actualTime: String): DateTime? {
    // Reassigned on rollover; plusDays returns a new instance, so the caller's date is unchanged.
    var boardingDate = originalBoardingDate

    var dateTime: DateTime? = null
    // A missing colon, a non-numeric part, or an hour or minute that DateTime rejects all fall
    // through to the catch and give null. An hour of 48 or more is still 24 or more after the
    // subtraction, so it fails the same way.
    try {
        val splited = actualTime.split(":")

        var hour = splited[0].toInt()
        if (hour >= 24) {
            hour -= 24
            boardingDate = boardingDate.plusDays(1)
        }

        val minutes = splited[1].toInt()
        // Example: "24:30" on day D gives 00:30 on D+1. Seconds and any later ":"-separated parts
        // are ignored. The constructor uses the default time zone.
        dateTime = DateTime(boardingDate.year, boardingDate.monthOfYear, boardingDate.dayOfMonth, hour, minutes)
    } catch (e: Exception) {
        // Do nothing
    }

    return dateTime
}

/**
 * フライトインジケーター表示位置に従い国内線の飛行ステータス表示の文言を返す
 *
 * @param context
 * @param flightIndicatorPosition フライトインジケーター表示位置
 * @param departureCondition 出発状態
 * @param arrivalCondition 到着状態
 * @return 飛行ステータスの文言
 */
fun flyingDomesticStatus(context: Context, flightIndicatorPosition: Int, departureCondition: String?, arrivalCondition: String?): String {
    // ステータスが未確定の場合
    if (toEnum(departureCondition) == FlyingStatus.UNKNOWN) return "-"
    if (toEnum(arrivalCondition) == FlyingStatus.UNKNOWN) return "-"

    // Position 0 is labelled from the departure condition, and 5 from the arrival condition.
    when (flightIndicatorPosition) {
        0 -> {
            return when (toEnum(departureCondition)) {
                FlyingStatus.ESTIMATED_DEPARTURE    -> { context.getString(R.string.flight_status_before_departure) }
                FlyingStatus.DEPARTED               -> { context.getString(R.string.flight_status_departed) }
                FlyingStatus.TAXIING                -> { context.getString(R.string.flight_status_taxiing) }
                else                                -> { "-" }
            }
        }
        // computeFlightIndicator returns 1 to 4 only for IN_FLIGHT, so this matches in that flow.
        1, 2, 3, 4 -> {
            return when (toEnum(departureCondition)) {
                FlyingStatus.IN_FLIGHT  -> { context.getString(R.string.flight_status_in_flight) }
                else                    -> { "-" }
            }
        }
        // A 5 from computeFlightIndicator implies LANDED or ARRIVED, so one of these applies.
        5 -> {
            return when (toEnum(arrivalCondition)) {
                FlyingStatus.LANDED     -> { context.getString(R.string.flight_status_landed) }
                FlyingStatus.ARRIVED    -> { context.getString(R.string.flight_status_arrived) }
                else                    -> { "-" }
            }
        }
        else -> {
            // Negative positions and positions above 5 show "-".
            return "-"
        }
    }
}

/**
 * 水平飛行フラグに従い国際線の飛行ステータス表示の文言を返す
 *
 * @param airmark 水平飛行フラグ
 * @return 飛行ステータスの文言
 */
fun flyingInternationalStatus(context: Context, airmark: String?): String {
    // A null or unlisted airmark shows "-".
    return when (airmark) {
        "0"  -> { context.getString(R.string.flight_status_before_departure) }
        "1", "2", "3", "4", "5", "6" -> { context.getString(R.string.flight_status_in_flight) }
        "7"  -> { context.getString(R.string.flight_status_arrived) }
        else -> { "-" }
    }
}

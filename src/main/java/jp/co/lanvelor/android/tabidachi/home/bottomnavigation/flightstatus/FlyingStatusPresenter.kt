package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlyingStatus
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.parse
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Flight indicator position and flying-status text for FlightStatusMapper, read off the same
 * rules as the older flight status copy: 0 before or at departure, 1 to 4 in flight by elapsed
 * quarter of the actual block time, 5 after landing.
 */
fun calculateDelayTime(flightStatusInfo: FlightStatusInfoByFlight, boardingDate: DateTime, currentDateTime: DateTime): Int {
    if (parse(flightStatusInfo.depCondition) == FlyingStatus.UNKNOWN) return 0
    if (parse(flightStatusInfo.arrCondition) == FlyingStatus.UNKNOWN) return 0
    val departureActualTime = flightStatusInfo.actDepTime
    val arrivalActualTime = flightStatusInfo.actArrTime
    if (departureActualTime.isNullOrEmpty() || arrivalActualTime.isNullOrEmpty()) return 0
    val departure = parseActualTime(boardingDate, departureActualTime) ?: return 0
    val arrival = parseActualTime(boardingDate, arrivalActualTime) ?: return 0
    return when (parse(flightStatusInfo.depCondition)) {
        FlyingStatus.DEPARTED -> when (parse(flightStatusInfo.arrCondition)) {
            FlyingStatus.LANDED, FlyingStatus.ARRIVED -> 5
            else -> 0
        }
        FlyingStatus.IN_FLIGHT -> {
            val quarter = Duration(departure, arrival).dividedBy(4)
            when {
                currentDateTime < departure.plus(quarter) -> 1
                currentDateTime < departure.plus(quarter.multipliedBy(2)) -> 2
                currentDateTime < departure.plus(quarter.multipliedBy(3)) -> 3
                else -> 4
            }
        }
        else -> 0
    }
}

/**
 * "HH:mm" on the boarding date; hours of 24 or more fall on the next day. Null when malformed.
 */
fun parseActualTime(boardingDate: DateTime, actualTime: String): DateTime? {
    return try {
        val parts = actualTime.split(":")
        var hour = parts[0].toInt()
        var date = boardingDate
        if (hour >= 24) {
            hour -= 24
            date = date.plusDays(1)
        }
        DateTime(date.year, date.monthOfYear, date.dayOfMonth, hour, parts[1].toInt())
    } catch (e: Exception) {
        null
    }
}

/**
 * "-" when a condition is unknown or the flight turned back; otherwise the text for the indicator
 * position from calculateDelayTime.
 */
fun getDomesticFlightStatusText(context: Context, flightIndicator: Int, departureCondition: String?, arrivalCondition: String?, isATB: Boolean): String {
    if (isATB) return "-"
    val departure = parse(departureCondition)
    val arrival = parse(arrivalCondition)
    if (departure == FlyingStatus.UNKNOWN || arrival == FlyingStatus.UNKNOWN) return "-"
    return when (flightIndicator) {
        0 -> when (departure) {
            FlyingStatus.ESTIMATED_DEPARTURE -> context.getString(R.string.flight_status_before_departure)
            FlyingStatus.DEPARTED -> context.getString(R.string.flight_status_departed)
            FlyingStatus.TAXIING -> context.getString(R.string.flight_status_taxiing)
            else -> "-"
        }
        1, 2, 3, 4 -> if (departure == FlyingStatus.IN_FLIGHT) context.getString(R.string.flight_status_in_flight) else "-"
        5 -> when (arrival) {
            FlyingStatus.LANDED -> context.getString(R.string.flight_status_landed)
            FlyingStatus.ARRIVED -> context.getString(R.string.flight_status_arrived)
            else -> "-"
        }
        else -> "-"
    }
}

/**
 * The level-flight mark ("airmark") gives the text: "0" before departure, "1" to "6" in flight,
 * "7" arrived; anything else, or a turned-back flight, gives "-".
 */
fun getInternationalFlightStatusText(context: Context, airmark: String?, departureCondition: String?, isATB: Boolean): String {
    if (isATB) return "-"
    return when (airmark) {
        "0" -> context.getString(R.string.flight_status_before_departure)
        "1", "2", "3", "4", "5", "6" -> context.getString(R.string.flight_status_in_flight)
        "7" -> context.getString(R.string.flight_status_arrived)
        else -> "-"
    }
}

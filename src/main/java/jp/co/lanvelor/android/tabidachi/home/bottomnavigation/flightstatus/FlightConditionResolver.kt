/*
 * Decides which special condition markers a flight leg shows: air turn-back, diversion at the
 * departure airport, or diversion at the arrival airport. The decisions use regex patterns stored
 * as string resources.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlightConditionType

object FlightConditionResolver {

    /**
     * フライトの状態を示す判断ロジックを集約し、ConditionTypeのリストを返す
     */
    fun buildConditionTypes(
        context: Context,
        isDomestic: Boolean,
        isPreviousLegDivertedFlight: Boolean,
        arrivalCondition: String,
        isATBFlightStatus: Boolean
    ): List<FlightConditionType> {
        val types = mutableListOf<FlightConditionType>()
        // Air turn-back is exclusive: when it is set, the list holds only AIR_TURN_BACK and both
        // diversion checks are skipped. Otherwise the list has zero to two entries, with the
        // departure entry first.
        if (isATBFlightStatus) {
            types.add(FlightConditionType.AIR_TURN_BACK)
        } else {
            // 出発空港ダイバートがあるか（前区間の到着空港がダイバートしている場合）
            if (isPreviousLegDivertedFlight) {
                types.add(FlightConditionType.DEPARTURE_AIRPORT_DIVERTED)
            }
            // 到着空港ダイバートがあるか
            if (isArrivalDiverted(context, isDomestic, arrivalCondition)) {
                types.add(FlightConditionType.ARRIVAL_AIRPORT_DIVERTED)
            }
        }
        return types
    }

    /**
     * 文字列が到着空港ダイバートの正規表現に一致するかチェックする
     */
    fun isArrivalDiverted(
        context: Context,
        isDomestic: Boolean,
        arrivalCondition: String
    ): Boolean {
        // matches requires the whole string to fit the pattern. The pattern is chosen by
        // isDomestic and rebuilt from the resource on each call.
        return if (isDomestic) {
            arrivalCondition.matches(
                Regex(context.getString(R.string.flight_status_diverted_arrival_domestic_regex))
            )
        } else {
            arrivalCondition.matches(
                Regex(context.getString(R.string.flight_status_diverted_arrival_international_regex))
            )
        }
    }
}

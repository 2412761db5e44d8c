/*
 * Maps an airline carrier code string to an enum entry holding the string resource for that
 * operating carrier's display name.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import jp.co.lanvelor.android.tabidachi.R

enum class OperationCarrierCode(val operationCarrierNameResourceId: Int) {
    PEACH(R.string.operation_carrier_code_peach_text),
    AIR_DO(R.string.operation_carrier_code_air_do_text),
    STAR_FLYER(R.string.operation_carrier_code_star_flyer_text),
    SOLASEED_AIR(R.string.operation_carrier_code_solaseed_air_text),
    ORIENTAL_AIR_BRIDGE(R.string.operation_carrier_code_oriental_air_bridge_text),
    IBEX_AIRLINES(R.string.operation_carrier_code_ibex_airlines_text),
    OTHER(R.string.blank);

    companion object {
        fun fromCarrierCode(carrierCode: String?): OperationCarrierCode {
            // Matching is exact and case-sensitive, so null or any unlisted code (for example
            // "apj") gives OTHER, whose name resource is R.string.blank.
            return when(carrierCode) {
                "APJ" -> PEACH
                "ADO" -> AIR_DO
                "SFJ" -> STAR_FLYER
                "SNA" -> SOLASEED_AIR
                "ORC" -> ORIENTAL_AIR_BRIDGE
                "IBX" -> IBEX_AIRLINES
                else -> OTHER
            }
        }
    }
}

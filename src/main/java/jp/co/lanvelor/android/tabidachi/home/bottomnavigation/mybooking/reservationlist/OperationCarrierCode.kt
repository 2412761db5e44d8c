/*
 * Maps an operating carrier code string to a carrier entry holding two string resource ids, one
 * for display text and one for accessibility reading. Every lookup goes through findByCode, which
 * both fromCode and isLlpFlight call, so a null or unknown code always resolves to OTHER.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.R

/**
 * 運航キャリア種別のEnum
 */
enum class OperationCarrierCode(
    @StringRes
    val operationCarrierNameResourceId: Int,
    @StringRes
    val accessibilityOperationCarrierNameResourceId: Int
) {
    PEACH(
        R.string.operation_carrier_code_peach_text,
        R.string.accessibility_operation_carrier_code_peach
    ),
    AIR_DO(
        R.string.operation_carrier_code_air_do_text,
        R.string.accessibility_operation_carrier_code_air_do
    ),
    STAR_FLYER(
        R.string.operation_carrier_code_star_flyer_text,
        R.string.accessibility_operation_carrier_code_star_flyer
    ),
    SOLASEED_AIR(
        R.string.operation_carrier_code_solaseed_air_text,
        R.string.accessibility_operation_carrier_code_solaseed_air
    ),
    ORIENTAL_AIR_BRIDGE(
        R.string.operation_carrier_code_oriental_air_bridge_text,
        R.string.accessibility_operation_carrier_code_oriental_air_bridge
    ),
    IBEX_AIRLINES(
        R.string.operation_carrier_code_ibex_airlines_text,
        R.string.accessibility_operation_carrier_code_ibex_airlines
    ),
    JAPAN_AIR_COMMUTER(
        R.string.operation_carrier_code_japan_air_commuter_text,
        R.string.accessibility_operation_carrier_code_japan_air_commuter
    ),
    AMAKUSA_AIRLINES(
        R.string.operation_carrier_code_amakusa_airlines_text,
        R.string.accessibility_operation_carrier_code_amakusa_airlines
    ),
    /**
     * Fallback for any unmatched code, including null; both resources point to R.string.blank, so
     * callers always get a valid resource id.
     */
    OTHER(
        R.string.blank,
        R.string.blank
    );

    companion object {

        @JvmStatic
        fun isLlpFlight(operationCarrierCodeLookupString: String?): Boolean {
            // Membership is checked after lookup, so a null or unknown code becomes OTHER and
            // yields false; for example "JAC" gives JAPAN_AIR_COMMUTER and true, while "ADO" gives
            // AIR_DO and false.
            val llpCarrierList = listOf(PEACH, JAPAN_AIR_COMMUTER, AMAKUSA_AIRLINES)
            return llpCarrierList.contains(operationCarrierCodeLookupString.findByCode())
        }

        /**
         * Exposes the lookup as a static method on the enum for Java callers, since findByCode is
         * an extension on String? inside the companion.
         */
        @JvmStatic
        fun fromCode(code: String?): OperationCarrierCode = code.findByCode()

        fun String?.findByCode(): OperationCarrierCode {
            // Matching is exact and case-sensitive, so "apj" or " APJ" falls through to OTHER.
            return when (this) {
                "APJ" -> PEACH
                "ADO" -> AIR_DO
                "SFJ" -> STAR_FLYER
                "SNA" -> SOLASEED_AIR
                "ORC" -> ORIENTAL_AIR_BRIDGE
                "IBX" -> IBEX_AIRLINES
                "JAC" -> JAPAN_AIR_COMMUTER
                "AMX" -> AMAKUSA_AIRLINES
                else -> OTHER
            }
        }
    }
}

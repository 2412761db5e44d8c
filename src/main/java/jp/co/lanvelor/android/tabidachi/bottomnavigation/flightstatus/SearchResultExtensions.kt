/*
 * Decides whether flight status results carry irregular information, counting a text field only
 * when it holds something other than blank text or a single dash.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * Null, empty, whitespace-only and exactly "-" give false. Any other text gives true, including "
 * - " with spaces.
 */
private val isIrregular: (String?) -> Boolean = {
    !it.isNullOrBlank() && it != "-"
}

/**
 * Returns false when called with no fields.
 */
internal fun anyIsIrregular(vararg fields: String?) = fields.any(isIrregular)

internal fun FlightStatusInfoByRoute.hasIrregularInfo() =
    anyIsIrregular(
        bordingGateChange,
        arrTerminalChange,
        remarks,
        detailRemarks
    )

internal fun FlightStatusInfoByRoute.hasRemarks() = isIrregular(remarks)

internal fun FlightStatusInfoByFlight.hasIrregularInfo() =
    anyIsIrregular(
        bordingGateChange,
        arrTerminalChange,
        remarks,
        detailRemarks
    )

internal fun FlightStatusInfoByFlight.hasRemarks() = isIrregular(remarks)

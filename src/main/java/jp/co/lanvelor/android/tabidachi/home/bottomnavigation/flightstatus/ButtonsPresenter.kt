package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

// A value counts as filled unless it is null, blank or the "-" placeholder.
private val nonBlankCheck: (String?) -> Boolean = { !it.isNullOrBlank() && it != "-" }

/**
 * True as soon as one field passes nonBlankCheck. Returns false when called with no fields.
 */
fun anyNonBlank(vararg fields: String?): Boolean {
    return fields.any(nonBlankCheck)
}

fun FlightStatusInfoByFlight.hasAnyDomesticFilled(): Boolean {
    return anyNonBlank(this.bordingGateChange, this.arrTerminalChange, this.remarks, this.detailRemarks)
}

fun FlightStatusInfoByRoute.hasAnyInternationalFilled(): Boolean {
    return anyNonBlank(this.bordingGateChange, this.arrTerminalChange, this.remarks, this.detailRemarks)
}

/**
 * The route checks read depTerminalChange in place of bordingGateChange and ignore detailRemarks.
 */
fun FlightStatusInfoByFlight.hasAnyDomesticRouteFilled(): Boolean {
    return anyNonBlank(this.depTerminalChange, this.arrTerminalChange, this.remarks)
}

fun FlightStatusInfoByRoute.hasAnyInternationalRouteFilled(): Boolean {
    return anyNonBlank(this.depTerminalChange, this.arrTerminalChange, this.remarks)
}

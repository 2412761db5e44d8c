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
    return anyNonBlank(this.flightNoticeText, this.mainNoticeText, this.subNoticeText, this.extraNoticeText)
}

fun FlightStatusInfoByRoute.hasAnyInternationalFilled(): Boolean {
    return anyNonBlank(this.flightNoticeText, this.mainNoticeText, this.subNoticeText, this.extraNoticeText)
}

/**
 * The route checks read routeNoticeText in place of flightNoticeText and ignore extraNoticeText.
 */
fun FlightStatusInfoByFlight.hasAnyDomesticRouteFilled(): Boolean {
    return anyNonBlank(this.routeNoticeText, this.mainNoticeText, this.subNoticeText)
}

fun FlightStatusInfoByRoute.hasAnyInternationalRouteFilled(): Boolean {
    return anyNonBlank(this.routeNoticeText, this.mainNoticeText, this.subNoticeText)
}

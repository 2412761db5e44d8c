/*
 * Extension helpers over check-in passenger, flight and document models that format names, convert
 * a flight into a FlightRequestConfig and pick out matching flights, enum constants or mail
 * addresses. Lookups scan in list or enum declaration order and return the first hit, and nullable
 * receivers give null, false or an empty list.
 */
package app.checkin.flight

import android.content.Context
import app.analytics.ApisInfo
import app.analytics.GreenCardInfo
import app.analytics.OnlineCheckInfoCtcm
import app.analytics.GaldeVanFlight
import app.analytics.GaldeVanPassenger
import app.analytics.OnlineCheckInfoPctc
import app.analytics.VisaInfo
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.relationship.RelationshipEnum


fun GaldeVanPassenger.getLocalizedPassengerName(context: Context,currentLanguageIsJapanese: Boolean): String? {
   return formatPassengerName(context, currentLanguageIsJapanese, this.title, this.firstName, this.lastName)
}

/**
 * Copies the fields one to one, except that both airports are reduced to their code.
 */
fun GaldeVanFlight.toFlightRequestConfig() = FlightRequestConfig(
    did = this.did,
    operatingCarrierCode = this.operatingCarrierCode,
    operatingFlightNumber = this.operatingFlightNumber,
    departureDate = this.departureDate,
    departureAirport = this.departureAirport.code,
    arrivalAirport = this.arrivalAirport.code,
    totalFlightCount = this.totalFlightCount,
    transitType = this.transitType,
    handlingHostType = this.handlingHostType
)

fun OnlineCheckInfoCtcm?.findPriviNex(): PriviNexEnum? {
    this?.let { ctcm ->
        PriviNexEnum.values().forEach { priviNex ->
            if (ctcm.phoneNumber.startsWith(priviNex.priviNex.toString())) {
                return priviNex
            }
        }
    }
    return null
}

/**
 * Compares the constant's name, case-sensitively, with dialInCountryCode rather than its priviNex
 * value.
 */
fun OnlineCheckInfoPctc?.findPriviNexByName(): PriviNexEnum? {
    this?.let { pctc ->
        PriviNexEnum.values().forEach { priviNex ->
            if (priviNex.name == pctc.dialInCountryCode) {
                return priviNex
            }
        }
    }
    return null
}

/**
 * Throws a plain Exception when no flight has a transitType of exactly LCL, including on an empty
 * list.
 */
fun List<GaldeVanFlight>.findLclFlight(): GaldeVanFlight =
    find { it.transitType == "LCL" } ?: throw Exception("Not found LCL flight")



fun OnlineCheckInfoPctc?.findRelationship(): RelationshipEnum? {
    this?.let { pctc ->
        RelationshipEnum.values().forEach { relationship ->
            if (relationship.name == pctc.relationshipInfo.relationship) {
                return relationship
            }
        }
    }
    return null
}

fun GaldeVanPassenger.getFullName(): String {
    return buildFullName(title, firstName, lastName)
}

/**
 * Only flights with operating carrier code NH are checked, so a list without any of them returns
 * true.
 */
fun List<GaldeVanFlight>.allNhHaveText(): Boolean {
    val nhFlights = filter { it.operatingCarrierCode == "NH" }
    return nhFlights.all { it.seat.seatNumber.isNotEmpty() }
}

/**
 * Returns mail addresses: those in ctceList that are also found in skList, in ctceList order; if
 * ctceList is null or nothing matches, every skList address is returned instead.
 */
fun ApisInfo?.getPassengerNames(): List<String> {
    this?.skList?.let { skList ->
        val filteredNames = ctceList?.mapNotNull { ctce ->
            skList.find { it.mailAddress == ctce.mailAddress }?.mailAddress
        }

        return if (filteredNames.isNullOrEmpty()) {
            skList.map { it.mailAddress }
        } else {
            filteredNames
        }
    }

    return emptyList()
}


fun formatPassengerName(context: Context,isJapanese:Boolean, title: String,firstName:String,lastName:String): String? {
    if (!isJapanese) return null
    // Other titles pass through unchanged, so DR with A and B gives DR A B.
    val passengerTitle = when(title) {
        "MR" -> context.getString(R.string.accessibility_online_checkin_passenger_name_title_mr)
        "MS" ->  context.getString(R.string.accessibility_online_checkin_passenger_name_title_ms)
        else -> title
    }
    return "$passengerTitle $firstName $lastName"
}

/**
 * An empty title is kept, so empty, A, B gives " A B" with a leading space.
 */
fun buildFullName(title: String, firstName: String, lastName: String): String {
    return "$title $firstName $lastName"
}

/**
 * True only when the receiver is non-null and both number and expireDate are non-empty.
 */
fun VisaInfo?.isValidContact(): Boolean {
    return  this != null &&  number.isNotEmpty() &&  expireDate.isNotEmpty()
}

fun GreenCardInfo?.isValidVisa(): Boolean {
    return  this != null &&  number.isNotEmpty() &&  expireDate.isNotEmpty()
}

/**
 * All five fields must equal these exact literals, and a missing addressOfStay gives false.
 */
fun ApisInfo.isNyTransit(): Boolean {
    this.addressOfStay?.let {
        return it.street == "TRANSIT" &&
                it.city == "TRANSIT" &&
                it.state.stateCode == "NY" &&
                it.zipCode == "99999" &&
                it.country.countryCode == "USA"
    }
    return false
}

/**
 * Exact string comparison, where == true maps a null receiver to false.
 */
fun VisaInfo?.hasUnlimitedExpiry(): Boolean {
    return this?.let { "20991231" == it.expireDate } == true
}

fun GreenCardInfo?.hasPlaceholderExpiry(): Boolean {
    return this?.let {
        "20991231" == it.expireDate || "19991231" == it.expireDate
    } == true
}


/**
 * Joins the marketing carrier code and number, not the operating ones, without a separator.
 */
fun GaldeVanFlight.getFlightKey() = this.marketingCarrierCode + this.marketingFlightNumber

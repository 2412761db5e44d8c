/*
 * Checks that decoded API responses, whose fields are all nullable, carry every field the app
 * needs, and answers with a Boolean instead of throwing. Each public check hands its sections to
 * private per-section checks, which reach into nested objects through safe calls joined by
 * short-circuiting &&, so the first missing field ends the check with false. Lists fail when null
 * or when any element fails, but an empty list passes. A few sections, such as APIS data, visa,
 * green card, country of residence and address of stay, pass when absent but must be complete when
 * present. The functions share no state, so they can be called in any order.
 */
package app.galdevan.validation

import customerproduct.ArrivalAirport
import customerproduct.BoardingPassDisplayBoardingPassResponse as BoardingPassDisplayResponse
import customerproduct.BoardingPassResponse
import customerproduct.CountryOfIssue
import customerproduct.CountryOfResidence
import customerproduct.Country
import customerproduct.CustomerAndProductResponse as CustomerProductResponse
import customerproduct.CustomerAndProductApisResponse
import customerproduct.CustomerAndProductFfpResponse
import customerproduct.CustomerAndProductPassportResponse
import customerproduct.CustomerAndProductAddressOfStayResponse as AddressOfStayResponse
import customerproduct.DepartureAirport
import customerproduct.BoardingPassDisplayFfpInfoInfoResponse as FfpInfoResponse
import customerproduct.BoardingPassDisplayFlightInfoResponse as FlightInfoResponse
import customerproduct.GreenCard
import customerproduct.MileageProgram
import customerproduct.Nationality
import customerproduct.BoardingPassDisplayPassengerInfoResponse as PassengerInfoResponse
import customerproduct.SeatInfo
import customerproduct.State
import customerproduct.Visa

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BaggageConsentResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailArrInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailDepInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailFlightInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailFqtsResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailFqtvResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailMbpInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassMailPassengerInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinArrivalAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinDepartureAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinPassengerResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinSeatResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductArrivalAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductDepartureAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductPassengerResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductSeatResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapArrivalAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapDepartureAirportResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapPassengerResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapSeatMapResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapSeatResponse

/**
 * If fqtv is null, the safe call yields null and the first comparison is false; once it is
 * non-null, smart casting lets the later fields be read without safe calls. All four
 * frequent-flyer fields are required.
 */
private fun isValidFqtv(fqtv: BoardingPassMailFqtvResponse?): Boolean =
    fqtv?.fqtvFfpCarrierCode != null && fqtv.fqtvMemberKind != null &&
        fqtv.fqtvAllianceTierLevel != null && fqtv.fqtvFfpMemberNo != null

/**
 * Every field is required, including both nested frequent-flyer records, so a mail passenger whose
 * fqts or fqtv is missing fails the whole boarding pass check.
 */
private fun isValidMbpInfo(mbpInfo: BoardingPassMailMbpInfoResponse?): Boolean =
    mbpInfo?.contentsKind != null && mbpInfo.seatNo != null &&
        mbpInfo.loungeName != null && mbpInfo.isVip != null &&
        mbpInfo.securityNo != null && mbpInfo.isSelectee != null &&
        isValidFqts(mbpInfo.fqts) && isValidFqtv(mbpInfo.fqtv) &&
        mbpInfo.ticketNo != null && mbpInfo.couponNo != null &&
        mbpInfo.fastTrackIndicator != null && mbpInfo.preCheckIndicator != null &&
        mbpInfo.barcodeData != null

/**
 * The mbp info is required too, so a passenger with all name fields set still fails if any mbp
 * field is missing.
 */
private fun isValidMailPassengerInfo(passengerInfo: BoardingPassMailPassengerInfoResponse?): Boolean =
    passengerInfo?.familyName != null && passengerInfo.firstName != null &&
        passengerInfo.title != null && passengerInfo.pnrRecordLocator != null &&
        passengerInfo.nationality != null && isValidMbpInfo(passengerInfo.mbpInfo)

/**
 * A null sendMail passes null to both helpers, and the first of them returns false, so an absent
 * mail section fails.
 */
private fun isValidBoardingPassSendMail(sendMail: BoardingPassSendMailResponse?): Boolean =
    isValidMailPassengerInfo(sendMail?.passengerInfo) && isValidBoardingPassMailFlight(sendMail?.flightInfo)

/**
 * The check-in, customer-and-product and seat-map airport checks test the same two fields, but
 * each takes its own response class, so each needs its own function.
 */
private fun isValidCheckinArrivalAirport(arrivalAirport: CheckinArrivalAirportResponse?): Boolean =
    arrivalAirport?.arrivalAirportCode != null && arrivalAirport.arrivalAirportName != null

private fun isValidCheckinDepartureAirport(departureAirport: CheckinDepartureAirportResponse?): Boolean =
    departureAirport?.departureAirportCode != null && departureAirport.departureAirportName != null

private fun isValidCheckinPassenger(passenger: CheckinPassengerResponse?): Boolean =
    passenger?.firstName != null && passenger.lastName != null &&
        passenger.title != null && passenger.passengerType != null

/**
 * A null checkin gives the passenger check a null argument, which returns false. The flight list
 * must be present, but an empty one passes.
 */
fun isValidCheckin(checkin: CheckinResponse?): Boolean =
    isValidCheckinPassenger(checkin?.passenger) && isValidCheckinFlightList(checkin?.flight)

private fun isValidCheckinSeat(seat: CheckinSeatResponse?): Boolean =
    seat?.compartmentClass != null && seat.seatNumber != null

private fun isValidCustomerArrivalAirport(arrivalAirport: CustomerAndProductArrivalAirportResponse?): Boolean =
    arrivalAirport?.arrivalAirportCode != null && arrivalAirport.arrivalAirportName != null

private fun isValidCustomerDepartureAirport(departureAirport: CustomerAndProductDepartureAirportResponse?): Boolean =
    departureAirport?.departureAirportCode != null && departureAirport.departureAirportName != null

/**
 * The customer passenger also needs uci, unlike the check-in passenger. The seat-map passenger
 * further down needs uci but not title or passenger type.
 */
private fun isValidCustomerPassenger(passenger: CustomerAndProductPassengerResponse?): Boolean =
    passenger?.uci != null && passenger.firstName != null && passenger.lastName != null &&
        passenger.title != null && passenger.passengerType != null

private fun isValidCustomerSeat(seat: CustomerAndProductSeatResponse?): Boolean =
    seat?.compartmentClass != null && seat.seatNumber != null

private fun isValidSeatMapArrivalAirport(arrivalAirport: SeatMapArrivalAirportResponse?): Boolean =
    arrivalAirport?.arrivalAirportCode != null && arrivalAirport.arrivalAirportName != null

private fun isValidSeatMapDepartureAirport(departureAirport: SeatMapDepartureAirportResponse?): Boolean =
    departureAirport?.departureAirportCode != null && departureAirport.departureAirportName != null

private fun isValidSeatMapPassenger(passenger: SeatMapPassengerResponse?): Boolean =
    passenger?.uci != null && passenger.firstName != null && passenger.lastName != null

/**
 * The seat here is a single top-level seat. The seat-map flight entries carry no per-flight seat
 * check, unlike the check-in and customer flight lists.
 */
fun isValidSeatMap(seatMap: SeatMapResponse?): Boolean =
    isValidSeatMapPassenger(seatMap?.passenger) &&
        isValidSeatMapFlightList(seatMap?.flight) &&
        isValidSeatMapSeat(seatMap?.seat) &&
        isValidSeatMapSeatMap(seatMap?.seatMap)

/**
 * Layout and legend are only tested for presence; their contents are not inspected.
 */
private fun isValidSeatMapSeatMap(seatMap: SeatMapSeatMapResponse?): Boolean =
    seatMap?.layout != null && seatMap.legend != null

private fun isValidSeatMapSeat(seat: SeatMapSeatResponse?): Boolean =
    seat?.compartmentClass != null && seat.seatNumber != null

@JvmName("isValidCheckinFlightResponse")
private fun isValidCheckinFlightList(flightList: List<CheckinFlightResponse?>?): Boolean {
    // A null list fails, while an empty list skips the loop and returns true. For example,
    // listOf(null) fails on the first element, because flight?.isCheckinCompleted is null.
    if (flightList == null) return false
    for (flight in flightList) {
        // The first element with any missing scalar, or with an incomplete departure airport,
        // arrival airport or seat, rejects the whole list. Later elements are not examined.
        if (flight?.isCheckinCompleted == null || flight.canIssueMbp == null ||
            flight.operatingCarrierCode == null || flight.operatingFlightNumber == null ||
            flight.marketingCarrierCode == null || flight.marketingFlightNumber == null ||
            flight.departureDate == null || !isValidCheckinDepartureAirport(flight.departureAirport) ||
            !isValidCheckinArrivalAirport(flight.arrivalAirport) || flight.totalFlightCount == null ||
            flight.transitType == null || flight.handlingHostType == null || !isValidCheckinSeat(flight.seat)
        ) {
            return false
        }
    }
    return true
}

@JvmName("isValidCustomerAndProductFfpResponse")
private fun isValidCustomerAndProductFfpList(ffpList: List<CustomerAndProductFfpResponse?>?): Boolean {
    // The frequent-flyer list is mandatory for a customer-and-product response: null fails and an
    // empty list passes.
    if (ffpList == null) return false
    for (ffp in ffpList) {
        // Each entry needs a frequent flyer code and a number, plus a mileage program that has
        // both code and number.
        if (ffp?.frequentFlyerCode == null || !isValidMileageProgram(ffp.mileageProgram) || ffp.ffpNumber == null) {
            return false
        }
    }
    return true
}

@JvmName("isValidCustomerAndProductFlightResponse")
private fun isValidCustomerAndProductFlightList(flightList: List<CustomerAndProductFlightResponse?>?): Boolean {
    // A null list fails and an empty list passes, the same rule as the check-in flight list.
    if (flightList == null) return false
    for (flight in flightList) {
        // Compared with the check-in flight list, this adds didCheckin, isRestrictedAsr and did,
        // and drops isCheckinCompleted. A per-flight seat is still required.
        if (flight?.canIssueMbp == null || flight.didCheckin == null || flight.isRestrictedAsr == null ||
            flight.did == null || flight.operatingCarrierCode == null ||
            flight.operatingFlightNumber == null || flight.marketingCarrierCode == null ||
            flight.marketingFlightNumber == null || flight.departureDate == null ||
            !isValidCustomerDepartureAirport(flight.departureAirport) ||
            !isValidCustomerArrivalAirport(flight.arrivalAirport) || flight.totalFlightCount == null ||
            flight.transitType == null || flight.handlingHostType == null ||
            !isValidCustomerSeat(flight.seat)
        ) {
            return false
        }
    }
    return true
}

@JvmName("isValidSeatMapFlightResponse")
private fun isValidSeatMapFlightList(flightList: List<SeatMapFlightResponse?>?): Boolean {
    if (flightList == null) return false
    for (flight in flightList) {
        // Seat-map flights need neither canIssueMbp nor a per-flight seat. The seat is checked
        // once at the top level by isValidSeatMap.
        if (flight?.didCheckin == null || flight.did == null || flight.operatingCarrierCode == null ||
            flight.operatingFlightNumber == null || flight.marketingCarrierCode == null ||
            flight.marketingFlightNumber == null || flight.departureDate == null ||
            !isValidSeatMapDepartureAirport(flight.departureAirport) ||
            !isValidSeatMapArrivalAirport(flight.arrivalAirport) ||
            flight.totalFlightCount == null || flight.transitType == null ||
            flight.handlingHostType == null
        ) {
            return false
        }
    }
    return true
}

/**
 * These two airport types expose code and name, rather than the prefixed fields of the API
 * response airports.
 */
private fun isValidArrivalAirportInfo(arrivalAirport: ArrivalAirport?): Boolean =
    arrivalAirport?.code != null && arrivalAirport.name != null

/**
 * A null display section already fails at the passenger check. The safe call on securityNo then
 * smart-casts the object, so the remaining flags are read directly.
 */
private fun isValidDisplayBoardingPass(displayBoardingPass: BoardingPassDisplayResponse?): Boolean =
    isValidPassengerInfo(displayBoardingPass?.passengerInfo) &&
        isValidFlightInfo(displayBoardingPass?.flightInfo) &&
        isValidSeatInfo(displayBoardingPass?.seatInfo) &&
        isValidFfpInfo(displayBoardingPass?.ffpInfo) &&
        displayBoardingPass?.securityNo != null &&
        displayBoardingPass.isVip != null &&
        displayBoardingPass.isTsaPre != null &&
        displayBoardingPass.barcodeData != null

private fun isValidDepartureAirportInfo(departureAirport: DepartureAirport?): Boolean =
    departureAirport?.code != null && departureAirport.name != null

/**
 * Frequent-flyer info is not optional here, so a display boarding pass without it fails as a
 * whole.
 */
private fun isValidFfpInfo(ffpInfo: FfpInfoResponse?): Boolean =
    ffpInfo?.ffpCarrierCode != null && ffpInfo.ffpNumber != null

/**
 * Ticket number, boarding time, gate, priority and terminal are all required on top of the flight
 * and airport identity.
 */
private fun isValidFlightInfo(flightInfo: FlightInfoResponse?): Boolean =
    flightInfo?.ticketNo != null && flightInfo.marketingCarrierCode != null &&
        flightInfo.marketingFlightNumber != null &&
        isValidDepartureAirportInfo(flightInfo.departureAirport) &&
        isValidArrivalAirportInfo(flightInfo.arrivalAirport) &&
        flightInfo.departureDate != null && flightInfo.boardingTime != null &&
        flightInfo.boardingGate != null && flightInfo.boardingPriority != null &&
        flightInfo.departureTerminal != null

private fun isValidPassengerInfo(passengerInfo: PassengerInfoResponse?): Boolean =
    passengerInfo?.firstName != null && passengerInfo.lastName != null

private fun isValidSeatInfo(seatInfo: SeatInfo?): Boolean =
    seatInfo?.compartmentClass != null && seatInfo.seatNumber != null

/**
 * Both the mail part and the display part must be valid. A null boardingPass sends null into the
 * mail check and fails there.
 */
fun isValidBoardingPass(boardingPass: BoardingPassResponse?): Boolean =
    isValidBoardingPassSendMail(boardingPass?.sendMail) && isValidDisplayBoardingPass(boardingPass?.displayBoardingPass)

// Optional section: an absent address of stay counts as valid.
private fun isValidAddressOfStay(addressOfStay: AddressOfStayResponse?): Boolean {
    if (addressOfStay == null) return true
    // Once an address is present, its state and country must each have both code and name, so a
    // partial state rejects the whole customer response.
    return addressOfStay.street != null && addressOfStay.city != null &&
        isValidState(addressOfStay.state) && addressOfStay.zipCode != null &&
        isValidCountry(addressOfStay.country)
}

private fun isValidApis(apis: CustomerAndProductApisResponse?): Boolean {
    // Absent APIS data passes. When it is present, its sub-sections below apply their own null
    // rules.
    if (apis == null) return true
    // Of these, only the APIS type list fails when null; country of residence, visa, green card
    // and address of stay each return true when absent.
    return isValidApisTypeList(apis.apisTypes) &&
        isValidCountryOfResidence(apis.countryOfResidence) &&
        isValidVisa(apis.visa) && isValidGreenCard(apis.greenCard) &&
        isValidAddressOfStay(apis.addressOfStay)
}

/**
 * Country of issue is always required where it is used, namely by the visa, green card and
 * passport checks, even when their parent section is optional.
 */
private fun isValidCountryOfIssue(countryOfIssue: CountryOfIssue?): Boolean =
    countryOfIssue?.code != null && countryOfIssue.name != null

private fun isValidCountryOfResidence(countryOfResidence: CountryOfResidence?): Boolean {
    // An absent country of residence passes, but a present one needs both code and name.
    if (countryOfResidence == null) return true
    return countryOfResidence.code != null && countryOfResidence.name != null
}

private fun isValidCountry(country: Country?): Boolean =
    country?.code != null && country.name != null

private fun isValidGreenCard(greenCard: GreenCard?): Boolean {
    // An absent green card passes; a present one needs expiry date, number and a complete country
    // of issue.
    if (greenCard == null) return true
    return greenCard.expireDate != null && greenCard.number != null && isValidCountryOfIssue(greenCard.countryOfIssue)
}

/**
 * Used for each frequent-flyer list entry; both the code and the number must be present.
 */
private fun isValidMileageProgram(mileageProgram: MileageProgram?): Boolean =
    mileageProgram?.code != null && mileageProgram.number != null

private fun isValidNationality(nationality: Nationality?): Boolean =
    nationality?.code != null && nationality.name != null

/**
 * The passport is required, and so is middleName: a passport whose middleName is null fails. Only
 * null is tested, not the content of any string.
 */
private fun isValidPassport(passport: CustomerAndProductPassportResponse?): Boolean =
    passport?.firstName != null && passport.middleName != null && passport.lastName != null &&
        passport.dateOfBirth != null && passport.gender != null &&
        isValidNationality(passport.nationality) && passport.passportNumber != null &&
        passport.expireDate != null && isValidCountryOfIssue(passport.countryOfIssue)

/**
 * The explicit null test comes first because the later arguments use plain member access, which
 * depends on the smart cast. The passport is mandatory here, while APIS data may be absent.
 */
fun isValidCustomerAndProduct(customerAndProduct: CustomerProductResponse?): Boolean =
    customerAndProduct != null && isValidCustomerPassenger(customerAndProduct.passenger) &&
        isValidCustomerAndProductFlightList(customerAndProduct.flight) &&
        isValidPassport(customerAndProduct.passport) &&
        isValidCustomerAndProductFfpList(customerAndProduct.ffp) &&
        isValidApis(customerAndProduct.apis)

/**
 * State has no null pass-through, so it is required whenever an address of stay is present.
 */
private fun isValidState(state: State?): Boolean = state?.code != null && state.name != null

private fun isValidVisa(visa: Visa?): Boolean {
    // An absent visa passes; a present one needs expiry date, number and a complete country of
    // issue.
    if (visa == null) return true
    return visa.expireDate != null && visa.number != null && isValidCountryOfIssue(visa.countryOfIssue)
}

private fun isValidApisTypeList(apisTypeList: List<String?>?): Boolean {
    // Unlike the optional APIS sub-sections, a null type list fails.
    if (apisTypeList == null) return false
    for (apisType in apisTypeList) {
        // Any null entry fails the list, for example listOf("x", null); entries are not checked
        // beyond being non-null, and an empty list passes.
        if (apisType == null) return false
    }
    return true
}

/**
 * Only the html field is required; its content is not inspected.
 */
fun isValidBaggageConsent(baggageConsent: BaggageConsentResponse?): Boolean =
    baggageConsent?.html != null

/**
 * Only the arrival airport is required for mail arrival info.
 */
private fun isValidArrInfo(arrInfo: BoardingPassMailArrInfoResponse?): Boolean =
    arrInfo?.arrAirport != null

/**
 * The departure date is held as separate year, month, date and time fields, and all of them must
 * be present along with the airport.
 */
private fun isValidDepInfo(depInfo: BoardingPassMailDepInfoResponse?): Boolean =
    depInfo?.depYear != null && depInfo.depMonth != null && depInfo.depDate != null &&
        depInfo.depTime != null && depInfo.depAirport != null

/**
 * Both operating and marketing identities, the compartment class, boarding time and gate are
 * required, plus complete departure and arrival info.
 */
private fun isValidBoardingPassMailFlight(flightInfo: BoardingPassMailFlightInfoResponse?): Boolean =
    flightInfo?.operatingCarrierCode != null && flightInfo.marketingCarrierCode != null &&
        flightInfo.operatingFlightNumber != null && flightInfo.marketingFlightNumber != null &&
        flightInfo.compartmentClass != null && flightInfo.boardingTime != null &&
        flightInfo.boardingGate != null && isValidDepInfo(flightInfo.depInfo) &&
        isValidArrInfo(flightInfo.arrInfo)

/**
 * This mirrors the fqtv check field for field, using the fqts-prefixed names; all four are
 * required.
 */
private fun isValidFqts(fqts: BoardingPassMailFqtsResponse?): Boolean =
    fqts?.fqtsFfpCarrierCode != null && fqts.fqtsMemberKind != null &&
        fqts.fqtsAllianceTierLevel != null && fqts.fqtsFfpMemberNo != null

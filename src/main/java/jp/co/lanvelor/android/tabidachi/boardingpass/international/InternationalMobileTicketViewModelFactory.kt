/*
 * Builds the international boarding pass view model from a boarding pass display response. The
 * caller passes the QR code string and the response, and one builder chain copies the flight,
 * seat, frequent flyer, lounge and security fields into the model with isInternational set to
 * true. Full name, flight number and tier tag come from extension values on the response. The
 * departure date is the only field this class reformats.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import customerproduct.BoardingPassDisplayBoardingPassResponse as BoardingPassDisplayResponse
import android.content.Context
import app.checkin.flight.formatFlightNumber
import app.checkin.flight.formatFullName
import app.checkin.flight.formatOptionalTag
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

/**
 * The context is used only to read the date pattern resource.
 */
class InternationalMobileTicketViewModelFactory(val context: Context) {
    /**
     * Parses a yyyyMMdd string and formats it with the app's pattern that includes the day of
     * week, so the output follows the resource for the current locale.
     */
    private fun formattedDepartureDate(originalDateString: String): String =
        DateFormatUtil.reformatDate(originalDateString, "yyyyMMdd", context.getString(R.string.dateformatter_pattern_with_day_of_week))

    /**
     * bitmapString becomes the model's QR code string. Every other value is taken from the
     * response, and only the date is converted here.
     */
    fun getInternationalViewModel(bitmapString: String, displayBoardingPassResponse: BoardingPassDisplayResponse): MobileTicketViewModel {

        return MobileTicketViewModel.mobileTicketViewModelBuilder()
            .isInternational(true)
            .internationalQrCodeString(bitmapString)
            .internationalPassengerName(displayBoardingPassResponse.formatFullName)
            .internationalTicketNumber(displayBoardingPassResponse.flightInfo.ticketNo)
            .internationalFlightId(displayBoardingPassResponse.formatFlightNumber)
            .internationalDepartureAirportCode(displayBoardingPassResponse.flightInfo.departureAirport.code)
            .internationalDepartureAirportName(displayBoardingPassResponse.flightInfo.departureAirport.name)
            .internationalArrivalAirportCode(displayBoardingPassResponse.flightInfo.arrivalAirport.code)
            .internationalArrivalAirportName(displayBoardingPassResponse.flightInfo.arrivalAirport.name)
            .internationalDepartureDate(formattedDepartureDate(displayBoardingPassResponse.flightInfo.departureDate))
            .internationalBoardingTime(displayBoardingPassResponse.flightInfo.boardingTime)
            .internationalBoardingGate(displayBoardingPassResponse.flightInfo.boardingGate)
            .internationalBoardingPriority(displayBoardingPassResponse.flightInfo.boardingPriority)
            .internationalDepartureTerminal(displayBoardingPassResponse.flightInfo.departureTerminal)
            .internationalSeatNumber(displayBoardingPassResponse.seatInfo.seatNumber)
            .internationalCompartmentClass(displayBoardingPassResponse.seatInfo.compartmentClass)
            .internationalFfpCarrierCode(displayBoardingPassResponse.ffpInfo.ffpCarrierCode)
            .internationalFfpNumber(displayBoardingPassResponse.ffpInfo.ffpNumber)
            .internationalFfpTierLevel(displayBoardingPassResponse.formatOptionalTag)
            .internationalLoungeName(displayBoardingPassResponse.loungeName)
            .internationalSecurityNumber(displayBoardingPassResponse.securityNo)
            .internationalIsVip(displayBoardingPassResponse.isVip)
            .internationalIsTsaPre(displayBoardingPassResponse.isTsaPre)
            .build()
    }
}

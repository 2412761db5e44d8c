package customerproduct

/**
 * Flight numbers and dates are strings, so their formatting, such as leading zeros, is kept.
 */
data class BoardingInfoFlightResponse(
    @g7.c_2("operatingCarrierCode")
    val operatingCarrierCode: String,
    @g7.c_2("operatingFlightNumber")
    val operatingFlightNumber: String,
    @g7.c_2("departureDate")
    val departureDate: String,
    @g7.c_2("marketingCarrierCode")
    val marketingCarrierCode: String,
    @g7.c_2("marketingFlightNumber")
    val marketingFlightNumber: String,
    @g7.c_2("transitType")
    val transitType: String
)

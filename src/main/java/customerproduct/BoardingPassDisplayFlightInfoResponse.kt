package customerproduct

/**
 * Date, boarding time, gate and terminal are all plain strings, so check their format before
 * parsing or comparing them.
 */
data class BoardingPassDisplayFlightInfoResponse(
    @g7.c_2("ticketNo")
    val ticketNo: String,
    @g7.c_2("marketingCarrierCode")
    val marketingCarrierCode: String,
    @g7.c_2("marketingFlightNumber")
    val marketingFlightNumber: String,
    @g7.c_2("departureAirport")
    val departureAirport: DepartureAirport,
    @g7.c_2("arrivalAirport")
    val arrivalAirport: ArrivalAirport,
    @g7.c_2("departureDate")
    val departureDate: String,
    @g7.c_2("boardingTime")
    val boardingTime: String,
    @g7.c_2("boardingGate")
    val boardingGate: String,
    @g7.c_2("boardingPriority")
    val boardingPriority: String,
    @g7.c_2("departureTerminal")
    val departureTerminal: String
)

package customerproduct

/**
 * flight, seat and pattern are all declared non-null, with no defaults.
 */
data class BoardingInfoResponse(
    @g7.c_2("flight")
    val flight: BoardingInfoFlightResponse,
    @g7.c_2("seat")
    val seat: Seat,
    @g7.c_2("pattern")
    val pattern: BoardingInfoPatternResponse
)

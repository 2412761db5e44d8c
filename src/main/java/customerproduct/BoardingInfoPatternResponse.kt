package customerproduct

/**
 * Each step is an Int code rather than a flag, allowing several states.
 */
data class BoardingInfoPatternResponse(
    @g7.c_2("checkin")
    val checkin: Int,
    @g7.c_2("boardingPass")
    val boardingPass: Int,
    @g7.c_2("seat")
    val seat: Int
)

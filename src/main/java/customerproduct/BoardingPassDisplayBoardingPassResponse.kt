package customerproduct

/**
 * loungeName alone is nullable. isVip and isTsaPre have no defaults, so every instance must supply
 * both flags.
 */
data class BoardingPassDisplayBoardingPassResponse(
    @g7.c_2("passengerInfo")
    val passengerInfo: BoardingPassDisplayPassengerInfoResponse,
    @g7.c_2("flightInfo")
    val flightInfo: BoardingPassDisplayFlightInfoResponse,
    @g7.c_2("seatInfo")
    val seatInfo: SeatInfo,
    @g7.c_2("ffpInfo")
    val ffpInfo: BoardingPassDisplayFfpInfoInfoResponse,
    @g7.c_2("loungeName")
    val loungeName: String?,
    @g7.c_2("securityNo")
    val securityNo: String,
    @g7.c_2("isVip")
    val isVip: Boolean,
    @g7.c_2("isTsaPre")
    val isTsaPre: Boolean,
    @g7.c_2("barcodeData")
    val barcodeData: String
)

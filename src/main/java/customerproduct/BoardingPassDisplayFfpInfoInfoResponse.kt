package customerproduct

/**
 * allianceTierLevel may be null; carrier code and number are required.
 */
data class BoardingPassDisplayFfpInfoInfoResponse(
    @g7.c_2("ffpCarrierCode")
    val ffpCarrierCode: String,
    @g7.c_2("ffpNumber")
    val ffpNumber: String,
    @g7.c_2("allianceTierLevel")
    val allianceTierLevel: String?
)

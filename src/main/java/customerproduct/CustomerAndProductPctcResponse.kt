package customerproduct

/**
 * Dial-in code and phone number are kept as separate strings.
 */
data class CustomerAndProductPctcResponse(
    @g7.c_2("dialInCountryCode")
    val dialInCountryCode: String,
    @g7.c_2("phoneNumber")
    val phoneNumber: String,
    @g7.c_2("relationshipInfo")
    val relationshipInfo: customerproduct.CustomerAndProductRelationshipInfoResponse
)

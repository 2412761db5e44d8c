package customerproduct

/**
 * Only relationship may be null; surName is declared non-null.
 */
data class CustomerAndProductRelationshipInfoResponse(
    @g7.c_2("surName")
    val surName: String,
    @g7.c_2("relationship")
    val relationship: String?
)

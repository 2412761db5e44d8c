package customerproduct

/**
 * numberInParty is a String, so parse it before any arithmetic.
 */
data class CustomerAndProductSkResponse(
    @g7.c_2("mailAddress")
    val mailAddress: String,
    @g7.c_2("mailType")
    val mailType: String,
    @g7.c_2("primeId")
    val primeId: String,
    @g7.c_2("numberInParty")
    val numberInParty: String,
    @g7.c_2("serviceFreeText")
    val serviceFreeText: List<String>
)

package customerproduct

/**
 * title may be null; first and last names are required.
 */
data class BoardingPassDisplayPassengerInfoResponse(
    @g7.c_2("firstName")
    val firstName: String,
    @g7.c_2("lastName")
    val lastName: String,
    @g7.c_2("title")
    val title: String?
)

package customerproduct

/**
 * Only state and country have their own types; other parts are strings.
 */
data class CustomerAndProductAddressOfStayResponse(
    @g7.c_2("street")
    val street: String,
    @g7.c_2("city")
    val city: String,
    @g7.c_2("state")
    val state: State,
    @g7.c_2("zipCode")
    val zipCode: String,
    @g7.c_2("country")
    val country: Country
)

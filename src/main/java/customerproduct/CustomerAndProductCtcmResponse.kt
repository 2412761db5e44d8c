package customerproduct

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null; numberInParty is held as a String, not a number.
 */
data class CustomerAndProductCtcmResponse(
    @c_2("phoneNumber")
    var phoneNumber: String,
    @c_2("lang")
    var lang: String,
    @c_2("primeId")
    var primeId: String,
    @c_2("numberInParty")
    var numberInParty: String,
    @c_2("serviceFreeText")
    var serviceFreeText: List<String>
)

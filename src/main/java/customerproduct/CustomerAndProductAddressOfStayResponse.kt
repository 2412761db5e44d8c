/*
 * Holds an address of stay read from JSON, with street, city and zip code as Strings and state and
 * country as nested objects.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class CustomerAndProductAddressOfStayResponse(
    @SerializedName("street")
    val street: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: State,
    @SerializedName("zipCode")
    val zipCode: String,
    @SerializedName("country")
    val country: Country
)

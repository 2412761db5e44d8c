/*
 * Assembles a customer and product response from one passenger, a list of flights, a passport, a
 * list of ffp entries and an optional apis object, each read from the JSON key of the same name.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductPassengerResponse

/**
 * An empty JSON array gives an empty list for flight or ffp.
 */
data class CustomerAndProductResponse(
    @SerializedName("passenger")
    val passenger: CustomerAndProductPassengerResponse,
    @SerializedName("flight")
    val flight: List<CustomerAndProductFlightResponse>,
    @SerializedName("passport")
    val passport: customerproduct.CustomerAndProductPassportResponse,
    @SerializedName("ffp")
    val ffp: List<customerproduct.CustomerAndProductFfpResponse>,
    @SerializedName("apis")
    val apis: customerproduct.CustomerAndProductApisResponse?
)

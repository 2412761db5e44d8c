package customerproduct

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductPassengerResponse

/**
 * apis alone is nullable. flight and ffp are lists, so callers should expect an empty list rather
 * than null.
 */
data class CustomerAndProductResponse(
    @g7.c_2("passenger")
    val passenger: CustomerAndProductPassengerResponse,
    @g7.c_2("flight")
    val flight: List<CustomerAndProductFlightResponse>,
    @g7.c_2("passport")
    val passport: customerproduct.CustomerAndProductPassportResponse,
    @g7.c_2("ffp")
    val ffp: List<customerproduct.CustomerAndProductFfpResponse>,
    @g7.c_2("apis")
    val apis: customerproduct.CustomerAndProductApisResponse?
)

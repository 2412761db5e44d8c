/*
 * Groups a flight, a seat and a pattern into one object, which Gson builds from nested JSON
 * objects under matching keys.
 */
package customerproduct

import com.google.gson.annotations.SerializedName
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductSeatResponse as Seat

/**
 * Seat is an import alias for CustomerAndProductSeatResponse.
 */
data class BoardingInfoResponse(
    @SerializedName("flight")
    val flight: BoardingInfoFlightResponse,
    @SerializedName("seat")
    val seat: Seat,
    @SerializedName("pattern")
    val pattern: BoardingInfoPatternResponse
)

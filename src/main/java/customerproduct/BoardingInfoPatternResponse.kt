package customerproduct

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each step is an Int code rather than a flag, allowing several states.
 */
data class BoardingInfoPatternResponse(
    @c_2("checkin")
    val checkin: Int,
    @c_2("boardingPass")
    val boardingPass: Int,
    @c_2("seat")
    val seat: Int
)

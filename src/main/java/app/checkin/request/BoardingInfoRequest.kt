package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike BoardingPassRequest, this takes a record locator and no flight list.
 */
data class BoardingInfoRequest(
    @c_2("passenger")
    val passenger: BoardingInfoPassenger,
    @c_2("pnrRecordLocator")
    val pnrRecordLocator: String,
)

/*
 * Pairs one passenger with a PNR record locator in a single JSON object used as a request body.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class BoardingInfoRequest(
    @SerializedName("passenger")
    val passenger: BoardingInfoPassenger,
    @SerializedName("pnrRecordLocator")
    val pnrRecordLocator: String,
)

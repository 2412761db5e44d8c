package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * The passenger is a CustomerName rather than CheckinRequestPassenger, paired with one record
 * locator.
 */
data class CustomerAndProductRequest(
        @SerializedFieldName("passenger")
        val passenger : CustomerName,
        @SerializedFieldName("flight")
        val flight : List<CustomerAndProductRequestFlight>,
        @SerializedFieldName("pnrRecordLocator")
        val pnrRecordLocator : String
)

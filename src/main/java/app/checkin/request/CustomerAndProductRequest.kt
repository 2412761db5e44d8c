/*
 * A CustomerName, a flight list that Gson writes as a JSON array, and the pnrRecordLocator string,
 * all serialized together by Gson.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class CustomerAndProductRequest(
        @SerializedName("passenger")
        val passenger : CustomerName,
        @SerializedName("flight")
        val flight : List<CustomerAndProductRequestFlight>,
        @SerializedName("pnrRecordLocator")
        val pnrRecordLocator : String
)

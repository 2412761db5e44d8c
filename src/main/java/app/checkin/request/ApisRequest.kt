package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the APIS request (ApisGaldeVanRequestConfiguration.buildRequest). Empty document and SSR lists are sent as null.
 */
data class ApisRequest(
    @SerializedName("passenger")
    val passenger: ApisRequestPassenger,
    @SerializedName("flight")
    val flight: List<ApisRequestFlight>,
    @SerializedName("documentInfo")
    val documentInfo: List<ApisRequestDocument>?,
    @SerializedName("dutyAddress")
    val dutyAddress: ApisAddress?,
    @SerializedName("primaryResidenceCountry")
    val primaryResidenceCountry: String?,
    @SerializedName("ssrRequestInfo")
    val ssrRequestInfo: List<ApisSsrRequest>?
)

package customerproduct

import com.google.gson.annotations.SerializedName
import customerproduct.CustomerAndProductAddressOfStayResponse as AddressOfStayResponse
import customerproduct.CustomerAndProductPctcResponse as CustomerPctcResponse
import customerproduct.CustomerAndProductSkResponse as SkResponse

/**
 * apisTypes is the only non-null field; every other section, including each list, is nullable and
 * may be absent, so check before use.
 */
data class CustomerAndProductApisResponse(
    @SerializedName("apisType")
    var apisTypes: List<String>,
    @SerializedName("countryOfResidence")
    var countryOfResidence: CountryOfResidence?,
    @SerializedName("visa")
    var visa: Visa?,
    @SerializedName("greenCard")
    var greenCard: GreenCard?,
    @SerializedName("knownTravelerNumber")
    var knownTravelerNumber: String?,
    @SerializedName("redressNumber")
    var redressNumber: String?,
    @SerializedName("addressOfStay")
    var addressOfStay: AddressOfStayResponse?,
    @SerializedName("ctcmList")
    var ctcmList: List<CustomerAndProductCtcmResponse>?,
    @SerializedName("pctcList")
    var pctcList: List<CustomerPctcResponse>?,
    @SerializedName("ctceList")
    var ctceList: List<CtceItem>?,
    @SerializedName("skList")
    var skList: List<SkResponse>?,
)

package customerproduct

import com.google.gson.annotations.SerializedName as c_2
import customerproduct.CustomerAndProductAddressOfStayResponse as AddressOfStayResponse
import customerproduct.CustomerAndProductPctcResponse as CustomerPctcResponse
import customerproduct.CustomerAndProductSkResponse as SkResponse

/**
 * apisTypes is the only non-null field; every other section, including each list, is nullable and
 * may be absent, so check before use.
 */
data class CustomerAndProductApisResponse(
    @c_2("apisType")
    var apisTypes: List<String>,
    @c_2("countryOfResidence")
    var countryOfResidence: CountryOfResidence?,
    @c_2("visa")
    var visa: Visa?,
    @c_2("greenCard")
    var greenCard: GreenCard?,
    @c_2("knownTravelerNumber")
    var knownTravelerNumber: String?,
    @c_2("redressNumber")
    var redressNumber: String?,
    @c_2("addressOfStay")
    var addressOfStay: AddressOfStayResponse?,
    @c_2("ctcmList")
    var ctcmList: List<CustomerAndProductCtcmResponse>?,
    @c_2("pctcList")
    var pctcList: List<CustomerPctcResponse>?,
    @c_2("ctceList")
    var ctceList: List<CtceItem>?,
    @c_2("skList")
    var skList: List<SkResponse>?,
)

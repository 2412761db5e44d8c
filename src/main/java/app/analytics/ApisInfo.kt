/*
 * Holds the Apis data of one passenger and, through the inner ApisChecks, judges whether that data
 * is complete. ApisChecks reads the outer instance's fields directly, so isComplete and
 * isIssueCountryMissing always reflect the values this object was built with.
 */
package app.analytics

import jp.co.lanvelor.android.tabidachi.galdevan.ApisType

data class ApisInfo(
    val apisTypes: List<ApisType>,
    val countryOfResidence: CountryOfResidence?,
    val visa: VisaInfo?,
    val greenCard: GreenCardInfo?,
    val knownTravelerNumber: String?,
    val redressNumber: String?,
    val addressOfStay: OnlineCheckInfoAddressOfStay?,
    val ctcmList: List<OnlineCheckInfoCtcm>?,
    val pctcList: List<OnlineCheckInfoPctc>?,
    val ctceList: List<OnlineCheckInfoCtce>?,
    val skList: List<OnlineCheckInfoSk>?,
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and the component
     * functions.
     */
    val checks: ApisChecks = ApisChecks()

    override fun toString(): String =
        "GaldeVanInfoApis(apisType=$apisTypes, countryOfResidence=$countryOfResidence, visa=$visa, greenCard=" +
            "$greenCard, knownTravelerNumber=$knownTravelerNumber, redressNumber=$redressNumber, addressOfStay=" +
            "$addressOfStay, ctcmList=$ctcmList, pctcList=$pctcList, ctceList=$ctceList, skList=$skList)"

    inner class ApisChecks {

        private val isAddressMissing: Boolean
            get() {
                // A null address counts as empty; a present one is empty only when all five fields
                // are null or empty, so one filled field is enough.
                val emptyAddress = addressOfStay?.let {
                    it.street.isNullOrEmpty() && it.city.isNullOrEmpty() &&
                        it.state?.stateCode.isNullOrEmpty() && it.zipCode.isNullOrEmpty() && it.country?.countryCode.isNullOrEmpty()
                } ?: true
                val missingAddressForUS =
                    apisTypes.contains(ApisType.TO_USA) && (emptyAddress || hasUncoveredCtce())
                // Applies whatever the trip type: a null residence or an empty code alone marks
                // the address as missing.
                val missingAddressForOtherRegion = countryOfResidence?.code.isNullOrEmpty()
                return missingAddressForUS || missingAddressForOtherRegion
            }

        // True when a contact list is missing or no CTCE entry shares its address with an SK entry.
        private fun hasUncoveredCtce(): Boolean {
            if (ctcmList.isNullOrEmpty() || pctcList.isNullOrEmpty() || ctceList.isNullOrEmpty() || skList.isNullOrEmpty()) return true

            // Example: CTCE addresses A and B with one SK entry at B give false, because B is
            // matched.
            return ctceList.all { ctce -> skList.none { sk -> sk.mailAddress == ctce.mailAddress } }
        }

        fun isComplete(): Boolean = !isAddressMissing
        fun isIssueCountryMissing(passport: GaldeVanPassport): Boolean =
            passport.countryOfIssue.code.isEmpty() && apisTypes.contains(ApisType.TO_USA)

    }
}

/*
 * Holds a residence country's code and name, both nullable, as read by the Apis checks.
 */
package app.analytics

data class CountryOfResidence(
    val code: String?,
    val name: String?
) {
    override fun toString(): String =
        "GaldeVanCountryOfResidence(countryOfResidenceCode=$code, countryOfResidenceName=$name)"
}

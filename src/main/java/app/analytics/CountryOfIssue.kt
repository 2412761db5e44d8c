/*
 * Holds an issuing country's code and name for passports, visas and green cards.
 */
package app.analytics

data class CountryOfIssue(
    val code: String,
    val name: String,
) {
    override fun toString(): String {
        return "GaldeVanCountryOfIssue(countryOfIssueCode=$code, countryOfIssueName=$name)"
    }
}

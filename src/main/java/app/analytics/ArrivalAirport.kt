/*
 * Holds an arrival airport's code and name, with a toString labelling both.
 */
package app.analytics

data class ArrivalAirport(
    val code: String,
    val name: String,
) {
    override fun toString(): String {
        return "GaldeVanInfoArrivalAirport(arrivalAirportCode=$code, arrivalAirportName=$name)"
    }
}

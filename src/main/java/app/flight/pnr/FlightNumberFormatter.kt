/*
 * Prefixes the flight number with XYZ for a five-character record locator, else with NH and a
 * space.
 */
package app.flight.pnr

object FlightNumberFormatter {
    @JvmStatic
    fun formatFlightNumber(pnrRecordLocator: String, flightNum: String): String {
        val filling = if (pnrRecordLocator.length == 5) {
            "XYZ"
        } else {
            "NH "
        }

        return StringBuilder().append(filling).append(flightNum).toString()
    }
}

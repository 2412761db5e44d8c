/*
 * Identifies a passenger; isBaggageHolder is nullable, so it can be left unknown.
 */
package app.analytics

data class GaldeVanPassenger(
    var uci: String,
    val firstName: String,
    val lastName: String,
    val title: String,
    val passengerType: String,
    val isBaggageHolder: Boolean?)

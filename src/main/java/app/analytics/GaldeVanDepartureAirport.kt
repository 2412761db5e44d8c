/*
 * Pairs a departure airport's code with its name; equal when both match.
 */
package app.analytics

data class GaldeVanDepartureAirport(
    val code: String,
    val name: String)

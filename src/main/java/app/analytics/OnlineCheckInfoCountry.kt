/*
 * Immutable value pairing a country code with its name.
 */
package app.analytics

data class OnlineCheckInfoCountry(val countryCode: String, val countryName: String)

/*
 * Immutable value holding a stay address, including state and country objects.
 */
package app.analytics

data class OnlineCheckInfoAddressOfStay(
        val street: String,
        val city: String,
        val state: OnlineCheckInfoState,
        val zipCode: String,
        val country: OnlineCheckInfoCountry
)

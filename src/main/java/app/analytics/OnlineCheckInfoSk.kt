/*
 * Immutable value holding mail address, mail type, prime id, party size, free text.
 */
package app.analytics

data class OnlineCheckInfoSk(
        val mailAddress: String,
        val mailType: String,
        val primeId: String,
        val numberInParty: String,
        val serviceFreeText: List<String>
)

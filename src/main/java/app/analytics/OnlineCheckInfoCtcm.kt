/*
 * Immutable value holding phone, language, prime id, party size and free-text lines.
 */
package app.analytics

data class OnlineCheckInfoCtcm(
        val phoneNumber: String,
        val lang: String,
        val primeId: String,
        val numberInParty: String,
        val serviceFreeText: List<String>
)

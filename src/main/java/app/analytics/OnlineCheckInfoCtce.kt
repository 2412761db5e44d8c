/*
 * Immutable value holding a mail address, language and prime id.
 */
package app.analytics

data class OnlineCheckInfoCtce(val mailAddress: String, val lang: String, val primeId: String)

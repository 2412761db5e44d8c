/*
 * Wraps a request code; isFQTU is true only for exactly "FQTU" and false for null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class SpecialServiceRequestsResponse(
    val code: String? = null
) {
    val isFQTU: Boolean
        get() = code == "FQTU"
}

/*
 * Groups one bound's flights under its id; the flag defaults to false, and JvmName gives its
 * getter a get prefix.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsBoundsResponse(
    val airBoundId: String? = null,
    val flights: List<InternationalReservationDetailsFlightsResponse>? = null,
    @get:JvmName("getIsRequiredCertificateOfTestingForCOVID19")
    val isRequiredCertificateOfTestingForCOVID19: Boolean = false
)

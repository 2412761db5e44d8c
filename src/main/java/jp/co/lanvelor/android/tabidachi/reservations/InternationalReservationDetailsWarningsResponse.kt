/*
 * Holds a warning's code, detail and source, and treats the warning as present when any of the
 * three is non-null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsWarningsResponse(
        val code: String? = null,
        val detail: String? = null,
        val source: Any? = null
) {
    fun isPresent(): Boolean {
        return code != null || detail != null || source != null
    }
}

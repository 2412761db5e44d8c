/*
 * Bundles a warning code, a detail and an untyped source, all of which may be null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class WarningsResponse(
    val code: String? = null,
    val detail: String? = null,
    val source: Any? = null
)

/*
 * Declares a request body type whose only member is a private nullable field that defaults to
 * null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalLookupResponseRequestBody(
        private val dummy: Any? = null
)

/*
 * Pairs optional warnings with data that defaults to an empty DataResponse and is never null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalLookupResponse (
        val warnings: List<WarningsResponse>? = null,
        val data: DataResponse = DataResponse()
)

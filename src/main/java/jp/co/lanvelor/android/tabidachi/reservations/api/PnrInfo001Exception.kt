/*
 * Exception that carries an optional PNR record locator, null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

data class PnrInfo001Exception(
        val pnrRecordLocator: String? = null) : Exception()

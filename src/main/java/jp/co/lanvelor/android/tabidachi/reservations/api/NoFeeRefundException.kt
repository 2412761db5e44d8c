/*
 * Data-class exception that carries an optional record locator, null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

data class NoFeeRefundException(val pnrRecordLocator: String? = null) : Exception()

package jp.co.lanvelor.android.tabidachi.galdevan.api

/**
 * 対象運航便のIDが空
 */
class EmptyFlightIdException : Exception()

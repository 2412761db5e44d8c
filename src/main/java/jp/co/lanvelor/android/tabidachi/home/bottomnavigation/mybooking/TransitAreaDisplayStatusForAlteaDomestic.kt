/*
 * Bundles a transit-area display type with an optional transit airport and transit type,
 * delay-attention and other-PNR flags, and an optional security limit time string.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayTypeForAlteaDomestic
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType

/**
 * All fields are read-only vals, so a changed status needs a copy(); Java serialization of an
 * instance fails unless each non-null field value is itself serializable.
 */
data class TransitAreaDisplayStatusForAlteaDomestic(
    val transitAreaDisplayTypeForAlteaDomestic: TransitAreaDisplayTypeForAlteaDomestic,
    val transitAirport: TransitAirport?,
    val shouldDisplayDelayAttention: Boolean,
    val transitAnotherPnr: Boolean,
    val transitType: TransitType?,
    val securityLimitTime: String?) : Serializable

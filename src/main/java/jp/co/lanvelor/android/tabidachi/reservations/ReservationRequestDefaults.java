/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

public final class ReservationRequestDefaults {
}

/*
 * Declares a final class with no fields or methods, holding no logic.
 */
package jp.co.lanvelor.android.tabidachi.session;

public final class ReservationTimeChecker {
}

/*
 * Declares a final class with no members, so it adds no behavior or state.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking;

public final class BaggageTrackingHelpers {
}

/*
 * Declares a final class with no members, so it provides neither state nor behavior.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

public final class BoardingPassResources {
}

/*
 * Declares an empty singleton object with no members or state.
 */
package jp.co.lanvelor.android.tabidachi.util

object PlaceholderObject

/*
 * Empty final class with no members, which nothing can extend.
 */
package jp.co.lanvelor.android.tabidachi.push;

public final class PushHolderTwo {}

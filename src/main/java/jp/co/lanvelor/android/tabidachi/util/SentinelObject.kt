package jp.co.lanvelor.android.tabidachi.util

/**
 * Single instance, so compare it by identity.
 */
object SentinelObject

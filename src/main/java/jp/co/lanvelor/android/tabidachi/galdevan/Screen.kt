/*
 * Names three screens, and declaration order sets each constant's ordinal.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

enum class Screen {
    ONLINE_CHECKIN,
    ONLINE_CHECKIN_CONFIRMATION,
    MY_BOOKING,
}

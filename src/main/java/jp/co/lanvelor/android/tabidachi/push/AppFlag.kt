package jp.co.lanvelor.android.tabidachi.push

/**
 * What tapping a push notice does, from the notice's appFlag string. The codes are those the code
 * compares against: "1" updates all bookings and "6" one booking (LaunchTrigger PUSH_APPFLG_1 /
 * PUSH_APPFLG_6, AppLaunchHandler), "3" opens the notice's link (the flag SFDC notices carry,
 * PushNoticeFactory). Nothing in the app names the codes of the flight status, standby check-in
 * and compensation notices, so those have none and are never read from a notice; any other
 * string is OTHER.
 */
enum class AppFlag(val code: String?) {
    MY_BOOKING_ALL_UPDATE("1"),
    FLIGHT_STATUS(null),
    WEB_VIEW("3"),
    WEB_VIEW_FOR_STANDBY_CHECK_IN_FLOW(null),
    MY_BOOKING_SINGLE_UPDATE("6"),
    IRGL_COVERAGE(null),
    OTHER(null);

    companion object {
        @JvmStatic
        fun from(appFlag: String?): AppFlag = values().firstOrNull { it.code != null && it.code == appFlag } ?: OTHER
    }
}

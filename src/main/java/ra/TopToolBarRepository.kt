package ra

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Unread flags behind the top toolbar's notice icon, read from the same preferences as
 * WelcomeOrMyTicketFragment.updateNoticeIcon.
 */
class TopToolBarRepository(topGlobalClasses: MyBookingTopDependencies) {
    private val sharedPreferences = topGlobalClasses.sharedPreferences

    /** Special and application notices of the current language. */
    fun hasUnreadAnnouncements(): Boolean {
        val key = if (LocaleUtil.isJapaneseLocale())
            SharedPreferencesProvider.SharedPreferencesKey.UNREAD_NOTICE_JAPANESE_SPECIAL_AND_APPLICATION_NOTICE.name
        else
            SharedPreferencesProvider.SharedPreferencesKey.UNREAD_NOTICE_ENGLISH_SPECIAL_AND_APPLICATION_NOTICE.name
        return sharedPreferences.getBoolean(key, false)
    }

    /** Push notices about the user's flights. */
    fun hasUnreadYourFlights(): Boolean = sharedPreferences.getBoolean("unreadNotice", false)
}

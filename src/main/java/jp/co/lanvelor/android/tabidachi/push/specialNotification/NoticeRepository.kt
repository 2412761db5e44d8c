package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.content.Context
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

/**
 * Keeps the last fetched special and application notices, with their read flags, as JSON in the
 * app preferences.
 */
open class NoticeRepository(context: Context) {
    private val preferences = SharedPreferencesProvider.getPreferences(context)
    private val gson = Gson()

    open fun loadNoticeList(): Notice? {
        val json = preferences.getString(KEY, null) ?: return null
        return try {
            gson.fromJson(json, Notice::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun loadNotices(): Notice? = loadNoticeList()

    open fun saveNoticeList(notice: Notice) {
        preferences.edit().putString(KEY, gson.toJson(notice)).apply()
    }

    /**
     * Marks the notice at position of the shown language's list read; isSpecialNotice picks the
     * special or the application list.
     */
    open fun markNoticeRead(position: Int, isSpecialNotice: Boolean, isJapanese: Boolean) {
        val notice = loadNoticeList() ?: return
        if (isSpecialNotice) {
            val list = if (isJapanese) notice.specialNoticeList.ja else notice.specialNoticeList.en
            list.getOrNull(position)?.isUnreadNotice = false
        } else {
            val list = if (isJapanese) notice.applicationNoticeList.japaneseNotices else notice.applicationNoticeList.englishNotices
            list.getOrNull(position)?.unreadNotice = false
        }
        saveNoticeList(notice)
    }

    fun markAsRead(position: Int, isSpecialNotice: Boolean, isJapanese: Boolean) =
        markNoticeRead(position, isSpecialNotice, isJapanese)

    companion object {
        private const val KEY = "SPECIAL_NOTIFICATION_NOTICE_LIST"
    }
}

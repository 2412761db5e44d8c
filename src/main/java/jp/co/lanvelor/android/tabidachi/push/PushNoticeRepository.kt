/*
 * Keeps received push notices as one Gson JSON list in private SharedPreferences. Every read goes
 * through loadNotices, which drops notices seven or more days old, applies a one-time
 * mark-all-unread pass and writes the result back. So even a read changes stored data. Writers
 * load first, change the list, then save the whole list again.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.parseDateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class PushNoticeRepository constructor(
    private val context: Context,
    private val timeSource: TimeSource
) {
    private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Each access decodes and rewrites storage, so cache the result rather than reading it
     * repeatedly.
     */
    val notices: List<PushNotice>
        get() = loadNotices()

    private fun loadNotices(): MutableList<PushNotice> {
        val type = object : TypeToken<List<PushNotice>>() {}.type
        val json = preferences.getString(KEY_NOTICE_LIST, null)
        // Gson returns null for a missing key, so a first run starts from an empty list.
        var noticeList: MutableList<PushNotice> = gson.fromJson(json, type) ?: mutableListOf()
        noticeList = removeExpiredNotices(noticeList)
        // The flag defaults to true, so the unread pass runs only until markNoticesUnread stores
        // false.
        val hasNotUpdatedPushNotices = preferences.getBoolean(UPDATE_PUSH_NOTICE_4_4_1, true)
        if (hasNotUpdatedPushNotices) {
            noticeList = markNoticesUnread(noticeList)
        }

        saveNotices(noticeList)
        return noticeList
    }

    private fun markNoticesUnread(noticeListWithin7Days: MutableList<PushNotice>): MutableList<PushNotice> {
        // Cleared before marking, so the pass happens once even when the list is empty.
        preferences.edit().putBoolean(UPDATE_PUSH_NOTICE_4_4_1, false).apply()

        if (noticeListWithin7Days.isNotEmpty()) {
            noticeListWithin7Days.forEach {
                it.isUnreadNotice = true
            }
        }

        return noticeListWithin7Days
    }

    fun removeExpiredNotices(noticeList: MutableList<PushNotice>): MutableList<PushNotice> {
        // we use toList to avoid ConcurrentModificationException.
        noticeList.toList().forEach { notice ->
            val receivedDate = notice.receivedDateTime
            // A notice with no receive time can't be dated, so it is discarded.
            if (receivedDate.isEmpty()) {
                noticeList.remove(notice)
                return@forEach
            }
            // The cutoff is inclusive: a notice received at noon is removed from noon seven days
            // later onward.
            val expiredDate = receivedDate.parseDateTime(DATE_YYYYMMDDHHMMSS).plusDays(7)
            if (timeSource.now().isAfter(expiredDate) || timeSource.now().isEqual(expiredDate)) {
                noticeList.remove(notice)
            }
        }
        return noticeList
    }

    fun syncReadStatus(displayedNoticeList: List<PushNotice>) {
        // The cast holds because loadNotices builds a MutableList, and the changes below go to
        // that fresh copy.
        val storedNoticeList = notices as MutableList<PushNotice>
        storedNoticeList.forEach {  noticeFromSharedPref ->
            displayedNoticeList.forEach { noticeFromList ->
                if (noticeFromList.title == noticeFromSharedPref.title
                    && noticeFromList.receivedDateTime == noticeFromSharedPref.receivedDateTime
                ) {
                    // Notices match on title plus receive time. If several displayed notices
                    // match, the last one's flag wins.
                    noticeFromSharedPref.isUnreadNotice = noticeFromList.isUnreadNotice
                }
            }
        }
        saveNotices(storedNoticeList)
    }


    fun addNotice(notice: PushNotice) {
        // Loading first also prunes expired notices. Duplicates are not checked, so repeated adds
        // store repeated entries.
        val noticeList = loadNotices()
        noticeList.add(notice)
        saveNotices(noticeList)
    }

    fun saveNotices(noticeList: List<PushNotice>) {
        val json = gson.toJson(noticeList)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY_NOTICE_LIST, json).apply()
    }

    companion object {
        private const val PREF_NAME = "jp.co.lanvelor.android.tabidachi"
        private const val KEY_NOTICE_LIST = "noticeList"
        private const val UPDATE_PUSH_NOTICE_4_4_1 = "UPDATE_PUSH_NOTICE_4_4_1"
        private const val DATE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss"
    }
}

/*
 * Builds the special and application lists, Japanese and English apart, from a fetched response.
 * The saved Notice is read only for its read flags, and merge stores nothing, leaving that to its
 * caller.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

/**
 * Turns a fetched notice list into the stored model. A notice already stored (same title and data)
 * keeps its read flag; a new one starts unread.
 */
open class NoticeMerger(private val repository: NoticeRepository) {

    open fun merge(response: NoticeResponse): Notice {
        // With nothing saved, a default-constructed Notice is matched against instead.
        val stored = repository.loadNoticeList() ?: Notice()
        val special = SpecialNoticeList(
            specialNotices(response.specialNotice.ja, stored.specialNoticeList.ja),
            specialNotices(response.specialNotice.en, stored.specialNoticeList.en)
        )
        val application = ApplicationNoticeList(
            applicationNotices(response.applicationNotice.ja, stored.applicationNoticeList.japaneseNotices),
            applicationNotices(response.applicationNotice.en, stored.applicationNoticeList.englishNotices)
        )
        return Notice(special, application)
    }

    /**
     * A missing label, or missing text or accessibility inside it, becomes empty strings.
     */
    private fun label(response: NoticeLabelResponse?): NoticeLabel =
        NoticeLabel(response?.text.orEmpty(), response?.accessibility.orEmpty())

    /**
     * A null fetched list gives an empty one, so a language absent from the response loses its
     * saved notices.
     */
    private fun specialNotices(fetched: List<SpecialNoticeResponse>?, stored: List<SpecialNotice>): List<SpecialNotice> =
        fetched.orEmpty().map { item ->
            val notice = SpecialNotice(
                label(item.title), item.data, item.publicationDate, item.analyticsPageName,
                item.transitionType, item.labelList.map { label(it) }, true
            )
            // Matched by title and data with ==; the first match's flag wins, and a changed title
            // or data makes the notice new and unread.
            val old = stored.firstOrNull { it.title == notice.title && it.data == notice.data }
            notice.isUnreadNotice = old?.isUnreadNotice ?: true
            notice
        }

    /**
     * Same steps as specialNotices for ApplicationNotice, whose flag is unreadNotice.
     */
    private fun applicationNotices(fetched: List<ApplicationNoticeResponse>?, stored: List<ApplicationNotice>): List<ApplicationNotice> =
        fetched.orEmpty().map { item ->
            val notice = ApplicationNotice(
                label(item.title), item.data, item.publicationDate, item.analyticsPageName,
                item.transitionType, item.labelList.map { label(it) }, true
            )
            val old = stored.firstOrNull { it.title == notice.title && it.data == notice.data }
            notice.unreadNotice = old?.unreadNotice ?: true
            notice
        }
}

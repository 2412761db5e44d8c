/*
 * Checks that NoticeMerger keeps read flags across a refresh. A list with one notice is merged,
 * saved and marked read, then a second response with one more notice is merged against the stored
 * list. The old notice stays read and the new one arrives unread. The English list is passed in as
 * null and comes out empty.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class PushPartNoticeMergerTest {

    private fun special(title: String) =
        SpecialNoticeResponse(NoticeLabelResponse(title, title), "http://127.0.0.1/$title", null, title, 1, emptyList())

    private fun response(vararg titles: String) = NoticeResponse(
        24,
        SpecialNoticeListResponse(titles.map { special(it) }, null),
        ApplicationNoticeListResponse(null, null)
    )

    @Test
    fun readFlagSurvivesARefreshAndNewNoticesStartUnread() {
        val repository = NoticeRepository(RuntimeEnvironment.getApplication())
        val merger = NoticeMerger(repository)
        repository.saveNoticeList(merger.merge(response("a")))
        // Marks notice 0, "a", as read in the stored list, which the next merge reads.
        repository.markNoticeRead(0, true, true)

        val merged = merger.merge(response("a", "b"))

        assertFalse(merged.specialNoticeList.ja[0].isUnreadNotice)
        assertTrue(merged.specialNoticeList.ja[1].isUnreadNotice)
        assertEquals("b", merged.specialNoticeList.ja[1].title.text)
        assertTrue(merged.specialNoticeList.en.isEmpty())
    }
}

package app.presenter

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopSkeletonView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopToolBarArea
import ra.TopToolBarRepository

/**
 * Presenter of the top toolbar: the notice icon shows the badge while anything is unread, and
 * is checked again on each toolbar event.
 */
class TopToolBarPresenterImpl(
    private val view: TopSkeletonView,
    topGlobalClasses: MyBookingTopDependencies
) : TopToolBarArea {
    private val repository = TopToolBarRepository(topGlobalClasses)

    override fun noticeObserver(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.TopToolBarLiveDataEnum>> =
        Observer { event -> event.consume()?.let { refresh() } }

    override fun refresh() {
        if (repository.hasUnreadAnnouncements() || repository.hasUnreadYourFlights()) {
            view.showNewMessageIcon()
        } else {
            view.showNoticeIcon()
        }
    }
}

/*
 * Binds the top toolbar's notice and menu buttons to a presenter and to click listeners supplied
 * by the owner. The presenter is built with this holder as its view, so it calls back into
 * showNewMessageIcon or showNoticeIcon to swap the notice icon and its spoken description. As a
 * lifecycle observer, the holder subscribes the presenter's notice observer to the shared toolbar
 * LiveData on create and asks the presenter to refresh on every resume. The owner calls init once
 * to wire clicks and get a first refresh.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.toolbar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.TopToolbarAreaBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopSkeletonView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopToolBarArea
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopToolBarAreaListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import app.presenter.TopToolBarPresenterImpl

class TopToolBarViewHolder(
    binding: TopToolbarAreaBinding,
    topGlobalClasses: MyBookingTopDependencies,
    topToolBarListeners: TopToolBarAreaListeners
) : TopSkeletonView, DefaultLifecycleObserver {
    /**
     * The presenter receives this holder as its TopSkeletonView, so its icon decisions flow back
     * through the two public show methods below.
     */
    private var presenter: TopToolBarArea = TopToolBarPresenterImpl(this, topGlobalClasses)
    private val listeners = topToolBarListeners
    /**
     * The root's context is used for loading drawables and the accessibility strings.
     */
    private val context = binding.root.context

    /**
     * Public, unlike the buttons, so the owner can reach the toolbar container.
     */
    val toolbarArea = binding.container
    private val noticeButton = binding.topToolbarAreaNoticeButton
    private val noticeButtonIcon = binding.topToolbarAreaNoticeButtonIcon
    private val menuButton = binding.topToolbarAreaMenuButton


    // =========================================================================
    //  公開メソッド
    // =========================================================================

    override fun showNewMessageIcon() {
        // A null theme loads the selector without theme attributes; the dotted selector is paired
        // with the new-message description below so TalkBack announces the same state the icon
        // shows.
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_notice_with_dot_selector, null)
        noticeButtonIcon.setImageDrawable(drawable)
        noticeButtonIcon.contentDescription = context.getString(R.string.accessibility_notifications_button_new_message)
    }

    override fun showNoticeIcon() {
        // Undoes showNewMessageIcon by restoring both the plain selector and the plain
        // description; the two must change together or icon and spoken text disagree.
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_notice_selector, null)
        noticeButtonIcon.setImageDrawable(drawable)
        noticeButtonIcon.contentDescription = context.getString(R.string.accessibility_top_notice_button)
    }

    // =========================================================================
    //  イベントハンドラ
    // =========================================================================

    private fun onNoticeButtonClicked(v: View) {
        // The clicked view is ignored; the owner's listener alone decides what the tap does.
        listeners.onNoticeButtonClickListener.onClicked()
    }

    private fun onMenuButtonClicked(v: View) {
        listeners.onMenuButtonClickListener.onClicked()
    }

    // =========================================================================
    //  プライベート/publicメソッド
    // =========================================================================

    fun init() {
        // Wires the buttons, then asks the presenter for the current notice state right away
        // rather than waiting for onResume.
        setClickListeners()
        presenter.refresh()
    }

    /**
     * Public only for tests; calling it again replaces the earlier handlers, since a view holds a
     * single click listener.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setClickListeners() {
        noticeButton.setOnClickListener { onNoticeButtonClicked(it) }
        menuButton.setOnClickListener { onMenuButtonClicked(it) }
    }

    // =========================================================================
    //  ライフサイクルControl
    // =========================================================================

    override fun onCreate(owner: LifecycleOwner) {
        // Observing with the owner ties delivery to its lifecycle: updates reach the presenter's
        // observer only while the owner is at least started, and the observer is removed when the
        // owner is destroyed.
        LiveDataProvider.topToolBarLiveData.observe(owner, presenter.noticeObserver())
    }

    override fun onResume(owner: LifecycleOwner) {
        // Refreshing on each resume re-syncs the icon with changes made while the screen was in
        // the background.
        presenter.refresh()
    }
}

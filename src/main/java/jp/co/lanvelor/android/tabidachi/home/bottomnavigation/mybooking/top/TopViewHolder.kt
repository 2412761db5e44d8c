/*
 * Drives the booking tab's top screen. It builds one holder per screen area from the shared
 * binding, plus a presenter that takes this object as its view. On create, it registers four of
 * those holders as lifecycle observers and connects LiveDataProvider streams to presenter
 * observers. Each resume asks the presenter to reload. The remaining methods restyle or reorder
 * the same area views; any padding, margin or background a style leaves alone keeps the value the
 * previous style set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.TopBinding
import information.InformationAreaViewHolder
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.foryou.TopForYouAreaViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.TopRecommendAreaViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.reservation.TopReservationAreaViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.toolbar.TopToolBarViewHolder

/**
 * トップ画面のViewHolderクラス
 * 各エリアのViewを取得して、表示制御する
 *
 * @param binding XMLをインフレートすることで生成されたコンテンツを保持するオブジェクト
 */
class TopViewHolder(
    private val binding: TopBinding,
    private val topGlobalClasses: MyBookingTopDependencies,
    topFragmentListeners: TopFragmentListeners
) : MyBookingTopViewHolder, DefaultLifecycleObserver {

    /**
     * The presenter is declared first and receives this holder as its view, so its callbacks land
     * in the overrides below.
     */
    private val presenter = MyBookingTopPresenter(topGlobalClasses, this, topFragmentListeners)
    private val pullToRefreshLayout = binding.pullToRefreshLayout
    private val topLayout = binding.topLayout
    private val backgroundLayout = binding.topBackground
    private val nestedScrollView = binding.scrollView
    /**
     * Each area holder wraps its included sub-binding and receives only the listener groups it
     * needs; the user details holder also receives the reservation area listeners.
     */
    private val toolBarViewHolder = TopToolBarViewHolder(binding.toolbarArea, topGlobalClasses, topFragmentListeners.topToolBarAreaListeners)
    private val userDetailsAreaViewHolder = TopUserDetailsAreaViewHolder(binding.memberArea, topGlobalClasses, topFragmentListeners.topUserDetailsAreaListeners, topFragmentListeners.topReservationAreaListeners)
    private val reservationAreaViewHolder = TopReservationAreaViewHolder(binding.reservationArea, topGlobalClasses, topFragmentListeners.topReservationSegmentCardListeners, topFragmentListeners.topReservationAreaListeners)
    private val forYouAreaViewHolder = TopForYouAreaViewHolder(binding.forYouArea, topFragmentListeners.topForYouAreaListeners)
    private val informationAreaViewHolder = InformationAreaViewHolder(binding.informationArea, topGlobalClasses, topFragmentListeners.topInformationAreaListeners)
    private val recommendAreaViewHolder = TopRecommendAreaViewHolder(binding.recommendArea, topGlobalClasses, topFragmentListeners.topRecommendAreaListeners)

    private val context = binding.root.context

    /**
     * Only the toolbar, user details, reservation and recommend holders are added as lifecycle
     * observers; the for-you and information holders get no lifecycle callbacks.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(toolBarViewHolder)
        owner.lifecycle.addObserver(userDetailsAreaViewHolder)
        owner.lifecycle.addObserver(reservationAreaViewHolder)
        owner.lifecycle.addObserver(recommendAreaViewHolder)

        // Each stream is observed with the owner, so LiveData delivers events only while the owner
        // is active and drops the observers when it is destroyed.
        val liveDataSource = LiveDataProvider.Companion
        liveDataSource.reservationUpdateEvent.observe(owner, presenter.observeReservationState())
        liveDataSource.enabled.observe(owner, presenter.observeAmcInfo())
        liveDataSource.networkError.observe(owner, presenter.observeUserLogin())
        liveDataSource.presentReservation.observe(owner, presenter.observeLoginState())
        liveDataSource.snackbarMessage.observe(owner, presenter.observeRegistration())
        liveDataSource.targetPosition.observe(owner, presenter.observeCount())
    }

    /**
     * This runs on every resume: bookings are reloaded first, then any pending push notice is
     * handled, then the PNR deeplink.
     */
    override fun onResume(owner: LifecycleOwner) {
        presenter.reloadBookings()
        presenter.handlePushNotice(topGlobalClasses.pushNotice)
        presenter.handlePnrDeeplink()
    }

    /**
     * Rebuilds the pull-to-refresh wiring, re-initialises every area, and calls
     * presenter.refreshScreen last, so the presenter acts on areas that are already initialised.
     */
    fun reset() {
        setupPullToRefresh()
        toolBarViewHolder.init()
        userDetailsAreaViewHolder.initialize()
        reservationAreaViewHolder.initialize()
        forYouAreaViewHolder.updateVisibility()
        informationAreaViewHolder.refresh()
        recommendAreaViewHolder.refresh()
        presenter.refreshScreen()
    }

    /**
     * スワイプリフレッシュの設定を行う
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setupPullToRefresh() {
        // The presenter receives this callback; running it disables the refresh layout through
        // hideRefreshIndicator.
        val refreshConsumer = Runnable { hideRefreshIndicator() }

        nestedScrollView.isNestedScrollingEnabled = false
        pullToRefreshLayout.setColorSchemeColors(ColorResolver.resolveColor(R.color.accent_alpha_pull_to_refresh_top, context))
        // The presenter builds the listener from the layout and the consumer, so calling this
        // again replaces the previous listener.
        pullToRefreshLayout.setOnRefreshListener(presenter.createRefreshListener(pullToRefreshLayout, refreshConsumer))
    }

    /**
     * スワイプリフレッシュインジケータを停止する
     */
    override fun stopRefreshing() {
        // The counterpart to hideRefreshIndicator: it re-enables the layout that hiding disabled
        // and also clears the spinning state.
        pullToRefreshLayout.isEnabled = true
        pullToRefreshLayout.isRefreshing = false
    }

    /**
     * ReservationAreaの表示カードを切り替える
     */
    override fun scrollToCardDelayed(targetCardPosition: Int) {
        // After 500 ms on the recycler view's message queue, the list and its page indicator both
        // move to the same position, keeping them in step. The position is not checked against the
        // card count here.
        reservationAreaViewHolder.recyclerView.postDelayed({
            reservationAreaViewHolder.recyclerView.smoothScrollToPosition(targetCardPosition)
            reservationAreaViewHolder.pageIndicator.setCurrentPosition(targetCardPosition)
        }, 500)
    }

    /**
     * スワイプリフレッシュのインジケータを非表示にする
     */
    override fun hideRefreshIndicator() {
        // This disables the layout rather than clearing isRefreshing, so only stopRefreshing makes
        // pull-to-refresh usable again.
        setRefreshIndicator(false)
    }

    /**
     * 各Areaの表示を制御する
     */
    override fun showAlternateBackground() {
        // Shows the shared background behind the areas and hides the for-you background. The
        // layout's drawable is removed and each area is set to the clear color so the shared
        // background shows through.
        backgroundLayout.visibility = View.VISIBLE
        forYouAreaViewHolder.topForYouAreaBackground.visibility = View.GONE
        pullToRefreshLayout.setBackgroundResource(0)
        toolBarViewHolder.toolbarArea.setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        userDetailsAreaViewHolder.topUserDetailsLayout.setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        reservationAreaViewHolder.nonMemberLayout.setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        informationAreaViewHolder.getInformationView().setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        recommendAreaViewHolder.recommendArea.setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        reservationAreaViewHolder.memberArea.setBackgroundColor(ColorResolver.resolveColor(R.color.clear, context))
        // A -100 dp top padding pulls the for-you content upward. The recommend area gets 40 dp
        // top padding and a 48 dp bottom margin; applyRecommendLayout and applyForYouLayout later
        // reset that margin to 0.
        forYouAreaViewHolder.topForYouAreaLayout.setPadding(0, DisplayUtils.dpToPx(context, -100) , 0, 0)
        recommendAreaViewHolder.recommendArea.setPadding(0, DisplayUtils.dpToPx(context, 40), 0, 0)
        // The cast assumes the recommend area's parent uses margin layout params; any other type
        // throws ClassCastException. The params are assigned back so the new margin takes effect.
        val params = recommendAreaViewHolder.recommendArea.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 48))
        recommendAreaViewHolder.recommendArea.layoutParams = params
    }

    /**
     * 各Viewを保持している領域(L)のviewをリフレッシュする
     */
    override fun refreshMemberArea() {
        // removeAllViews must come first, because addView throws for a view that still has a
        // parent. This ordering puts for-you and information before recommend.
        topLayout.removeAllViews()
        topLayout.addView(binding.toolbarArea.root)
        topLayout.addView(binding.memberArea.root)
        topLayout.addView(binding.reservationArea.root)
        topLayout.addView(binding.forYouArea.root)
        topLayout.addView(binding.informationArea.root)
        topLayout.addView(binding.recommendArea.root)
    }

    /**
     * ReservationAreaをリフレッシュする
     */
    override fun refreshReservationArea() {
        // Delegates to the reservation holder, which refreshes its own presenter.
        reservationAreaViewHolder.refreshPresenter()
    }

    /**
     * スワイプリフレッシュを表示・非表示にする
     *
     * @param shouldShowIndicator スワイプリフレッシュを表示するか
     */
    override fun setRefreshIndicator(shouldShowIndicator: Boolean) {
        // The two branches are not symmetric. true starts the spinner without touching isEnabled,
        // while false disables the layout without clearing isRefreshing.
        if (shouldShowIndicator) {
            pullToRefreshLayout.isRefreshing = true
        } else {
            pullToRefreshLayout.isEnabled = false
        }
    }

    /**
     * Applies the blue background and removes the padding of the last-update text. It sets 36 dp
     * top padding on for-you and information padding of 27, 26, 24 and 50 dp (left, top, right,
     * bottom).
     */
    override fun applyLoggedInLayout() {
        applyBlueBackground()
        reservationAreaViewHolder.lastUpdateTimeTextView.setPadding(0, 0, 0, 0)
        forYouAreaViewHolder.topForYouAreaLayout.setPadding(0, DisplayUtils.dpToPx(context, 36), 0, 0)
        informationAreaViewHolder.getInformationView().setPadding(
            DisplayUtils.dpToPx(context, 27),
            DisplayUtils.dpToPx(context, 26),
            DisplayUtils.dpToPx(context, 24),
            DisplayUtils.dpToPx(context, 50)
        )
    }

    /**
     * Only the information padding changes, with a 48 dp bottom; the backgrounds stay as the
     * previous style left them.
     */
    override fun applyCompactLayout() {
        informationAreaViewHolder.getInformationView().setPadding(
            DisplayUtils.dpToPx(context, 27),
            DisplayUtils.dpToPx(context,26),
            DisplayUtils.dpToPx(context, 24),
            DisplayUtils.dpToPx(context, 48)
        )
    }

    /**
     * Same left, top and right padding as the other styles, but with no bottom padding, so the
     * information view ends flush.
     */
    override fun applyMinimalLayout() {
        informationAreaViewHolder.getInformationView().setPadding(
            DisplayUtils.dpToPx(context, 27),
            DisplayUtils.dpToPx(context,26),
            DisplayUtils.dpToPx(context, 24),
            0
        )
    }

    /**
     * Same rebuild as refreshMemberArea, but recommend is placed directly after reservation, ahead
     * of for-you and information.
     */
    override fun refreshMemberAreaViews() {
        topLayout.removeAllViews()
        topLayout.addView(binding.toolbarArea.root)
        topLayout.addView(binding.memberArea.root)
        topLayout.addView(binding.reservationArea.root)
        topLayout.addView(binding.recommendArea.root)
        topLayout.addView(binding.forYouArea.root)
        topLayout.addView(binding.informationArea.root)
    }

    /**
     * Sets 37 dp top padding and zero margins on the recommend area, undoing the 48 dp bottom
     * margin from showAlternateBackground. It also clears for-you padding, including any -100 dp
     * top.
     */
    override fun applyRecommendLayout() {
        applyBlueBackground()
        recommendAreaViewHolder.recommendArea.setPadding(0, DisplayUtils.dpToPx(context, 37), 0, 0)
        val params = recommendAreaViewHolder.recommendArea.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        recommendAreaViewHolder.recommendArea.layoutParams = params
        forYouAreaViewHolder.topForYouAreaLayout.setPadding(0, 0, 0, 0)
        informationAreaViewHolder.getInformationView().setPadding(
            DisplayUtils.dpToPx(context, 27),
            DisplayUtils.dpToPx(context,26),
            DisplayUtils.dpToPx(context, 24),
            DisplayUtils.dpToPx(context, 50)
        )
    }

    /**
     * Identical to applyRecommendLayout except that the recommend area's top padding is 26 dp
     * instead of 37 dp.
     */
    override fun applyForYouLayout() {
        applyBlueBackground()
        recommendAreaViewHolder.recommendArea.setPadding(0, DisplayUtils.dpToPx(context, 26), 0, 0)
        val params = recommendAreaViewHolder.recommendArea.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        recommendAreaViewHolder.recommendArea.layoutParams = params
        forYouAreaViewHolder.topForYouAreaLayout.setPadding(0,  0, 0, 0)
        informationAreaViewHolder.getInformationView().setPadding(
            DisplayUtils.dpToPx(context, 27),
            DisplayUtils.dpToPx(context, 26),
            DisplayUtils.dpToPx(context, 24),
            DisplayUtils.dpToPx(context, 50)
        )
    }

    /**
     * The inverse of showAlternateBackground's background changes: the shared background is
     * hidden, the for-you background and blue-and-white drawable are shown, and the areas turn
     * light blue while information turns white. Padding is left to the callers.
     */
    private fun applyBlueBackground() {
        backgroundLayout.visibility = View.GONE
        forYouAreaViewHolder.topForYouAreaBackground.visibility = View.VISIBLE
        pullToRefreshLayout.setBackgroundResource(R.drawable.top_background_blue_and_white_separates)
        toolBarViewHolder.toolbarArea.setBackgroundColor(ColorResolver.resolveColor(R.color.home_background_light_blue, context))
        userDetailsAreaViewHolder.topUserDetailsLayout.setBackgroundColor(ColorResolver.resolveColor(R.color.home_background_light_blue, context))
        reservationAreaViewHolder.nonMemberLayout.setBackgroundColor(ColorResolver.resolveColor(R.color.home_background_light_blue, context))
        recommendAreaViewHolder.recommendArea.setBackgroundColor(ColorResolver.resolveColor(R.color.home_background_light_blue, context))
        informationAreaViewHolder.getInformationView().setBackgroundColor(ColorResolver.resolveColor(R.color.white, context))
        reservationAreaViewHolder.memberArea.setBackgroundColor(ColorResolver.resolveColor(R.color.home_background_light_blue, context))
    }
}

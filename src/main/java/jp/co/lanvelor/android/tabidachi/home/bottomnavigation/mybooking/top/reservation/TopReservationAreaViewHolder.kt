/*
 * Drives the booking area at the top of the My Booking screen. It switches between a member panel,
 * a non-member search panel and a horizontal carousel of reservation segment cards. The paired
 * ReservationTopPresenter decides what to show and calls back through the ReservationAreaView
 * methods, while this holder only changes views. initialize must run after construction: it wires
 * the buttons, builds the RecyclerView with its adapter, snapping and overlap decoration, attaches
 * the page indicator and then asks the presenter for the first display. As a lifecycle observer,
 * onCreate hooks the presenter's observers to LiveDataProvider, and onSegmentUpdate tracks the
 * first card to choose between a payload redraw and a full refresh.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.reservation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopReservationAreaBinding
import app.melvavel.ReservationSegmentCardListeners
import app.mybooking.segment.ReservationTopPresenter
import app.mybooking.segment.SegmentCardAdapter
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DisplayedSegmentsInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.ReservationAreaView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopReservationArea
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopReservationAreaListeners
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.ScrollArrowClickListener
import org.joda.time.DateTime

class TopReservationAreaViewHolder(
    binding: TopReservationAreaBinding,
    private val globalClasses: MyBookingTopDependencies,
    private val reservationSegmentCardListeners: ReservationSegmentCardListeners,
    private val topReservationListeners: TopReservationAreaListeners
) : ReservationAreaView,
    DefaultLifecycleObserver {

    /**
     * Built during construction with this holder as its view, before the binding-backed fields
     * below are assigned, so the presenter's constructor must not call back into the view. The
     * setter is private, so this one instance is kept for the holder's life.
     */
    var reservationPresenter: TopReservationArea = ReservationTopPresenter(this, globalClasses)
        private set
    /**
     * Told whether the carousel has come to rest; written only from onScrollStateChanged below.
     */
    private val scrollStateLiveData = globalClasses.liveDataUpdater

    internal val nonMemberLayout = binding.searchReservation.nonMemberLayout
    private val nonMemberSearchButton = binding.searchReservation.reservationSearchButton

    val memberArea = binding.memberArea.memberLayout
    private val reservationLayout = binding.reservationArea.container
    var recyclerView = binding.reservationArea.topReservationAreaRecyclerview
        private set

    private val pageIndicatorArea = binding.reservationArea.topReservationAreaPageIndicator.rootArea
    var pageIndicator = binding.reservationArea.topReservationAreaPageIndicator.pageIndicator
        private set
    var leftPageIndicatorArea = binding.reservationArea.topReservationAreaPageIndicator.leftPageIndicatorArea
        private set
    var rightPageIndicatorArea = binding.reservationArea.topReservationAreaPageIndicator.rightPageIndicatorArea
        private set
    var leftPageIndicatorImage = binding.reservationArea.topReservationAreaPageIndicator.leftPageIndicatorImage
        private set
    var rightPageIndicatorImage = binding.reservationArea.topReservationAreaPageIndicator.rightPageIndicatorImage
        private set

    private val memberReloadButton = binding.memberArea.loadReservationButton
    private val loadingSpinner = binding.memberArea.loadingSpinner
    var lastUpdateTimeTextView = binding.memberArea.lastUpdateTimeText
        private set

    private val context: Context = binding.root.context
    /**
     * Attached in setUpRecyclerView so each fling stops with one card aligned. setUpRecyclerView
     * should run once, since a second call would add the decoration and scroll listener again.
     */
    private var snapHelper: PagerSnapHelper = PagerSnapHelper()
    /**
     * Flight id and departure time, as a string, of the first card last seen by onSegmentUpdate;
     * null until an update arrives with a first segment.
     */
    private var displayedSegmentsInfo: DisplayedSegmentsInfo? = null

    /**
     * Sizes and overlaps the cards. Each card gets a right offset of -12 dp, so the next card
     * slides left under its edge, and its width is reset on every offset pass to the window width
     * minus 24 dp. Example: a 1080 px window at density 2.0 gives a 48 px margin, so each card is
     * 1032 px wide. With the reversed drawing order set in initialize, the left card is drawn over
     * the card that overlaps it.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 左側のカードの間隔
            outRect.right = DisplayUtils.dpToPx(context, -12)

            // ディスプレイの表示幅を取得
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Android 11 and newer read the size from the current window metrics; older versions
            // fall back to the default display size, whose getSize call is deprecated from that
            // level on, hence the two branches.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                val bounds = windowManager.currentWindowMetrics.bounds
                // カードの左右のマージンを差し引く
                val margin = convertDpToPx(context, 24)
                // 取得したwidthを cardView に適用させる
                view.layoutParams.width = bounds.width() - margin
            }else{
                val display = windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                // カードの左右のマージンを差し引く
                val margin = convertDpToPx(context, 24)
                // 取得したwidthを cardView に適用させる
                view.layoutParams.width = size.x - margin
            }
        }
    }

    // dpをpxに変換（四捨五入）
    private fun convertDpToPx(context: Context, dp: Int): Int {
        // Adds 0.5 before truncating so positive values round to nearest, e.g. 24 dp at density
        // 1.33 gives 31.92 + 0.5 = 32.42, which becomes 32 px.
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    /**
     * Undoes showMemberLoading: hides the spinner, makes the reload button pressable again and
     * restores it and the timestamp to full opacity.
     */
    override fun enableMemberReload() {
        loadingSpinner.visibility = View.GONE
        memberReloadButton.isEnabled = true
        memberReloadButton.alpha = 1.0f
        lastUpdateTimeTextView.alpha = 1.0f
    }

    /**
     * The argument is used directly as a View visibility value such as View.VISIBLE or View.GONE,
     * so the caller decides whether the spinner appears; either way the reload button is disabled
     * and it and the timestamp are dimmed to half opacity.
     */
    override fun showMemberLoading(shouldDisplaySmallSpinner: Int) {
        loadingSpinner.visibility = shouldDisplaySmallSpinner
        memberReloadButton.isEnabled = false
        memberReloadButton.alpha = 0.5f
        lastUpdateTimeTextView.alpha = 0.5f
    }

    @VisibleForTesting
    internal fun setClickListeners() {
        // 更新ボタンをクリックした場合
        memberReloadButton.setOnClickListener {
            // Reload is delegated to the presenter; the holder changes no views here.
            reservationPresenter.loadReservations()
        }

        // 非会員用検索ボタンをクリックした場合
        nonMemberSearchButton.setOnClickListener {
            topReservationListeners.addReservationListener.onReservationSearchClick(false)
        }
    }

    @VisibleForTesting
    internal fun setUpRecyclerView() {
        // RecyclewViewの設定処理
        recyclerView.adapter = SegmentCardAdapter(
            context,
            globalClasses,
            reservationSegmentCardListeners
        )
        // Uses the nested subclass so the carousel runs without predictive item animations.
        recyclerView.layoutManager = ExtendedLinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(itemDecoration)
        // snapHelperを有効化することで、Cardがスクロール時に画面中央でstopするように指定
        snapHelper.attachToRecyclerView(recyclerView)

        // After every scroll the arrows are rebuilt from the first visible position: their images,
        // accessibility descriptions, and whether each can take focus and clicks.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Index of the last card, not a count: with 4 cards it is 3.
                val itemCount = layoutManager.itemCount - 1

                // Branches are tried in order, so with a single card (last index 0) the first-card
                // branch wins and only the right arrow stays enabled. With no cards
                // findFirstVisibleItemPosition returns NO_POSITION (-1), which equals the last
                // index -1, so the last-card branch runs.
                when (firstItemPosition) {
                    0 -> { //先頭のカード表示時
                        leftPageIndicatorImage.setImageResource(2131231361)
                        rightPageIndicatorImage.setImageResource(2131231360)
                        leftPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_back_button_disable)
                        rightPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_next_button)
                        leftPageIndicatorArea.isFocusable = false
                        leftPageIndicatorArea.isClickable = false
                        rightPageIndicatorArea.isFocusable = true
                        rightPageIndicatorArea.isClickable = true
                    }
                    itemCount -> { //最後のカード表示時
                        leftPageIndicatorImage.setImageResource(2131231359)
                        rightPageIndicatorImage.setImageResource(2131231362)
                        rightPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_next_button_disable)
                        leftPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_back_button)
                        leftPageIndicatorArea.isFocusable = true
                        leftPageIndicatorArea.isClickable = true
                        rightPageIndicatorArea.isFocusable = false
                        rightPageIndicatorArea.isClickable = false
                    }

                    else -> { //中間のカード表示時
                        leftPageIndicatorImage.setImageResource(2131231359)
                        rightPageIndicatorImage.setImageResource(2131231360)
                        leftPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_back_button)
                        rightPageIndicatorArea.contentDescription =
                            context.getString(R.string.accessibility_to_the_next_button)
                        leftPageIndicatorArea.isFocusable = true
                        leftPageIndicatorArea.isClickable = true
                        rightPageIndicatorArea.isFocusable = true
                        rightPageIndicatorArea.isClickable = true
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Nothing is posted while the presenter reports loading; otherwise true is posted
                // only when the scroll state is idle, and false while dragging or settling.
                if (!reservationPresenter.isLoading()) {
                    scrollStateLiveData.postEnabled(recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE)
                }
            }

        })

    }

    /**
     * Also called from notifyAdapterChanged after data changes; every call puts the indicator back
     * on the first page.
     */
    internal fun setUpPageIndicator() {
        // ページインジケータの更新処理
        pageIndicator.attachToRecyclerView(recyclerView)
        pageIndicator.setCurrentPosition(0)
    }

    /**
     *  ReservationTopPresenterで実行される実装
     */
    override fun showMemberArea() {
        memberArea.visibility = View.VISIBLE
        reservationLayout.visibility = View.GONE
        nonMemberLayout.visibility = View.GONE
    }

    override fun showReservationArea() {

        memberArea.visibility = View.GONE
        reservationLayout.visibility = View.VISIBLE
        nonMemberLayout.visibility = View.GONE

        val newParam = pageIndicatorArea.layoutParams as ViewGroup.MarginLayoutParams
        val left = DisplayUtils.dpToPx(context, 16)
        val right = DisplayUtils.dpToPx(context, 12)
        // setMargins takes left, top, right and bottom, so the values named left and right become
        // a 16 dp top and a 12 dp bottom margin; reassigning layoutParams requests a new layout.
        newParam.setMargins(0, left, 0, right)
        pageIndicatorArea.layoutParams = newParam
    }

    override fun showReservationAreaWithMargins() {
        memberArea.visibility = View.GONE
        reservationLayout.visibility = View.VISIBLE
        nonMemberLayout.visibility = View.GONE

        val newParam = pageIndicatorArea.layoutParams as ViewGroup.MarginLayoutParams
        val left = DisplayUtils.dpToPx(context, 16)
        val right = DisplayUtils.dpToPx(context, 12)
        newParam.setMargins(0, left, 0, right)
        pageIndicatorArea.layoutParams = newParam
    }

    /**
     * Hides the member and carousel areas but shows the non-member search panel;
     * hideAllAreasForMember is the variant that hides all three.
     */
    override fun hideAllAreas() {
        memberArea.visibility = View.GONE
        reservationLayout.visibility = View.GONE
        nonMemberLayout.visibility = View.VISIBLE
    }

    override fun hideAllAreasForMember() {
        memberArea.visibility = View.GONE
        reservationLayout.visibility = View.GONE
        nonMemberLayout.visibility = View.GONE
    }

    /**
     * Each LiveDataProvider stream is observed with the owner's lifecycle, so the presenter's
     * observers get updates only while the owner is active and are removed when it is destroyed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        LiveDataProvider.run {
            cancelEnabled.observe(owner, reservationPresenter.reloadObserver)
            refreshing.observe(owner, reservationPresenter.refreshObserver)
            footerVisible.observe(owner, reservationPresenter.loadingStartObserver)
            reservationState.observe(owner, reservationPresenter.updateStatusObserver)
            errorVisible.observe(owner, reservationPresenter.loadingDoneObserver)
            finishUpdate.observe(owner, reservationPresenter.resetObserver)
        }
    }

    override fun showLastUpdateTime(updatedTimeString: String) {
        lastUpdateTimeTextView.visibility = View.VISIBLE
        val prefix = context.getString(R.string.top_refresh_time_prefix)
        // DateTime.parse expects an ISO 8601 string and throws IllegalArgumentException for any
        // other format; the parsed time is then formatted with the resource pattern and placed
        // after the prefix with one space between them.
        val joda = DateTime.parse(updatedTimeString)
        val dateFormatter =
            context.getString(R.string.refresh_time_dateformatter_pattern)
        lastUpdateTimeTextView.text = "$prefix ${joda.format(dateFormatter)}"
    }

    override fun hideLastUpdateTime() {
        lastUpdateTimeTextView.visibility = View.GONE
    }

    override fun showPageIndicator(reservationItemListSize: Int) {
        // The indicator returns to the first page only when the area was hidden, so repeated calls
        // while it is visible keep the current page.
        if (pageIndicatorArea.visibility == View.GONE) {
            pageIndicator.setCurrentPosition(0)
        }
        pageIndicatorArea.visibility = View.VISIBLE
        // New arrow listeners are built on each call so they carry the latest item count; the two
        // boolean flags are passed through to ScrollArrowClickListener unchanged.
        leftPageIndicatorArea.setOnClickListener(
            ScrollArrowClickListener(
                recyclerView,
                reservationItemListSize,
                true,
                true
            )
        )
        rightPageIndicatorArea.setOnClickListener(
            ScrollArrowClickListener(
                recyclerView,
                reservationItemListSize,
                false,
                true
            )
        )

        // setOnClickListener makes a view clickable again, so an arrow that the scroll listener
        // marked as disabled through its description is made unclickable once more here.
        if (leftPageIndicatorArea.contentDescription == context.getString(R.string.accessibility_to_the_back_button_disable)) {
            leftPageIndicatorArea.setClickable(false)
        }

        if (rightPageIndicatorArea.contentDescription == context.getString(R.string.accessibility_to_the_next_button_disable)) {
            rightPageIndicatorArea.setClickable(false)
        }
    }

    override fun hidePageIndicatorArea() {
        pageIndicatorArea.visibility = View.GONE
        // Clearing the listeners stops arrow taps from scrolling the hidden carousel; clickability
        // itself is left as it was.
        leftPageIndicatorArea.setOnClickListener(null)
        rightPageIndicatorArea.setOnClickListener(null)
    }

    internal fun refreshPresenter() {
        reservationPresenter.updateDisplay()
    }

    /**
     * Order matters: the adapter and layout manager must exist before the page indicator attaches
     * to the RecyclerView, and both must be set up before the presenter fills the display.
     */
    fun initialize() {
        // イベントの設定処理
        setClickListeners()
        setUpRecyclerView()
        // ページインジケータの更新処理
        setUpPageIndicator()

        reservationPresenter.updateDisplay()
        reservationPresenter.showLastUpdatedTime()

        // Reverses drawing order: with 3 children, iteration 0 draws child 2 and iteration 2 draws
        // child 0 last, so the leftmost card sits on top of the neighbour that overlaps it.
        recyclerView.setChildDrawingOrderCallback { childCount, iteration -> childCount - iteration - 1 }
    }

    @androidx.annotation.VisibleForTesting
    internal fun updateDisplayedSegment(firstSegment: ReservationSegment) {
        // The departure time is stored through toString so onSegmentUpdate can compare it by
        // string equality and rebuild it with DateTime.parse.
        displayedSegmentsInfo = DisplayedSegmentsInfo(
            flightId = firstSegment.flightId,
            departureDateTime = firstSegment.departureDateTime.toString()
        )

    }

    override fun onSegmentUpdate() {
        val adapter = recyclerView.adapter as? SegmentCardAdapter ?: return
        // Every card is rebound with a payload, which lets the adapter apply a partial update
        // rather than a full rebind when its binding code handles payloads.
        adapter.notifyItemRangeChanged(
            0,
            adapter.itemCount,
            "ONE_SECOND_UPDATE")

        val firstSegment = adapter.firstSegment ?: return
        val currentlyDisplayedSegment = displayedSegmentsInfo

        if (currentlyDisplayedSegment == null) {
            updateDisplayedSegment(firstSegment)
            return
        }

        // The same flight and departure as last time means the front card is unchanged, so the
        // payload redraw above is enough.
        if (currentlyDisplayedSegment.flightId == firstSegment.flightId &&
            currentlyDisplayedSegment.departureDateTime == firstSegment.departureDateTime.toString()
        ) {
            return
        }

        val previousDepartureTime = DateTime.parse(currentlyDisplayedSegment.departureDateTime)

        // Example: with 10:00 stored, a new first segment departing at 09:00 only updates the
        // record. One departing at 12:00 updates the record and triggers the full refresh below.
        // An equal time with a different flight id also takes the full refresh path.
        if (firstSegment.departureDateTime.isBefore(previousDepartureTime)) {
            updateDisplayedSegment(firstSegment)
            return
        }

        updateDisplayedSegment(firstSegment)
        notifyAdapterChanged()
    }

    override fun notifyAdapterChanged() {
        val adapter = recyclerView.adapter as? SegmentCardAdapter ?: return
        // Rebinds every item without a payload, reassigns the same adapter, resets the page
        // indicator to page one and reports the count to the presenter; that count is non-null
        // here because the cast above succeeded.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        recyclerView.adapter = adapter

        setUpPageIndicator()
        reservationPresenter.updateItemCount(adapterItemCount)
    }

    /**
     * Null when the RecyclerView has no adapter or its adapter is not a SegmentCardAdapter.
     */
    val adapterItemCount: Int?
        get() = (recyclerView.adapter as? SegmentCardAdapter)?.itemCount

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshReservationList() {
        // A full data-set notification rebinds every visible card without item animations; the
        // count passed on can be null, as described at adapterItemCount.
        recyclerView.adapter?.notifyDataSetChanged()
        reservationPresenter.updateItemCount(adapterItemCount)
    }

    /**
     *  予測アイテムアニメーションを無効化したLinearLayoutManager
     */
    class ExtendedLinearLayoutManager(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * Returning false means RecyclerView skips the pre-layout pass used for predictive
         * animations.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }

    }
}

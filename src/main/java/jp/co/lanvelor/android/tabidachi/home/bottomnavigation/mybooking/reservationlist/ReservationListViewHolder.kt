package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.melvavel.ReservationListAdapter
import app.melvavel.ReservationListFragmentListeners
import app.melvavel.ReservationListGlobalClasses
import booking.ReservationListPresenterImpl
import app.melvavel.ReservationListView
import databinding.FragmentReservationListBinding
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import org.joda.time.DateTime

/**
 * Binds the reservation list screen's views and forwards button, scroll and lifecycle events to
 * the presenter. As a lifecycle observer, onCreate wires the LiveData observers and onResume
 * notifies the presenter.
 */
class ReservationListViewHolder(
    binding: FragmentReservationListBinding,
    private val globalClasses: ReservationListGlobalClasses,
    private val reservationListFragmentListeners: ReservationListFragmentListeners
) : ReservationListView, DefaultLifecycleObserver {
    /**
     * Properties initialise in declaration order, so the presenter receives this before any view
     * field below is assigned. It must not call back into the view from its constructor.
     */
    var presenter: ReservationListPresenter = ReservationListPresenterImpl(globalClasses, this)
        private set

    private val labelView = binding.reservationListFragmentLabel
    private val memberArea =
        binding.reservationListFragmentMemberLayout.reservationListFragmentMemberArea
    private val nonMemberArea =
        binding.reservationListFragmentNonMemberLayout.reservationListFragmentNonMemberArea
    private val reservationArea =
        binding.reservationListFragmentReservationLayout.reservationListFragmentReservationArea
    private var pullToRefreshLayout = binding.reservationListFragmentPullToRefreshLayout
    private val loadingSpinner =
        binding.loadingSpinnerForReservationList.loadingSpinnerViewForReservationList
    private val loadReservationButton =
        binding.reservationListFragmentMemberLayout.reservationListFragmentMemberLayoutLoadReservationButton
    private var lastUpdateTimeView =
        binding.reservationListFragmentMemberLayout.reservationListFragmentMemberLayoutLastUpdateTimeTextView
    private val nonMemberSearchButton =
        binding.reservationListFragmentNonMemberLayout.reservationListFragmentNonMemberLayoutReservationSearchButton
    private val nonMemberLoginButton =
        binding.reservationListFragmentNonMemberLayout.reservationListFragmentNonMemberLayoutLoginButton
    var recyclerView: RecyclerView =
        binding.reservationListFragmentReservationLayout.reservationListFragmentReservationLayoutRecyclerview
        private set
    private var addReservationButton =
        binding.reservationListFragmentReservationLayoutAddReservationButton
    private var appBarLayout = binding.reservationListAppBarLayout

    /**
     * Last offset stored by the app bar callback. The pull-to-refresh check treats 0 as fully
     * expanded.
     */
    var appBarOffset = 0
        private set

    private val context = binding.root.context

    // Pull-to-refresh is only allowed while the list is at its top and the app bar is fully expanded
    private var ptrHandler: PtrHandler = object : PtrHandler {
        override fun checkCanDoRefresh(
            frame: PtrFrameLayout,
            content: View,
            header: View
        ): Boolean {
            // A direction of -1 asks about scrolling up, so true means the list is not at its
            // first item.
            val canScrollUp = recyclerView.canScrollVertically(-1)
            val isAppBarExpanded = appBarOffset == 0
            val contentCanBePulledDown = isAppBarExpanded &&
                PtrDefaultHandler.checkContentCanBePulledDown(
                    frame,
                    content,
                    header
                )
            // A refresh starts only when both hold, so pulling down first scrolls the list or
            // expands the app bar.
            return !canScrollUp && contentCanBePulledDown
        }

        override fun onRefreshBegin(frame: PtrFrameLayout?) {
            presenter.onRefreshBegin(frame)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setButtonListeners() {
        loadReservationButton.setOnClickListener {
            presenter.retrieveAllReservations()
        }

        nonMemberSearchButton.setOnClickListener {
            reservationListFragmentListeners.onReservationSearchButtonClickListener.onReservationSearchClick(existsCard = false)
        }

        addReservationButton.setOnClickListener {
            reservationListFragmentListeners.onReservationSearchButtonClickListener.onReservationSearchClick(existsCard = true)
        }

        nonMemberLoginButton.setOnClickListener {
            reservationListFragmentListeners.onLoginButtonClickListener?.onLoginButtonClick()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setScrollListeners() {
        // The stored offset is what checkCanDoRefresh reads, so this must be registered before a
        // pull can happen.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            appBarOffset = offset
        })

        pullToRefreshLayout.setPtrHandler(ptrHandler)
    }

    /**
     * The adapter is set before the presenter calls. Until then refreshAllCards and
     * updateCardTimes do nothing, because the adapter is null.
     */
    fun setUp() {
        setButtonListeners()
        setScrollListeners()
        setUpRecyclerView()

        presenter.initializeReservationState()
        presenter.hideAddReservationButton()
        presenter.onOneSecondTick()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setUpRecyclerView() {
        recyclerView.setAdapter(
            ReservationListAdapter(context, globalClasses, reservationListFragmentListeners.reservationSegmentCardListeners)
        )
        recyclerView.setLayoutManager(
            ExtendedLinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
    }

    override fun showMemberLayout() {
        memberArea.visibility = View.VISIBLE
        nonMemberArea.visibility = View.GONE
        reservationArea.visibility = View.GONE

        enablePullToRefresh()
        hideAddReservationButton()
        // Tab on the label jumps into the area that is now visible. Each show method rebinds it.
        bindFocusOnKey(labelView, memberArea)
    }

    override fun showNonMemberLayout() {
        memberArea.visibility = View.GONE
        nonMemberArea.visibility = View.VISIBLE
        reservationArea.visibility = View.GONE

        // Pull-to-refresh is off only for the non-member layout. The member and reservation
        // layouts turn it back on.
        disablePullToRefresh()
        hideAddReservationButton()
        bindFocusOnKey(labelView, nonMemberArea)
    }

    override fun showReservationLayout() {
        memberArea.visibility = View.GONE
        nonMemberArea.visibility = View.GONE
        reservationArea.visibility = View.VISIBLE

        enablePullToRefresh()
        // Unlike the other two layouts, this one leaves the add button's visibility unchanged.
        presenter.reloadReservations()
    }

    override fun updateCardTimes() {
        // With a null adapter the count is 0 and nothing is notified. The payload reaches the
        // adapter's payload bind, so cards can update without a full rebind.
        recyclerView.adapter?.notifyItemRangeChanged(
            0,
            recyclerView.adapter?.itemCount ?: 0,
            "ONE_SECOND_UPDATE"
        )
    }

    override fun enablePullToRefresh() {
        pullToRefreshLayout.isEnabled = true
    }

    override fun disablePullToRefresh() {
        pullToRefreshLayout.isEnabled = false
    }

    override fun showLastUpdateTime(updatedTimeString: String) {
        lastUpdateTimeView.visibility = View.VISIBLE
        val prefixText = context.getString(R.string.reservation_list_refresh_time_prefix)
        // Joda's parse expects an ISO 8601 string and throws IllegalArgumentException for anything
        // else.
        val timeString = DateTime.parse(updatedTimeString)
            .format(context.getString(R.string.refresh_time_dateformatter_pattern))
        // The result is the prefix, one space, then the time in the pattern from resources.
        lastUpdateTimeView.text = "$prefixText $timeString"
    }

    override fun hideLastUpdateTime() {
        lastUpdateTimeView.visibility = View.GONE
    }

    override fun hideAddReservationButton() {
        addReservationButton.visibility = View.GONE
    }

    override fun showAddReservationButton() {
        addReservationButton.visibility = View.VISIBLE
    }

    override fun bindFocusToAddReservationButton() {
        bindFocusOnKey(addReservationButton, reservationArea)
    }

    override fun bindFocusToReservationArea() {
        bindFocusOnKey(labelView, reservationArea)
    }

    /**
     * setOnKeyListener replaces any earlier listener on baseView, so only the latest binding for
     * labelView applies.
     */
    private fun bindFocusOnKey(baseView: View, focusView: View) {
        baseView.setOnKeyListener { _, _, event ->
            onFocusKey(focusView, event)
        }
    }

    // Moves the focus to focusView when Tab is pressed
    private fun onFocusKey(focusView: View, event: KeyEvent): Boolean {
        // Only the Tab key-down is consumed, which moves focus once per press. The key-up and
        // every other key return false and keep their default handling.
        return if (KeyEvent.KEYCODE_TAB == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
            focusView.requestFocus()
            true
        } else {
            false
        }
    }

    override fun showLoadingSpinner() {
        loadingSpinner.visibility = View.VISIBLE
        // Disabled while loading so the button cannot start a second retrieval.
        loadReservationButton.isEnabled = false
    }

    override fun hideLoadingSpinner() {
        loadingSpinner.visibility = View.GONE
        loadReservationButton.isEnabled = true
    }

    /**
     * A full refresh is used because any card may have changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAllCards() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun scrollToCard(targetCardPosition: Int) {
        // Position 0 is skipped, leaving the list and app bar where they are.
        if (0 != targetCardPosition) {
            // Throws if called before setUpRecyclerView has set the layout manager.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            appBarLayout.setExpanded(false, false)
            // An offset of 0 puts the target card at the top edge of the list.
            linearLayoutManager.scrollToPositionWithOffset(targetCardPosition, 0)
        }
    }

    override fun completeRefresh() {
        pullToRefreshLayout.refreshComplete()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The observers are tied to owner, so LiveData removes them when owner is destroyed.
        with(LiveDataProvider) {
            loadingVisible.observe(owner, presenter.loadingObserver)
            headerVisible.observe(owner, presenter.lastUpdateObserver)
            reservationEvent.observe(owner, presenter.refreshEnabledObserver)
            nextEnabled.observe(owner, presenter.nonMemberObserver)
            resetEnabled.observe(owner, presenter.dataChangedObserver)
            progressVisible.observe(owner, presenter.scrollToCardObserver)
            backEnabled.observe(owner, presenter.reservationAreaObserver)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        presenter.onScreenResumed()
    }

    class ExtendedLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * Returning false makes RecyclerView skip the predictive pre-layout pass for item change
         * animations.
         */
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }
}

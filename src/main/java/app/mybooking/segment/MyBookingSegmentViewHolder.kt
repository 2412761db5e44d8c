package app.mybooking.segment

import android.view.View
import app.binding.TopReservationAreaBinding3
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopSegmentListener
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class MyBookingSegmentViewHolder(binding: TopReservationAreaBinding3,private val globalClasses: ReservationBaseCoordinator): TopReservationViewHolder(binding) {

    val segmentActions: TopSegmentListener
    init {
        // Passes this holder as the TopStateView that the presenter shows and hides buttons on.
        this.segmentActions = SegmentActionPresenter(this, globalClasses)
    }

    fun bind(viewModel: SegmentCardViewModel) {

        segmentActions.bindViewModel(viewModel)
        // Runs after bindViewModel so layout weights and area visibility see the button visibility
        // it just set.
        super.updateButtonLayoutWeights()
        super.updateButtonAreaVisibility()
    }

    fun bindClickListeners(segment: ReservationSegment, adapterPosition: Int) {

        // Each listener captures segment and adapterPosition at call time. Call this again
        // whenever the holder is bound to another item, or clicks report the old one.
        getCheckinButtonArea().setOnClickListener { v -> onCheckinClicked(segment, adapterPosition, v) }
        getBoardingPassButtonArea().setOnClickListener { v -> onBoardingPassClicked(segment, adapterPosition, v) }
        getSeatButtonArea().setOnClickListener { v -> onSeatClicked(segment, adapterPosition, v) }
        getGaldeVanButton().setOnClickListener { v -> onCheckinUnavailableClicked(segment, adapterPosition, v) }
    }


    // MARK: CLICK TAP actions

    private fun onCheckinClicked(segment: ReservationSegment, adapterPosition: Int, v: View) {

        // Analytics are recorded before the helper handles the click.
        segmentActions.trackCheckinClick(segment)
        globalClasses.myBookingDelegate.getCheckinButtonHandler().onClick(segment, adapterPosition)
    }

    private fun onBoardingPassClicked(segment: ReservationSegment, adapterPosition: Int, v: View) {

        segmentActions.trackBoardingPassClick(segment)
        globalClasses.myBookingDelegate.getMobileTicketHandler().onClick(segment, adapterPosition)
    }

    private fun onSeatClicked(segment: ReservationSegment, adapterPosition: Int, v: View) {

        segmentActions.trackSeatClick(segment)
        globalClasses.myBookingDelegate.getSeatMapHandler().onClick(segment, adapterPosition)
    }

    private fun onCheckinUnavailableClicked(segment: ReservationSegment, adapterPosition: Int, v: View) {

        // Tracked directly, without the presenter, because this button doesn't depend on the
        // boarding patterns.
        globalClasses.analytics.track(R.string.analytics_home_int_ckin_unavailable)
        globalClasses.myBookingDelegate.getBpImageHandler().onClick(segment, adapterPosition)
    }
}

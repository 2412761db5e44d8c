/*
 * Binds a top reservation card for a domestic segment and routes taps on its buttons to the shared
 * ReservationBaseDelegate. bind first pushes the view model through a ReservationButtonPresenter
 * built around this holder, then recomputes layout weights, hides the GaldeVan button and
 * recomputes the row's visibility. updateButtonAreaVisibility reads the GaldeVan button's
 * visibility, so it has to run after hideGaldeVanButton.
 */
package app.mybooking.segment

import app.binding.TopReservationAreaBinding3

import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class DomesticTopReservationViewHolder(
    binding: TopReservationAreaBinding3,
    globalClasses: ReservationBaseCoordinator
) : TopReservationViewHolder(binding) {

    private val delegate: ReservationBaseDelegate = globalClasses.reservationBaseDelegate
    /**
     * The presenter receives this holder, so whatever it does when bindViewModel is called is
     * applied to this card's views.
     */
    private var binder: ReservationButtonContract = ReservationButtonPresenter(this)

    fun getBinder(): ReservationButtonContract {
        return binder
    }

    fun bind(viewModel: SegmentCardViewModel) {
        getBinder().bindViewModel(viewModel)
        updateButtonLayoutWeights()
        hideGaldeVanButton()
        updateButtonAreaVisibility()
    }

    /**
     * A listener is set only when its pattern is non-null. A null pattern leaves any listener from
     * an earlier bind of this recycled holder in place, because nothing is cleared here.
     */
    fun bindClickListeners(segment: ReservationSegment, viewModel: SegmentCardViewModel) {
        viewModel.checkinPattern?.let { pattern ->
            getCheckinButtonArea().setOnClickListener {
                delegate.didClickDomesticCheckinArea(segment, pattern)
            }
        }

        viewModel.boardingPassPattern?.let { pattern ->
            getBoardingPassButtonArea().setOnClickListener {
                delegate.didClickDomesticBoardingPassArea(segment, pattern)
            }
        }

        viewModel.seatPattern?.let { pattern ->
            getSeatButtonArea().setOnClickListener {
                delegate.didClickDomesticSeatArea(segment, pattern)
            }
        }
    }
}

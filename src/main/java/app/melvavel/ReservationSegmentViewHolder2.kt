/*
 * Binds one reservation segment card row and exposes show and hide toggles for its menu, past
 * flight text and last updated asterisk. It hands state decisions to a ReservationCardPresenter
 * created with this holder as its ReservationRowVisibility, so the presenter switches views back
 * through those toggles. A bind call sets the text, then the menu, reservation and update area
 * state, and click wiring is done separately per segment.
 */
package app.melvavel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReservationListSegmentBinding
import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class ReservationSegmentViewHolder2(
    binding: ReservationListSegmentBinding,
    
    globalClasses: ReservationBaseCoordinator
) : RecyclerView.ViewHolder(binding.root), ReservationRowVisibility {
    private val updateArea = binding.updateArea
    private val updateReservationTextView = binding.updateReservationText
    private val lastUpdatedAsteriskTextView = binding.lastUpdatedAsterisk
    private val pastFlightTextView = binding.pastFlightText
    private val cardMenuButton = binding.menuButton
    private val cardMenuButtonImage = binding.menuButtonImage
    /**
     * Receives this holder so the presenter can drive the visibility methods below.
     */
    private var segmentActions: SegmentViewActions = ReservationCardPresenter(this, globalClasses)
    private val context = binding.root.context

    override fun hideCardMenu() {
        cardMenuButton.visibility = View.GONE
        cardMenuButtonImage.visibility = View.GONE
    }

    override fun showPastFlightText() {
        pastFlightTextView.visibility = View.VISIBLE
    }

    override fun showCardMenu() {
        cardMenuButton.visibility = View.VISIBLE
        cardMenuButtonImage.visibility = View.VISIBLE
    }

    override fun hidePastFlightText() {
        pastFlightTextView.visibility = View.GONE
    }

    override fun showLastUpdatedAsterisk() {
        lastUpdatedAsteriskTextView.visibility = View.VISIBLE
    }

    override fun hideLastUpdatedAsterisk() {
        lastUpdatedAsteriskTextView.visibility = View.GONE
    }

    fun bindSegmentState(viewModel: SegmentCardViewModel) {
        segmentActions.bindUpdateArea(viewModel)
    }

    fun bindViewModel(viewModel: SegmentCardViewModel) {
        // Removes every occurrence of the updated string resource from the time; for example, if
        // that text were "Updated " then "Updated 10:15" would become "10:15".
        updateReservationTextView.text = viewModel.lastUpdatedTime.replace(context.getString(R.string.updated), "")
        // The accessibility label is the trimmed time followed by the update button description,
        // so it must be set after the text above.
        updateArea.contentDescription = "${updateReservationTextView.text}${context.getText(R.string.accessibility_update_reservation_button)}"
        segmentActions.bindCardMenuState(viewModel)
        segmentActions.bindReservationState(viewModel)
        bindSegmentState(viewModel)
    }

    /**
     * The lambdas capture this segment and view model, so each rebinding to new data must call
     * this again.
     */
    fun setClickListeners(segment: ReservationSegment, viewModel: SegmentCardViewModel, cardListeners: ReservationSegmentCardListeners) {
        updateArea.setOnClickListener {
            segmentActions.openSegment(segment, context)
        }
        cardMenuButton.setOnClickListener {
            cardListeners.onCardMenuButtonClickListener.onCardMenuSelected(segment, viewModel.cardMenuType)
        }
    }

    /**
     * Only toggles isEnabled; the listeners stay attached and work again after enableClicks.
     */
    fun disableClicks() {
        updateArea.isEnabled = false
        cardMenuButton.isEnabled = false
    }

    fun enableClicks() {
        updateArea.isEnabled = true
        cardMenuButton.isEnabled = true
    }
}

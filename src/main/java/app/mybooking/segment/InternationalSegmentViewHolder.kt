/*
 * Binds one international reservation segment card in a RecyclerView list and responds to
 * callbacks that change its loading state, action text and bottom layout. Each part of the binding
 * is driven by its own helper: the card header, the flight info block and the three-button row.
 * The segment presenter receives this holder and is used for the action button, the loading status
 * and card taps. A full update binds every helper and then rebuilds the card's accessibility
 * description from the views those binds just filled in. The spinner and interaction callbacks
 * come in pairs: each call that shows the spinner and disables input has a mirror that hides it
 * and enables input.
 */
package app.mybooking.segment

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopReservationAreaInternationalSegmentBinding
import app.melvavel.InternationalCardPresenter
import app.melvavel.InternationalSegmentCard
import app.melvavel.ReservationSegmentCardListeners
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalTimelineListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.PassengerSelectListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class InternationalSegmentViewHolder(binding: TopReservationAreaInternationalSegmentBinding, globalClasses: ReservationBaseCoordinator) :
    RecyclerView.ViewHolder(binding.root), PassengerSelectListener, InternationalSegmentCallbacks {
    /**
     * Taken from the root view and used for every string, drawable and dp-to-pixel lookup below.
     */
    private val context: Context = binding.root.context
    /**
     * Built with this holder as its first argument; action-button binding, loading-status binding
     * and card taps all go through it.
     */
    private var segmentPresenter: InternationalTimelineListener = InternationalCardPresenter(this, globalClasses)
    private var segmentCardPresenter: InternationalSegmentCard = InternationalSegmentCard(binding.reservationCard, context)
    private var flightInfoPresenter: SegmentViewHolder = SegmentViewHolder(binding.flightInfo, context, globalClasses)
    private var buttonsPresenter: MyBookingSegmentViewHolder = MyBookingSegmentViewHolder(binding.threeButtonLayout, globalClasses)
    private val segmentLayout: LinearLayout = binding.segmentLayout
    private val loadingSpinner: RelativeLayout = binding.progressbarLayout.loadingSpinnerViewForHome
    private val cardBackgroundLayout: RelativeLayout = binding.cardBackground
    private val deleteButton: LinearLayout = binding.deleteButton
    private val bottomBackgroundView: View = binding.cardBottomBackground
    private val seeDetailsBackground: ImageView = binding.seeDetailsBackground
    private val seeDetailsText: TextView = binding.seeDetailsText
    private val actionTextView: TextView = binding.mostImportantActionText
    /**
     * The order matters: updateContentDescription runs last because it reads the text and
     * visibility that the card and flight-info binds have just set.
     */
    override fun onInternationalUpdate(viewModel: InternationalReservationSegmentViewModel) {
        segmentCardPresenter.bind(viewModel, false)
        flightInfoPresenter.bindSegment(viewModel)
        buttonsPresenter.bind(viewModel)
        segmentPresenter.bindActionButton(viewModel)
        segmentPresenter.bindLoadingStatus(viewModel)
        segmentPresenter.refreshMembershipButtons()
        // Removes the card's inner clickable area as a separate focus stop, so focus can land on
        // the background that carries the combined description.
        segmentCardPresenter.clickableAreaLayout.isFocusable = false

        updateContentDescription()
    }

    /**
     * The segment and adapterPosition are captured in the listeners when the card is bound, so
     * later clicks report the position as of this bind.
     */
    override fun bindInternationalCard(segment: ReservationSegment, viewModel: InternationalReservationSegmentViewModel, reservationSegmentCardListeners: ReservationSegmentCardListeners, adapterPosition: Int) {
        flightInfoPresenter.setCardListeners(reservationSegmentCardListeners, segment)
        buttonsPresenter.bindClickListeners(segment, adapterPosition)

        actionTextView.setOnClickListener {
            reservationSegmentCardListeners.onInternationalMostImportantActionAreaClickListener.onInternationalCardLongClick(segment, viewModel, adapterPosition)
        }
        // setOnClickListener makes a view clickable, so the flags for this pattern must be cleared
        // after the listener above is set. The text stays readable by a screen reader but cannot
        // be tapped or focused.
        if (viewModel.actionPattern == InternationalMostImportantActionPattern.THANK_YOU_FOR_FLYING_WITH_US) {
            actionTextView.isFocusable = false
            actionTextView.isClickable = false
            actionTextView.isFocusableInTouchMode = false
            actionTextView.isScreenReaderFocusable = true
        } else {
            actionTextView.isFocusable = true
            actionTextView.isClickable = true
        }
        // A tap anywhere on the card background goes to the presenter together with the
        // boarding-timeline listener.
        cardBackgroundLayout.setOnClickListener {
            segmentPresenter.handleCardAction(segment, viewModel, reservationSegmentCardListeners.onInternationalBoardingTimelineButtonClickListener, adapterPosition, true)
        }
        deleteButton.setOnClickListener {
            // The delete listener may be absent; in that case the safe call does nothing.
            reservationSegmentCardListeners.onCardDeleteButtonClickListener?.onSegmentClick(segment)
        }
    }

    /**
     * Shows the loading spinner and blocks input until onConfirm reverses both.
     */
    override fun onShow() {
        showSpinner()
        disableInteraction()
    }

    /**
     * Reverses onShow and onRetry.
     */
    override fun onConfirm() {
        hideSpinner()
        enableInteraction()
    }

    fun showSpinner() {
        loadingSpinner.visibility = View.VISIBLE
    }

    fun hideSpinner() {
        loadingSpinner.visibility = View.GONE
    }

    /**
     * Has the same effect as onShow.
     */
    override fun onRetry() {
        showSpinner();
        disableInteraction();
    }

    /**
     * Gives the text the tappable style: it is raised with an elevation of 5, uses the tap
     * background, and its spoken text adds the read-more suffix to the action text.
     */
    override fun onActionText(actionText: String) {
        actionTextView.visibility = View.VISIBLE
        actionTextView.text = actionText
        actionTextView.elevation = 5.0f
        actionTextView.background = DrawableUtils.getDrawable(R.drawable.top_can_tap_most_important_area_background, context)
        actionTextView.contentDescription = actionText + context.getString(R.string.accessibility_read_more_button)
    }

    /**
     * Gives the text the non-tappable style: it has no elevation and its spoken text is the action
     * text alone.
     */
    override fun onActionTextChanged(actionText: String) {
        actionTextView.visibility = View.VISIBLE
        actionTextView.text = actionText
        actionTextView.elevation = 0.0f
        actionTextView.background = DrawableUtils.getDrawable(R.drawable.top_cannot_tap_most_important_area_background, context)
        actionTextView.contentDescription = actionText
    }

    /**
     * Only hides the view; its text and style stay until the next onActionText or
     * onActionTextChanged call.
     */
    override fun onDismiss() {
        actionTextView.visibility = View.GONE
    }

    /**
     * Dims the segment to half opacity and disables the card, the action text and the buttons.
     * enableInteraction must undo each of these steps.
     */
    public fun disableInteraction() {
        segmentLayout.alpha = 0.5f
        cardBackgroundLayout.isEnabled = false
        actionTextView.isEnabled = false
        buttonsPresenter.disableButtons()
        flightInfoPresenter.hideSecurityClosing()
    }

    public fun enableInteraction() {
        segmentLayout.alpha = 1.0f
        cardBackgroundLayout.isEnabled = true
        actionTextView.isEnabled = true
        buttonsPresenter.enableButtons()
        flightInfoPresenter.showSecurityClosing()
    }

    override fun onInternationalBind(viewModel: InternationalReservationSegmentViewModel) {
        segmentPresenter.bindActionButton(viewModel)
    }

    /**
     * Compact bottom with no delete button: the bottom background is 10dp high and the see-details
     * text has a 27dp top margin. onCancel uses 24dp and 31dp and shows the delete button.
     */
    override fun onClose() {
        deleteButton.visibility = View.GONE
        seeDetailsBackground.setImageResource(R.drawable.top_boarding_bottom_background)
        // This params object is changed in place; only the see-details text has its params set
        // back.
        var param = bottomBackgroundView.layoutParams
        param.height = DisplayUtils.dpToPx(context, 10)
        param = seeDetailsText.layoutParams as ViewGroup.MarginLayoutParams
        param.setMargins(0, DisplayUtils.dpToPx(context, 27), 0, 0)
        seeDetailsText.layoutParams = param
    }

    override fun onCancel() {
        deleteButton.visibility = View.VISIBLE
        seeDetailsBackground.setImageResource(R.drawable.top_boarding_bottom_background_page_cat)
        var param = bottomBackgroundView.layoutParams
        param.height = DisplayUtils.dpToPx(context, 24)
        param = seeDetailsText.layoutParams as ViewGroup.MarginLayoutParams
        param.setMargins(0, DisplayUtils.dpToPx(context, 31), 0, 0)
        seeDetailsText.layoutParams = param
    }

    // Reads the visible flight fields of the card into one accessibility description.
    fun updateContentDescription() {
        val sb = SpannableStringBuilder()
        // When the second date view is shown, it is read as the departure date and the first date
        // view becomes the after-change date.
        var departureDate = if (segmentCardPresenter.secondDepartureDateTextView.visibility == View.VISIBLE) segmentCardPresenter.secondDepartureDateTextView.text.toString() else segmentCardPresenter.departureDateTextView.text.toString()
        var afterChangeDate = if (segmentCardPresenter.secondDepartureDateTextView.visibility == View.VISIBLE) segmentCardPresenter.departureDateTextView.text.toString() else ""
        val flightId = segmentCardPresenter.flightIdTextView.text?.toString()
        val departureAirport: CharSequence? = segmentCardPresenter.departureIataCodeTextView.text?.toString() + " " + segmentCardPresenter.departureAirportNameTextView.text?.toString()
        val arrivalAirport: CharSequence? = segmentCardPresenter.arrivalIataCodeTextView.text?.toString() + " " + segmentCardPresenter.arrivalAirportNameTextView.text?.toString()
        // No status is read when departure is TBD. Otherwise the status text view is used if it is
        // visible, and the status image's description if it is not.
        val flightStatus = if (segmentCardPresenter.departureTbdImageView.visibility == View.VISIBLE) "" else if (segmentCardPresenter.statusController.getTextView().visibility == View.VISIBLE) segmentCardPresenter.statusController.getTextView().contentDescription?.toString() else segmentCardPresenter.statusController.getImageView().contentDescription?.toString()
        // When the estimated time is shown, it is read as the scheduled time and the plain time
        // view is read as the after-change time. For example, an estimated 10:30 and a plain 11:00
        // give a scheduled time of 10:30 and an after-change time of 11:00.
        val scheduledDepartureTime: String? = if (segmentCardPresenter.estimatedDepartureTimeTextView.visibility == View.VISIBLE) segmentCardPresenter.estimatedDepartureTimeTextView.text?.toString() else segmentCardPresenter.departureTimeTextView.text?.toString()
        val afterChangeDepartureTime = if (segmentCardPresenter.estimatedDepartureTimeTextView.visibility == View.VISIBLE && segmentCardPresenter.departureTbdImageView.visibility != View.VISIBLE) segmentCardPresenter.departureTimeTextView.text?.toString() else ""
        val afterChangeDepartureTbd = if (segmentCardPresenter.departureTbdImageView.visibility == View.VISIBLE) context.getString(R.string.accessibility_flight_status_tbd_label) else ""
        val scheduledArrivalTime: String? = if (segmentCardPresenter.estimatedArrivalTimeTextView.visibility == View.VISIBLE) segmentCardPresenter.estimatedArrivalTimeTextView.text?.toString() else segmentCardPresenter.arrivalTimeTextView.text?.toString()
        val afterChangeArrivalTime = if (segmentCardPresenter.estimatedArrivalTimeTextView.visibility == View.VISIBLE && segmentCardPresenter.arrivalTbdImageView.visibility != View.VISIBLE) segmentCardPresenter.arrivalTimeTextView.text?.toString() else ""
        // The day change is left out when arrival is TBD.
        val dayChange = if (segmentCardPresenter.dayChangeTextView.visibility == View.VISIBLE && segmentCardPresenter.arrivalTbdImageView.visibility != View.VISIBLE) segmentCardPresenter.dayChangeTextView.contentDescription?.toString() else ""
        val afterChangeArrivalTbd = if (segmentCardPresenter.arrivalTbdImageView.visibility == View.VISIBLE) context.getString(R.string.accessibility_flight_status_tbd_label) else ""
        val comma = context.getString(R.string.accessibility_comma)

        // In the Japanese locale the day-of-week word is added to each date. In the after-change
        // date, "." becomes the month word and " " becomes the day word followed by a space, so
        // "A.B C" reads as A, month, B, day, " C", day of week.
        if (LocaleUtil.isJapaneseLocale()) {
            val day_of_week = context.getString(R.string.accessibility_day_of_the_week)
            departureDate = departureDate + day_of_week

            if (afterChangeDate.length > 0) {
                val month = context.getString(R.string.accessibility_month)
                afterChangeDate = afterChangeDate.replace(".", month)
                afterChangeDate = afterChangeDate.replace(" ", context.getString(R.string.accessibility_day) + " ")
                afterChangeDate = afterChangeDate + day_of_week
            }
        }

        // Each part is added only when it is non-empty, and each is followed by the comma string.
        if (departureDate.length > 0) {
            sb.append(departureDate + comma)
        }
        if (afterChangeDate.length > 0) {
            sb.append(context.getString(R.string.accessibility_after_change) + afterChangeDate + comma)
        }
        if (!flightId.isNullOrEmpty()) {
            sb.append(flightId + comma)
        }
        // Joining the code and name always leaves at least the space, so this label is always
        // added. A null text reads as the word null.
        if (departureAirport!!.length > 0) {
            sb.append(context.getString(R.string.accessibility_departure_airport) + departureAirport + comma)
        }
        if (arrivalAirport!!.length > 0) {
            sb.append(context.getString(R.string.accessibility_arrival_airport) + arrivalAirport + comma)
        }
        if (!flightStatus.isNullOrEmpty()) {
            sb.append(flightStatus + comma)
        }
        if (!scheduledDepartureTime.isNullOrEmpty()) {
            sb.append(context.getString(R.string.accessibility_scheduled_time_of_departure) + scheduledDepartureTime + comma)
        }
        // A changed departure time takes precedence over the TBD label, and the TBD label is used
        // only when there is no changed time.
        if (!afterChangeDepartureTime.isNullOrEmpty()) {
            sb.append(context.getString(R.string.accessibility_after_change) + afterChangeDepartureTime + comma)
        } else if (afterChangeDepartureTbd.length > 0) {
            sb.append(context.getString(R.string.accessibility_after_change) + afterChangeDepartureTbd + comma)
        }
        // There are three arrival cases. A changed time reads the scheduled time, the after-change
        // label, an optional day change, then the new time. TBD reads the scheduled time, the
        // after-change label, then TBD. Otherwise the label is followed directly by the day change
        // and the time.
        if (!afterChangeArrivalTime.isNullOrEmpty()) {
            sb.append(context.getString(R.string.accessibility_scheduled_time_of_arrival) + scheduledArrivalTime + comma)
            sb.append(context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_comma))
            if (!dayChange.isNullOrEmpty()) {
                sb.append(dayChange + comma)
            }
            sb.append(afterChangeArrivalTime + comma)
        } else if (afterChangeArrivalTbd.length > 0) {
            sb.append(context.getString(R.string.accessibility_scheduled_time_of_arrival) + scheduledArrivalTime + comma)
            sb.append(context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_comma))
            sb.append(afterChangeArrivalTbd + comma)
        } else {
            sb.append(context.getString(R.string.accessibility_scheduled_time_of_arrival))
            if (!dayChange.isNullOrEmpty()) {
                sb.append(dayChange + comma)
            }
            sb.append(scheduledArrivalTime + comma)
        }
        // Set on the card background, which is also the tap target wired in bindInternationalCard.
        cardBackgroundLayout.contentDescription = sb
    }
}

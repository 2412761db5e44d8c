/*
 * Binds one domestic flight segment card in a RecyclerView: terminal, security and departure
 * gates, seat, last-updated time and the countdown to security-check closing. The holder
 * implements TopActionHandler and passes itself to a TopReservationPresenterImpl, so the
 * presenter's update calls in bindSegment can switch the asterisk, access link and security-gate
 * link through the show and hide overrides here. The update row flips between an idle state and a
 * busy state through showUpdateArea and showUpdatingState.
 */
package app.mybooking.segment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FlightInfoLayoutBinding
import app.melvavel.ReservationSegmentCardListeners
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopActionHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopCardListener
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions

class SegmentViewHolder(binding: FlightInfoLayoutBinding,
                        private val context: Context,
                        globalClasses: ReservationBaseCoordinator) : RecyclerView.ViewHolder(binding.root), TopActionHandler {

    private val presenter: TopCardListener = TopReservationPresenterImpl(this, globalClasses)

    private val infoAreaLayout: LinearLayout = binding.topReservationAreaDomesticSegmentInfoAreaLayout
    private val lastUpdatedAsteriskTextView: TextView = binding.lastUpdatedTimeAsteriskTextView
    private val updatingTextView: TextView = binding.topReservationAreaDomesticSegmentUpdatingTextView
    private val lastUpdatedTimeTextView: TextView = binding.topReservationAreaDomesticSegmentUpdateReservationTextView
    private val updateArea: LinearLayout = binding.topReservationAreaDomesticSegmentUpdateArea
    private val departureTerminalTextView: TextView = binding.topReservationAreaDomesticSegmentDepartureTerminalTextView
    private val accessNavLinkTextView: TextView = binding.topReservationAreaDomesticSegmentAccessNavLinkTextView
    private val departureGateTextView: TextView = binding.topReservationAreaDomesticSegmentDepartureGateTextView
    private val securityGateTextView: TextView = binding.topReservationAreaDomesticSegmentSecurityGateTextView
    /**
     * Captured once at construction, before any tinting, so hideSecurityGateLink can restore the
     * layout's original color list after showSecurityGateLink has set the link color.
     */
    private val securityGateDefaultTextColors = securityGateTextView.textColors
    private val securityGateArea: LinearLayout = binding.topReservationAreaDomesticSegmentSecurityGateArea
    private val securityGateChevronImageView: ImageView = binding.topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView
    private val seatTextView: TextView = binding.topReservationAreaDomesticSegmentSeatNumberTextView
    /**
     * Layout of the security-closing countdown; bindRemainingSecurityTime,
     * showSecurityTimePlaceholder and the show and hide methods below all set its visibility.
     */
    private val side: LinearLayout = binding.topReservationAreaDomesticSegmentSecurityClosingLayout
    private val minutesLeftTextView: TextView = binding.topReservationAreaDomesticSegmentSecurityClosingCountTextView

    /**
     * Turns the gate area into a tappable link. setCardListeners later reads isClickable to decide
     * whether to attach the gate click listener.
     */
    override fun showSecurityGateLink() {
        securityGateArea.isClickable = true
        securityGateArea.isFocusable = true
        securityGateTextView.setTextColor(ColorResolver.resolveColor(R.color.top_link_label_text_color, context))
        securityGateChevronImageView.visibility = View.VISIBLE
    }

    override fun hideSecurityGateLink() {
        securityGateArea.isClickable = false
        securityGateArea.isFocusable = false
        securityGateTextView.setTextColor(securityGateDefaultTextColors)
        securityGateChevronImageView.visibility = View.GONE
    }

    override fun showAccessNavLink() {
        accessNavLinkTextView.visibility = View.VISIBLE
    }

    override fun hideAccessNavLink() {
        accessNavLinkTextView.visibility = View.GONE
    }

    override fun hideInfoArea() {
        infoAreaLayout.visibility = View.GONE
    }

    override fun showInfoArea() {
        infoAreaLayout.visibility = View.VISIBLE
    }

    fun setLastUpdatedTime(lastUpdatedTime: String) {
        lastUpdatedTimeTextView.text = lastUpdatedTime
    }

    /**
     * Expects the remaining time as "hour:minute". For "12:30:", the split gives ["12","30",""],
     * the trailing empty part is dropped, and the regular format gets "12" and "30".
     */
    fun bindRemainingSecurityTime(viewModel: DomesticReservationSegmentViewModel) {
        val remaining = viewModel.remainingSecurityCheckTime
        // 末尾の空要素を除く
        val times = remaining.split(':').dropLastWhile { it.isEmpty() }

        // Any other shape returns without touching the layout's visibility or text. For example,
        // an empty string splits to [""], and that empty element is then dropped, leaving a size
        // of 0.
        if (times.size != 2) {
            return
        }
        val hour = times[0]
        val minute = times[1]

        side.visibility = View.VISIBLE
        val time: String
        // 時間が0の場合は1時間未満と表示する
        time = if (with(StringDateExtensions) { hour.isZero() }) {
            val format = context.getString(R.string.top_flight_info_remaining_security_time_less_than_one_hours_format)
            String.format(format, minute)
        } else {
            val format = context.getString(R.string.top_flight_info_remaining_security_time_format)
            String.format(format, hour, minute)
        }
        minutesLeftTextView.text = time
    }

    fun showSecurityTimePlaceholder() {
        side.visibility = View.VISIBLE
        // The same two-slot format as a real time, with "--" in both the hour and minute slots.
        val placeholder = "--"
        val format = context.getString(R.string.top_flight_info_remaining_security_time_format)
        val time = String.format(format, placeholder, placeholder)
        minutesLeftTextView.text = time
    }

    fun hideSecurityClosing() {
        side.visibility = View.GONE
    }

    fun showSecurityClosing() {
        side.visibility = View.VISIBLE
    }

    fun bindSegment(viewModel: SegmentCardViewModel) {
        setLastUpdatedTime(viewModel.lastUpdatedTime)
        // A null terminal shows the half-width hyphen resource instead of empty text.
        departureTerminalTextView.text = viewModel.departureTerminal
                ?: context.getString(R.string.half_width_hyphen)
        securityGateTextView.text = viewModel.securityGate
        departureGateTextView.text = viewModel.departureGate
        // The seat is compared with the localized "unassigned" text, so that value is replaced by
        // a hyphen. Any other value is shown as it is.
        seatTextView.text = if (viewModel.seat == context.getString(R.string.seat_unassigned))
            context.getString(R.string.half_width_hyphen) else viewModel.seat
        // These calls run after the texts are set and can call back into the show and hide
        // overrides of this holder.
        presenter.updateAsteriskView(viewModel)
        presenter.updateAccessNavLink(viewModel)
        presenter.updateSecurityGateButtons(viewModel)
    }

    /**
     * Call after bindSegment, because the gate listener is attached only when the presenter has
     * already made the area clickable. The listener fields are nullable, so with no listener set a
     * tap does nothing.
     */
    fun setCardListeners(cardListeners: ReservationSegmentCardListeners, segment: ReservationSegment) {
        // A manual refresh is handed to the presenter together with this segment and the context.
        updateArea.setOnClickListener { presenter.onIndividualUpdateClick(segment, context) }
        if (securityGateArea.isClickable) {
            securityGateArea.setOnClickListener { cardListeners.onSecurityGateWaitingTimeButtonClickListener?.onSegmentClick(segment) }
        }
        accessNavLinkTextView.setOnClickListener { cardListeners.onAirportAccessClickListener?.onSegmentClick(segment) }
    }

    override fun showLastUpdatedAsterisk() {
        lastUpdatedAsteriskTextView.visibility = View.VISIBLE
    }

    override fun hideLastUpdatedAsterisk() {
        lastUpdatedAsteriskTextView.visibility = View.GONE
    }

    /**
     * Disables taps while a refresh runs. INVISIBLE keeps the timestamp's space in the layout
     * while the updating text takes over; showUpdateArea reverses all three steps.
     */
    fun showUpdatingState() {
        updateArea.isEnabled = false
        lastUpdatedTimeTextView.visibility = View.INVISIBLE
        updatingTextView.visibility = View.VISIBLE
    }

    fun showUpdateArea() {
        updateArea.isEnabled = true
        lastUpdatedTimeTextView.visibility = View.VISIBLE
        updatingTextView.visibility = View.GONE
    }
}

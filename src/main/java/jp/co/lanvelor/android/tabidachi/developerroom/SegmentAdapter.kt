/*
 * Shows reservation flight segments as cards in a developer list and lets each identifier, or the
 * whole card, be copied through the listener passed in. The adapter creates one holder per row,
 * backed by a view binding. bind fills the shared fields, then bindTimes picks plain or delayed
 * times, then the domestic or international branch decides which numbers are shown and wired to
 * copy buttons. The card summary is built last from the texts already placed in the views, so it
 * reflects whatever those earlier steps wrote.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.PnrListItemBinding

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.developerroom.PnrListActivity.Companion.PnrListListeners
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status

open class SegmentAdapter(
    private val context: Context,
    private val segmentList: List<ReservationSegment>,
    private val pnrListListeners: PnrListListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = segmentList.size

    /**
     * The id is just the row position, so it identifies a slot, not a segment, and it changes when
     * the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The cast holds because onCreateViewHolder only makes SegmentViewHolder. A subclass of this
     * open adapter that returns another holder type would fail here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SegmentViewHolder).let { it.bind(segmentList[position], pnrListListeners) }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PnrListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SegmentViewHolder(binding)
    }

    /**
     * Caches every view from the binding once per holder, since holders are reused across rows and
     * bind rewrites them each time.
     */
    class SegmentViewHolder(binding: PnrListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context

        private val departureDate = binding.departureDate
        private val departureAirportName = binding.departureAirportName
        private val arrivalAirportName = binding.arrivalAirportName
        private val flightId = binding.flightId
        private val afterChangeDepartureTime = binding.afterChangeDepartureTime
        private val afterChangeArrivalTime = binding.afterChangeArrivalTime
        private val arrivalDelaySeparator = binding.arrivalDelaySeparator
        private val departureDelaySeparator = binding.departureDelaySeparator
        private val beforeChangeDepartureTime = binding.beforeChangeDepartureTime
        private val beforeChangeArrivalTime = binding.beforeChangeArrivalTime
        private val pnrRecordLocator = binding.pnrRecordLocator
        private val reservationNumber = binding.reservationNumber
        private val confirmationNumber = binding.confirmationNumber
        private val copyPnrRecordLocatorButton = binding.copyPnrRecordLocatorButton
        private val copyReservationNumberButton = binding.copyReservationNumberButton
        private val copyReservationNumberLabel = binding.copyReservationNumberLabel
        private val copyConfirmationNumberButton = binding.copyConfirmationNumberButton
        private val itemLayout = binding.itemLayout

        fun bind(segment: ReservationSegment, pnrListListeners: PnrListListeners) {
            val dateFormat = context.getString(R.string.yyyyMdE)

            // Throws if the segment has no departureDateTime.
            departureDate.text = segment.departureDateTime!!.format(dateFormat)
            departureAirportName.text = segment.departureAirportName
            arrivalAirportName.text = segment.arrivalAirportName
            flightId.text = segment.flightId
            pnrRecordLocator.text = segment.parentReservation.pnrRecordLocator
            reservationNumber.text = segment.reservationNumber
            // Visibility is reset here because holders are recycled. A branch below may hide this
            // view for one row, and without this reset it would stay hidden for the next.
            reservationNumber.visibility = View.VISIBLE

            // Must run before the summary is built, since the summary reads the time text views
            // this fills.
            bindTimes(segment)

            copyPnrRecordLocatorButton.setOnClickListener {
                pnrListListeners.onClickListener.onCopy(pnrRecordLocator.text.toString(), R.string.developer_room_pnr_record_locator)
            }

            // International reservations show ticket numbers and hide the confirmation copy
            // button. Domestic ones show both reservation and confirmation numbers.
            if (segment.parentReservation.isInternational) {
                bindInternational(segment, pnrListListeners)
            } else {
                bindDomestic(segment, pnrListListeners)
            }

            // Plain-text summary of the segment, copied when the card is tapped
            val allDetails = StringBuilder().apply {
                append("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014")
                appendLine("")
                append(departureDate.text)
                append("  " + flightId.text)
                appendLine("")
                append("${departureAirportName.text} ---> ${arrivalAirportName.text}")
                appendLine("")
                // For a delayed flight these are the estimated times, because bindTimes puts the
                // new times in the after-change views.
                append("${afterChangeDepartureTime.text}発\u3000${afterChangeArrivalTime.text}着")
                appendLine("")
                appendLine("")
                append("PNR : ${pnrRecordLocator.text}")
                appendLine("")
                if (segment.parentReservation.isInternational) {
                    append("航空券番号 : ${reservationNumber.text}")
                } else {
                    append("予約番号 : ${reservationNumber.text}")
                    appendLine("")
                    append("確認番号 : ${confirmationNumber.text}")
                }
                appendLine("")
                append("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014")
            }.toString()

            // Tapping anywhere on the card copies the whole summary, while the copy buttons copy
            // single values.
            itemLayout.setOnClickListener {
                pnrListListeners.onClickListener.onCopy(allDetails, R.string.developer_room_reservation_details)
            }
        }

        private fun bindDomestic(
            segment: ReservationSegment,
            pnrListListeners: PnrListListeners
        ) {
            copyReservationNumberLabel.text = context.getString(R.string.developer_room_reservation_number)

            copyConfirmationNumberButton.visibility = View.VISIBLE

            // A missing or blank reservation number hides the number view. The copy listener is
            // set only when a number exists.
            if (segment.reservationNumber == null || segment.reservationNumber.isNullOrBlank()) {
                reservationNumber.visibility = View.GONE
            }
            else {
                reservationNumber.text = segment.reservationNumber
                copyReservationNumberButton.setOnClickListener {
                    pnrListListeners.onClickListener.onCopy(reservationNumber.text.toString(), R.string.developer_room_reservation_number)
                }
            }

            val confNum = segment.parentReservation?.details?.confirmationNumber
            // Null, empty or whitespace-only confirmation numbers hide the view.
            if (confNum == null || confNum.isNullOrBlank()) {
                confirmationNumber.text = confNum
                confirmationNumber.visibility = View.GONE
            } else {
                confirmationNumber.visibility = View.VISIBLE
                confirmationNumber.text = confNum
                copyConfirmationNumberButton.setOnClickListener {
                    pnrListListeners.onClickListener.onCopy(confirmationNumber.text.toString(), R.string.developer_room_confirmation_number)
                }
            }
        }

        private fun bindInternational(
            segment: ReservationSegment,
            pnrListListeners: PnrListListeners
        ) {
            copyReservationNumberLabel.text = context.getString(R.string.developer_room_e_ticket_number)

            copyConfirmationNumberButton.visibility = View.GONE

            // Ticket numbers are a list, and joinToString uses its default comma-and-space
            // separator. So ["111", "222"] shows as "111, 222", and that joined text is what the
            // copy button copies.
            val reservationNumbers = segment.parentReservation.ticketNumber

            if (reservationNumbers == null || reservationNumbers.isEmpty()) {
                reservationNumber.visibility = View.GONE
            }
            else {
                reservationNumber.text = reservationNumbers.joinToString()
                copyReservationNumberButton.setOnClickListener {
                    pnrListListeners.onClickListener.onCopy(reservationNumber.text.toString(), R.string.developer_room_e_ticket_number)
                }
            }
        }

        /**
         * For a delayed flight, the scheduled times go in the before-change views and the
         * estimated times in the after-change views, with the separators shown. Otherwise the
         * before-change views are emptied and the scheduled times go in the after-change views.
         * "H:mm" gives the hour without a leading zero, so a scheduled 9:05 delayed to 9:40 shows
         * 9:05 and 9:40. All four times used in the delayed case must be non-null or this throws.
         */
        private fun bindTimes(segment: ReservationSegment) {
            if (segment.details.flightStatus == Status.DELAYED) {
                departureDelaySeparator.visibility = View.VISIBLE
                arrivalDelaySeparator.visibility = View.VISIBLE

                beforeChangeDepartureTime.text = segment.departureDateTime!!.format("H:mm")
                afterChangeDepartureTime.text = segment.details.estimatedDepartureDateTime!!.format("H:mm")

                beforeChangeArrivalTime.text = segment.arrivalDateTime!!.format("H:mm")
                afterChangeArrivalTime.text = segment.details.estimatedArrivalDateTime!!.format("H:mm")
            } else {
                departureDelaySeparator.visibility = View.GONE
                arrivalDelaySeparator.visibility = View.GONE
                // Clearing these matters for a recycled holder that last showed a delayed flight.
                beforeChangeDepartureTime.text = ""
                beforeChangeArrivalTime.text = ""
                afterChangeDepartureTime.text = segment.departureDateTime!!.format("H:mm")
                afterChangeArrivalTime.text = segment.arrivalDateTime!!.format("H:mm")
            }
        }
    }
}
